package decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.camera.activity.CameraActivity;
import app.core.main.R;

import capture.CameraManager;

// Runs the scan of CameraActivity on the main thread: asks the camera for one preview frame at a
// time for the decode thread, keeps the auto-focus going, asks again after a frame without a
// code and hands a decoded text to the activity's captureCallback as message 101.
public final class CaptureHandler extends Handler {

    public static final int STATE_PREVIEW = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_DONE = 3;

    public int state;
    public final CameraActivity activity;
    public final DecodeThread decodeThread;

    public CaptureHandler(CameraActivity activity) {
        // Bound to the main looper, so answers from the decode thread and the camera callbacks are
        // always handled on the main thread, whichever thread builds this.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.decodeThread = new DecodeThread(this);
        decodeThread.start();
        state = STATE_PREVIEW;
        // Blocks until the decode thread has made its handler, since the frame goes straight to
        // that handler.
        requestFrame();
        CameraManager.instance.requestAutoFocus(this, R.id.camera_auto_focus);
    }

    private void requestFrame() {
        try {
            // Without this wait requestPreviewFrame could get a null handler. An interrupt skips
            // the request and keeps the thread's interrupt flag set.
            decodeThread.handlerLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        CameraManager.instance.requestPreviewFrame(decodeThread.handler, R.id.camera_decode);
    }

    @Override
    public void handleMessage(Message message) {
        // state never returns to STATE_PREVIEW, so after one success every later message is
        // dropped and the activity gets at most one result.
        if (state != STATE_PREVIEW) {
            return;
        }
        if (message.what == R.id.camera_auto_focus) {
            CameraManager.instance.requestAutoFocus(this, R.id.camera_auto_focus);
        } else if (message.what == R.id.camera_decode_succeeded) {
            state = STATE_SUCCESS;
            Message m = new Message();
            m.what = 101;
            m.obj = message.obj;
            activity.captureCallback.sendMessage(m);
        } else if (message.what == R.id.camera_decode_failed) {
            requestFrame();
        }
    }
}
