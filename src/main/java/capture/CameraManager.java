package capture;

import android.app.Application;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

// Owns the one camera of the scanner: opens it onto the preview surface and hands single
// preview frames and auto-focus results to handlers.
public final class CameraManager {

    /**
     * camera is static, so every CameraManager shares one camera, and a second openCamera reuses
     * it instead of opening another.
     */
    public static CameraManager instance;
    public static Camera camera;

    public final Application application;
    public boolean previewing;
    // Frames are asked for one at a time, so a slow decode never queues up old frames.
    public boolean oneShotPreview = true;
    public final PreviewFrameCallback previewCallback = new PreviewFrameCallback();
    public final FocusCallback autoFocusCallback = new FocusCallback();

    public CameraManager(Application application) {
        this.application = application;
    }

    /**
     * Opens the camera and starts the preview only once; a later call just moves the preview onto
     * holder. Camera.open returns null without a back-facing camera, which is reported as
     * IOException.
     */
    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back-facing camera");
            }
        }
        camera.setPreviewDisplay(holder);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    // The next preview frame goes to handler as message (arg1 width, arg2 height, obj the bytes).
    public void requestPreviewFrame(Handler handler, int message) {
        // Before openCamera has started the preview this does nothing, and handler never gets a
        // message.
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.message = message;
            if (oneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * Likewise ignored before the preview runs. A new request replaces the handler and message of
     * an earlier one.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.handler = handler;
            autoFocusCallback.message = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // A camera without auto-focus keeps scanning at a fixed focus.
                autoFocusCallback.handler = null;
            }
        }
    }
}
