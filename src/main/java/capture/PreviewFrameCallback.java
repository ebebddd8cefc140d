package capture;

import android.hardware.Camera;
import android.os.Handler;

// Hands one preview frame to handler as message, with the preview size in arg1/arg2.
public final class PreviewFrameCallback implements Camera.PreviewCallback {

    public Handler handler;
    public int message;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler target = handler;
        if (target != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            target.obtainMessage(message, size.width, size.height, data).sendToTarget();
            // Cleared after one frame, so even with a repeating preview callback later frames are
            // dropped until requestPreviewFrame sets a handler again.
            handler = null;
        }
    }
}
