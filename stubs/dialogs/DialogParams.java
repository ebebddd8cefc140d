// Stand-in for appcompat's AlertController.AlertParams: the settings that DialogBuilder.create turns into a dialog.
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public final class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /** Items of a single-choice list; no list when null. */
    public ListAdapter adapter;
    /** Told the position of a clicked list item. */
    public DialogInterface.OnClickListener listener;
    /** Position checked when the list opens; -1 for none. */
    public int checkedItem = -1;
    public boolean cancelable = true;

    public DialogParams(Context context) {
        this.context = context;
    }
}
