package app.browser;

import android.os.Handler;

import app.browser2.BrowserActivity;

/** Keeps the navigation buttons in step with the page every two seconds while the launcher lives. */
public final class RepeatingTask implements Runnable {
    public final BrowserActivity activity;
    public final Handler handler;
    public final int mode;

    public RepeatingTask(BrowserActivity activity, Handler handler, int mode) {
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Nothing is rescheduled once the activity is finishing or destroyed, which ends the loop.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.updateNavButtons();
        // Re-posts itself, so one post keeps it running every two seconds.
        handler.postDelayed(this, 2000L);
    }
}
