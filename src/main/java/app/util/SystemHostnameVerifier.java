package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * <tt>HostnameVerifier</tt> that checks host names with the platform's
 * default verifier.
 */
public final class SystemHostnameVerifier implements HostnameVerifier {

	/** Accepts the host only if the default verifier does */
	@Override
	public final boolean verify(String hostname, SSLSession session) {
		// A null host or session is rejected without consulting the default verifier.
		if (hostname == null || session == null) {
			return false;
		}
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
