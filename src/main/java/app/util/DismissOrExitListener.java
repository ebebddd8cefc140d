package app.util;

import android.content.DialogInterface;

public final class DismissOrExitListener implements DialogInterface.OnClickListener {
    public final boolean keepRunning;

    public DismissOrExitListener(boolean keepRunning) {
        this.keepRunning = keepRunning;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (!this.keepRunning) {
            System.exit(0);
        }
    }
}
