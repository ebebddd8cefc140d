/*
 * Shows a camera preview screen with gallery, flash and title buttons, each wired to a
 * CameraClickListener by index 0, 1 or 2. The preview opens only once a drawing surface exists.
 * onResume opens it at once if surfaceReady is set; otherwise it registers this activity as the
 * surface callback, and surfaceCreated opens it later. openPreview starts the shared CameraManager
 * camera and creates a CaptureHandler, and onPause undoes all of it: it stops the preview, shuts
 * down the decode thread and releases the static camera. A gallery result with request code 100 is
 * resolved through MediaStore into selectedPath, then a DispatchTask runs on AppHelper's executor
 * behind a progress dialog the user cannot cancel.
 */
package app.camera.activity;

import app.dispatch.DispatchTask;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import base.BaseActivity;

import app.util.AppHelper;
import util.CaptureHost;
import app.util.WebMessageHandler;

import app.browser2.PayloadCodec;
import app.camera.view.PreviewSurfaceView;

import capture.CameraManager;
import capture.FlashHelper;
import capture.FocusCallback;
import capture.PreviewFrameCallback;

import decode.CaptureHandler;
import decode.DecodeThread;

import listener.CameraClickListener;
import app.core.main.R;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, CaptureHost {

    public final WebMessageHandler captureCallback = new WebMessageHandler(this);

    /**
     * Non-null only from a successful openPreview until onPause, which clears it.
     */
    public CaptureHandler cameraHandler;

    /**
     * The flash state toggleFlash should apply. Callers flip it before calling, because
     * toggleFlash only reads it.
     */
    public boolean flashOn = false;
    public boolean resumed;
    public RelativeLayout flashButton;
    public RelativeLayout galleryButton;
    public ProgressDialog progressDialog;
    public PreviewSurfaceView preview;
    public TextView titleText;
    public String selectedPath;
    /**
     * Set by surfaceCreated and cleared by onCreate and surfaceDestroyed. onResume reads it to
     * choose between opening the preview now and waiting for the callback.
     */
    public boolean surfaceReady;

    public CameraActivity() {
        getKey();
    }

    /**
     * Returns a constant. Every caller in this class discards the result.
     */
    public static String getKey() {
        return "tifki1qj4479jg9v5atonti";
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    public static void trace(String a, String b) {
    }

    // Decodes a Base64 payload, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodePayload(String payload) {
        String split2;
        try {
            String split1 = new String(Base64.decode(payload, Base64.DEFAULT));
            getKey();
            trace("\u01dae\u010f", "\u01dae\u010f");
            // If the decoded text lacks the separator, index 1 is out of bounds. Invalid Base64
            // also throws. Both cases land in the catch, which returns the input unchanged.
            split2 = split1.split("\u01dae\u010f")[1];
        } catch (Exception ex) {
            getKey();
            return payload;
        }
        getKey();
        trace("\\'", "\\'");
        getKey();
        trace("'", "'");
        String u = split2.replace("\\'", "'");
        getKey();
        trace("\\n", "\\n");
        getKey();
        String i = u.replace("\\n", "\n");
        getKey();
        getKey();
        trace("", "");
        // Replacements run in order: escaped quotes become quotes, then a literal backslash-n
        // becomes a newline, then a literal backslash-r is removed. For example, the text a\nb
        // with a real backslash comes out as a, newline, b.
        String replace = i.replace("\\r", "");
        getKey();
        return replace;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only request code 100 is handled, and everything else falls through to super.
        if (resultCode == RESULT_OK && requestCode == 100) {
            final Uri data = intent.getData();
            String selected = null;
            try {
                // Throws for URIs that are not document URIs. The catch then leaves selected null,
                // but the dialog and task below still run.
                String id = DocumentsContract.getDocumentId(data);
                getKey();
                // A document id such as "image:42" yields "42". An id with no colon is used whole.
                final String[] split = id.split(":");
                if (split != null) {
                    if (split.length > 1) {
                        id = split[1];
                    } else {
                        id = split[0];
                    }
                    getKey();
                    // Both the column name and the selection text need two decoding passes: this
                    // class's decodePayload first, then PayloadCodec's.
                    final String column = PayloadCodec.decodePayload(decodePayload("YceaxI/HmmXEj1ljTzh4SVZseGF2RWcxOWtZWFJoWmNXcnhJTmg3cCtJeElVPceaZcSPx5rHnMSR"));
                    final String[] projection = {column};
                    getKey();
                    final String selection = PayloadCodec.decodePayload(decodePayload("7p+IxavEkceaZcSPdzd6SGxzU0haY1dyeElOZmFXUTlQMlhGcThTRFk4ZVd4SWM9x5plxI/HlseYxJM="));
                    final String[] selectionArgs = {id};
                    final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Queries external images with the id as the only selection argument. The path
                    // comes from the first row, or is null when no row matches.
                    final Cursor cursor = this.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    String path;
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    } else {
                        path = null;
                    }
                    cursor.close();
                    selected = path;
                }
            } catch (Exception ex) {
            }
            // Null whenever the lookup above failed or found nothing.
            this.selectedPath = selected;
            // A single dialog instance is reused across results.
            if (progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
            }
            ProgressDialog progressDialog = this.progressDialog;
            getKey();
            final String waitText = "w7nHmsSTx5plxI9aV2JFaVdYRnE4U0Q1cTJqNVp5bzVvbXI1bytQTGk0dVpjV3J4SU5rWnNTSseaZcSPx5bHmsSV";
            trace(waitText, waitText);
            progressDialog.setMessage(PayloadCodec.decodePayload(decodePayload(waitText)));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            final DispatchTask dispatchTask = new DispatchTask(12, this);
            AppHelper.getExecutor().execute(dispatchTask);
        }
        // Runs for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, intent);
        getKey();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        final Application application = this.getApplication();
        // A static singleton created lazily with the application context, so it is shared by every
        // instance of this activity.
        if (CameraManager.instance == null) {
            CameraManager.instance = new CameraManager(application);
        }
        this.preview = (PreviewSurfaceView) this.findViewById(R.id.camera_viewfinder);
        this.galleryButton = (RelativeLayout) this.findViewById(R.id.camera_gallery);
        this.flashButton = (RelativeLayout) this.findViewById(R.id.camera_flash);
        this.titleText = (TextView) this.findViewById(R.id.camera_title);
        // The index passed to each listener selects which button's action it performs.
        this.galleryButton.setOnClickListener(new CameraClickListener(this, 0));
        this.flashButton.setOnClickListener(new CameraClickListener(this, 1));
        this.titleText.setOnClickListener(new CameraClickListener(this, 2));
        this.surfaceReady = false;
        getKey();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing flashOn before calling toggleFlash makes it take the off branch, so the flash
        // and the button drawable are switched off.
        if (flashOn) {
            flashOn = !flashOn;
            this.toggleFlash();
        }
        final CaptureHandler cameraHandler = this.cameraHandler;
        if (cameraHandler != null) {
            // Marks the handler done before the camera and the decode thread are torn down.
            cameraHandler.state = CaptureHandler.STATE_DONE;
            final CameraManager manager = CameraManager.instance;
            final Camera camera = CameraManager.camera;
            if (camera != null) {
                if (manager.previewing) {
                    // The preview callback is cleared only when not in one-shot mode.
                    if (!manager.oneShotPreview) {
                        camera.setPreviewCallback(null);
                    }
                    CameraManager.camera.stopPreview();
                    final PreviewFrameCallback previewCallback = manager.previewCallback;
                    // Detaching the handler and message ids from both callbacks stops frame and
                    // focus results from being delivered after the preview stops.
                    previewCallback.handler = null;
                    previewCallback.message = 0;
                    final FocusCallback focusCallback = manager.autoFocusCallback;
                    focusCallback.handler = null;
                    focusCallback.message = 0;
                    manager.previewing = false;
                }
            }
            final DecodeThread decodeThread = cameraHandler.decodeThread;
            try {
                // Waits until the decode thread has created its handler, since the quit message
                // below is sent to it. An interruption is ignored.
                decodeThread.handlerLatch.await();
            } catch (InterruptedException ex) {
            }
            // Asks the decode thread to quit, then join blocks until it has ended.
            Message.obtain(decodeThread.handler, R.id.camera_quit).sendToTarget();
            try {
                decodeThread.join();
            } catch (InterruptedException ex2) {
            }
            // Drops decode results still queued, so none are handled once cameraHandler is null.
            cameraHandler.removeMessages(R.id.camera_decode_succeeded);
            cameraHandler.removeMessages(R.id.camera_decode_failed);
            this.cameraHandler = null;
        }
        // Also covers a camera opened only by toggleFlash with no handler. The flash is switched
        // off through FlashHelper's reflective call before the camera is released.
        if (CameraManager.camera != null) {
            final Object service = FlashHelper.service;
            if (service != null) {
                FlashHelper.invoke(FlashHelper.setFlashMethod, service, new Object[]{Boolean.FALSE});
            }
            CameraManager.camera.release();
            // Clearing the static camera makes toggleFlash and the next openPreview path start
            // from no camera.
            CameraManager.camera = null;
        }
        getKey();
    }

    @Override
    public final void onResume() {
        super.onResume();
        final SurfaceHolder holder = ((SurfaceView) this.findViewById(R.id.camera_surface)).getHolder();
        if (this.surfaceReady) {
            this.openPreview(holder);
        } else {
            holder.addCallback(this);
            // Camera preview needs push buffers on older platforms.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        getKey();
        // The system service name is decoded the same two-step way. The ringer mode it returns is
        // not used.
        String s = "7p+IYsSBx5plxI9aTWVheEl0bHhhdkVnMkYxWkdsdlpjV3J4SVBEdVdURWl3PT3HmmXEj2TDusSD";
        final String decodePayload = decodePayload(s);
        s = PayloadCodec.decodePayload(decodePayload);
        ((AudioManager) getSystemService(s)).getRingerMode();
        this.resumed = true;
        getKey();
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        getKey();
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // The guard opens the preview once per surface even if the callback repeats.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            this.openPreview(surfaceHolder);
        }
        getKey();
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // After this, onResume waits for a new surfaceCreated instead of opening the preview
        // directly.
        this.surfaceReady = false;
        getKey();
    }

    public final void openPreview(final SurfaceHolder surfaceHolder) {
        try {
            // If opening fails with an IOException or RuntimeException, the method returns without
            // creating a handler.
            CameraManager.instance.openCamera(surfaceHolder);
        } catch (IOException | RuntimeException ex) {
            getKey();
            return;
        }
        // An existing handler is kept rather than replaced.
        if (this.cameraHandler == null) {
            this.cameraHandler = new CaptureHandler(this);
        }
        getKey();
    }

    public final void toggleFlash() {
        // Opens a camera directly when none exists, so the flash can be set without an active
        // preview.
        if (CameraManager.camera == null) {
            CameraManager.camera = Camera.open();
        }
        final Camera camera = CameraManager.camera;
        if (flashOn) {
            flashButton.setBackground(getResources().getDrawable(R.drawable.camera_flash_on));
            Camera.Parameters parameters = camera.getParameters();
            getKey();
            final String flashMode = "YseYxIPHmmXEj1pzV3J4STFseGF2RWczUnZjbU5vWmNXcnhJUEhuTWVZeEkwPceaZcSPZmXEhQ==";
            trace(flashMode, flashMode);
            // The torch-on flash mode string is decoded in two passes, like the other constants in
            // this class.
            parameters.setFlashMode(PayloadCodec.decodePayload(decodePayload(flashMode)));
            camera.setParameters(parameters);
        } else {
            flashButton.setBackground(getResources().getDrawable(R.drawable.camera_flash_off));
            Camera.Parameters parameters = camera.getParameters();
            getKey();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        getKey();
    }
}
