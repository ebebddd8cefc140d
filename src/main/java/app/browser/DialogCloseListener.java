package app.browser;

import android.content.DialogInterface;

/** Closes its dialog; the mode tells which dialog it belongs to. */
public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogCloseListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every mode does the same: the button only dismisses the dialog.
        dialog.dismiss();
    }
}
