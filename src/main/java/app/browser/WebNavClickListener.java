package app.browser;

import android.content.Intent;
import android.view.View;

import app.browser2.BrowserActivity;

/** Mode 1 reloads the page, mode 2 shares its address. */
public final class WebNavClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final int mode;

    public WebNavClickListener(BrowserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 1) {
            // browserView tells which of the two web views is on screen. Every mode other than 1
            // shares.
            if (activity.browserView == activity.x5WebView) {
                activity.x5WebView.reload();
            } else {
                activity.systemWebView.reload();
            }
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, activity.currentUrl());
            // A null title lets the system use its default chooser title.
            activity.startActivity(Intent.createChooser(send, null));
        }
    }
}
