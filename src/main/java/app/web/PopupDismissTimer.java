/*
 * Dismisses the given popup three seconds after start() is called; the 1.5-second ticks do
 * nothing.
 */
package app.web;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

public final class PopupDismissTimer extends CountDownTimer {

    public final PopupWindow popup;

    public PopupDismissTimer(final PopupWindow popupWindow) {
        super(3000L, 1500L);
        this.popup = popupWindow;
    }

    @Override
    public final void onFinish() {
        this.popup.dismiss();

    }

    @Override
    public final void onTick(final long millisUntilFinished) {
    }
}
