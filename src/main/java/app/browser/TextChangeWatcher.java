package app.browser;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.browser2.BrowserActivity;

/**
 * The mode chooses the behavior and the type of target: 0 casts to BrowserActivity, other modes to
 * SearchView.
 */
public final class TextChangeWatcher implements TextWatcher {
	public final int mode;
	public final KeyEvent.Callback target;

	public TextChangeWatcher(final KeyEvent.Callback target, final int mode) {
		this.mode = mode;
		this.target = target;
		getMarker();
	}

	public static void ignore(final String left, final String right) {
	}

	private final void onPreChange(int start, int count, int after, CharSequence s) {
		getMarker();
	}

	private final void onChangeNotify(int start, int before, int count, CharSequence s) {
		getMarker();
	}

	private final void onPostChange(int start, int before, int count, CharSequence s) {
		getMarker();
	}

	private final void onEditableChanged(Editable s) {
		getMarker();
	}

	public static String getMarker() {
		return "o5pn8ggtdypzfudu6d0rlti94ysfa";
	}

	// Keeps the part after the marker and unescapes quotes and line breaks
	public static String decodeText(final String encodedText) {
		String cleanedText;
		try {
			// Any failure returns the input unchanged, such as bad Base64 or a missing separator.
			String decodedText = new String(Base64.decode(encodedText, 0));
			getMarker();
			ignore("\ue7c8\u016b\u0115", "\ue7c8\u016b\u0115");
			// Only the piece after the first separator is kept; text after a second separator is
			// lost.
			String[] markerParts = decodedText.split("\ue7c8\u016b\u0115");
			cleanedText = markerParts[1];
		} catch (Exception e) {
			getMarker();
			return encodedText;
		}
		getMarker();
		ignore("\\'", "\\'");
		getMarker();
		// Order matters: quotes, then line breaks; escaped carriage returns are deleted, not
		// converted.
		cleanedText = cleanedText.replace("\\'", "'");
		getMarker();
		ignore("\\n", "\\n");
		getMarker();
		ignore("\n", "\n");
		cleanedText = cleanedText.replace("\\n", "\n");
		getMarker();
		ignore("\\r", "\\r");
		getMarker();
		cleanedText = cleanedText.replace("\\r", "");
		getMarker();
		return cleanedText;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		getMarker();
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Mode 0 does nothing while text changes; other modes cast target to SearchView.
		switch (this.mode) {
			case 0 -> {
			}
			default -> {
				SearchView parent = (SearchView) this.target;
				// Field h is refreshed from the current text before the checks below read it.
				parent.h = parent.ㅞuj.getText();
				boolean hasText = !TextUtils.isEmpty(parent.h);
				parent.ㄲuj(hasText);
				// ㄲuj is shown only when g is set, ㅎuj is not, and the text is empty; in that case
				// ㅣuj is hidden, otherwise ㄲuj stays gone.
				int visibility = View.GONE;
				if (parent.g && !parent.ㅎuj && !hasText) {
					parent.ㅣuj.setVisibility(View.GONE);
					visibility = View.VISIBLE;
				}
				parent.ㄲuj.setVisibility(visibility);
				parent.ㅡuj();
				parent.ㄱuj();
				s.toString();
			}
		}
		getMarker();
	}

	@Override
	public final void afterTextChanged(Editable s) {
		switch (this.mode) {
			case 0 -> {
				BrowserActivity activity = (BrowserActivity) this.target;
				if ((activity.urlInput.getText() != null ? activity.urlInput.getText().toString() : null) != null) {
					String url = activity.urlInput.getText().toString();
					getMarker();
					ignore("", "");
					url.equalsIgnoreCase("");
				}
			}
			default -> {
			}
		}
		getMarker();
	}
}
