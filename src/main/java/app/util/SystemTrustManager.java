package app.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * <tt>X509TrustManager</tt> that checks certificate chains with the
 * platform's default trust manager.
 */
public final class SystemTrustManager implements X509TrustManager {

	/** Checks a client chain with the default trust manager */
	@Override
	public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		// Each check looks up the default trust manager again. Lookup failures surface as
		// CertificateException, so the chain is rejected.
		platformTrustManager().checkClientTrusted(certs, authType);
	}

	/** Checks a server chain with the default trust manager */
	@Override
	public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		platformTrustManager().checkServerTrusted(certs, authType);
	}

	/** Returns the empty array of accepted certificates */
	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Always empty, even though the default trust manager accepts many issuers.
		return new X509Certificate[0];
	}

	/** Looks up the default X509 trust manager of the platform */
	private static X509TrustManager platformTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached only when the factory offers no X509TrustManager; every chain is then rejected.
		throw new CertificateException("No default X509TrustManager");
	}

}
