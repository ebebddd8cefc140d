// Stand-in for appcompat's SearchView (obfuscated build): only the members that FocusChangeHandler and TextChangeWatcher use.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    /** The query field. */
    public final EditText ㅞuj;
    /** The go (submit) button. */
    public final View ㅣuj;
    /** The voice search button. */
    public final View ㄲuj;
    /** The query as last seen by the text watcher. */
    public CharSequence h;
    /** Whether voice search is enabled. */
    public boolean g;
    /** Whether the view is collapsed to its icon. */
    public boolean ㅎuj;
    /** Listener told when the query field gains or loses focus. */
    public View.OnFocusChangeListener ㅋuj;

    private final View closeButton;
    private final LinearLayout submitArea;

    public SearchView(Context context) {
        super(context);
        ㅞuj = new EditText(context);
        closeButton = new ImageView(context);
        submitArea = new LinearLayout(context);
        ㅣuj = new ImageView(context);
        ㄲuj = new ImageView(context);
        submitArea.addView(ㅣuj);
        submitArea.addView(ㄲuj);
        addView(ㅞuj, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(closeButton);
        addView(submitArea);
    }

    /** Shows the go button while there is text and the view is expanded. */
    public void ㄲuj(boolean hasText) {
        // Appcompat also requires submit enabled and focus; this stub checks only hasText and ㅎuj.
        ㅣuj.setVisibility(hasText && !ㅎuj ? View.VISIBLE : View.GONE);
    }

    /** Shows the close button while the query field holds text. */
    public void ㅡuj() {
        closeButton.setVisibility(TextUtils.isEmpty(ㅞuj.getText()) ? View.GONE : View.VISIBLE);
    }

    /** Shows the submit area while the go or the voice button is shown. */
    public void ㄱuj() {
        boolean anyShown = ㅣuj.getVisibility() == View.VISIBLE || ㄲuj.getVisibility() == View.VISIBLE;
        submitArea.setVisibility(anyShown ? View.VISIBLE : View.GONE);
    }
}
