// Stand-in for appcompat's spinner view helpers: only setHorizontal and setVertical, which ActivationPopup.showAt calls on the dialog's list.
package widget;

import android.view.View;

public final class ViewUtils {
    /** Sets the view's text direction. */
    public static void setHorizontal(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    /** Sets the view's text alignment. */
    public static void setVertical(View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}
