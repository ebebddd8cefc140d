// Stand-in for appcompat's ActionMenuPresenter: only showOverflowMenu, which DispatchTask's default kind calls.
package widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

public class OverflowPresenter {
    private final PopupMenu overflow;

    public OverflowPresenter(Context context, View anchor) {
        overflow = new PopupMenu(context, anchor);
    }

    /** Opens the overflow menu below its anchor. */
    public boolean showOverflowMenu() {
        overflow.show();
        // Always true here; the library returns false when nothing opens.
        return true;
    }
}
