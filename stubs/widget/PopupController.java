// Stand-in for appcompat's AppCompatSpinner.SpinnerPopup: the methods ActivationPopup overrides.
package widget;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupController {
    void dismiss();

    boolean isShowing();

    void logError(int index);

    int getDefaultIndex();

    /** Shows the popup with the given text direction (horizontal) and text alignment (vertical). */
    void showAt(int horizontal, int vertical);

    int getVerticalOffset();

    Drawable getBackground();

    CharSequence getTitle();

    void setTitle(CharSequence text);

    void setBackground(Drawable background);

    void setHorizontalOffset(int horizontalOffset);

    void setAdapter(ListAdapter adapter);

    void setVerticalOffset(int verticalOffset);
}
