package app.toast;

import android.app.Activity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final int type;
    public final Activity activity;
    public final String message;

    public ToastRunnable(Activity activity, String message, int type) {
        this.type = type;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
                return;
            default:
                Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
