package capture;

import android.hardware.Camera;
import android.os.Handler;

// Reports a finished auto-focus to handler as message, a while later so focusing repeats
// at a steady pace.
public final class FocusCallback implements Camera.AutoFocusCallback {

    private static final long FOCUS_INTERVAL_MS = 1500L;

    public Handler handler;
    public int message;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Handler target = handler;
        if (target != null) {
            // obj is the boxed success flag; the message arrives 1.5 seconds after focusing ends.
            target.sendMessageDelayed(target.obtainMessage(message, success), FOCUS_INTERVAL_MS);
            // Cleared so each auto-focus is reported once, until requestAutoFocus sets a handler
            // again.
            handler = null;
        }
    }
}
