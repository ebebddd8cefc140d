package app.browser;

import android.content.DialogInterface;

import app.browser2.BrowserActivity;

/** Mode 4 is the leave button of the activation dialog: it closes the dialog and the launcher. */
public final class MenuClickListener implements DialogInterface.OnClickListener {
    public final BrowserActivity activity;
    public final int mode;

    public MenuClickListener(BrowserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every mode does the same. Dismissing before finishing keeps the dialog from outliving
        // the activity's window.
        dialog.dismiss();
        activity.finish();
    }
}
