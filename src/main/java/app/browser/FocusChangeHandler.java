package app.browser;

import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import app.webview.BaseWebView;

/**
 * One listener class serves two views: mode picks the behavior and the type target is cast to (0
 * needs a BrowserActivity, any other mode a SearchView).
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
	public final int mode;
	public final KeyEvent.Callback target;
	public FocusChangeHandler(final KeyEvent.Callback target, final int mode) {
		this.mode = mode;
		this.target = target;
		getMarker();
	}

	public static void ignore(final String left, final String right) {
	}

	public static String getMarker() {
		return "z3cawkphltr6h";
	}

	// Keeps the part after the marker and unescapes quotes and line breaks
	public static String decodeText(final String encodedText) {
		String cleanedText;
		try {
			// Any failure returns the input unchanged, such as bad Base64 or no separator so that
			// index 1 does not exist.
			String decodedText = new String(Base64.decode(encodedText, 0));
			getMarker();
			String[] markerParts = decodedText.split("bb\u0111");
			// Only the text between the first and second separator is kept; anything after a
			// second separator is dropped.
			cleanedText = markerParts[1];
		} catch (Exception e) {
			getMarker();
			return encodedText;
		}
		getMarker();
		getMarker();
		ignore("'", "'");
		// Quotes are unescaped first, then line breaks; escaped carriage returns are removed
		// rather than converted.
		cleanedText = cleanedText.replace("\\'", "'");
		getMarker();
		getMarker();
		cleanedText = cleanedText.replace("\\n", "\n");
		getMarker();
		getMarker();
		cleanedText = cleanedText.replace("\\r", "");
		getMarker();
		return cleanedText;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		switch (this.mode) {
			case 0 -> {
				BrowserActivity activity = (BrowserActivity) this.target;
				ViewGroup browserView = activity.browserView;
				if (browserView != null) {
					// On gaining focus the field is cleared only once the active web view has a
					// URL, so a new address can be typed.
					if (hasFocus) {
						if (browserView instanceof BaseWebView) {
							if (activity.x5WebView.getUrl() != null) {
								getMarker();
								activity.urlInput.setText("");
							}
						} else {
							if (activity.systemWebView.getUrl() != null) {
								getMarker();
								activity.urlInput.setText("");
							}
						}
					} else {
						// 恢复title
						String title;
						if (browserView instanceof BaseWebView) {
							title = activity.x5WebView.getTitle();
						} else {
							title = activity.systemWebView.getTitle();
						}

						// Titles longer than 14 characters become their first 14 plus "...", so 20
						// characters show as 17; a null title leaves the field empty.
						if (title != null && title.length() > 14) {
							getMarker();
							ignore("...", "...");
							activity.urlInput.setText(title.subSequence(0, 14) + "...");
						} else {
							activity.urlInput.setText(title);
						}

						getMarker();
						InputMethodManager imm = (InputMethodManager) activity.getSystemService(PayloadCodec.decodePayload(decodeText("w7nHmsSTYmLEkVk4ZWN4STlseGF2RWcybHVjSFYwWDIxbGRHaHZaR1hGcThTRFkyUEVrUT09YmLEkceUYsST")));
						// Leaving the field hides the soft keyboard for this window.
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

					}
				}
			}
			default -> {
				SearchView self = (SearchView) this.target;
				// Other modes forward the focus change to the listener held by the search view, if
				// one is set.
				View.OnFocusChangeListener listener = self.ㅋuj;
				if (listener != null) {
					listener.onFocusChange(self, hasFocus);
				}
			}
		}
		getMarker();
	}
}
