package app.camera.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.DocumentsContract;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import capture.CameraManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private static final String TEXT = "https://example.com/scan";
    private ActivityController<CameraActivity> controller;

    // The media provider: one row holding `path` under whatever column is asked, none for null.
    public static class PathProvider extends ContentProvider {
        static String path;
        static String[] args;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String order) {
            // Kept so a test can check the document id that was passed. "image:7" arrives as "7".
            args = selectionArgs;
            MatrixCursor cursor = new MatrixCursor(projection);
            if (path != null) cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void freshCamera() {
        // CameraManager keeps its instance and camera in static fields. Clearing them makes each
        // test open a fresh camera.
        CameraManager.instance = null;
        CameraManager.camera = null;
    }

    // Starts the scanner and creates its surface, as the window does.
    private CameraActivity open() {
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity a = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = surface(a);
        // Loops over a copy, so a callback that adds or removes callbacks during surfaceCreated
        // does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        return a;
    }

    private static ShadowSurfaceView.FakeSurfaceHolder surface(CameraActivity a) {
        return shadowOf((SurfaceView) a.findViewById(2131230891)).getFakeSurfaceHolder();
    }

    private static BitMatrix code() throws Exception {
        return new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 200, 200);
    }

    // A white 640x480 YUV frame (the shadow camera's preview size), with the code in its corner.
    private static byte[] frame(boolean withCode) throws Exception {
        // 640 * 480 * 3 / 2 = 460800 bytes: a 307200-byte Y plane, then a quarter-size U plane and
        // a quarter-size V plane. Only Y is drawn on, with 255 as white and 0 as dark.
        byte[] yuv = new byte[640 * 480 * 3 / 2];
        Arrays.fill(yuv, (byte) 255);
        BitMatrix m = code();
        for (int y = 0; withCode && y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) if (m.get(x, y)) yuv[y * 640 + x] = 0;
        return yuv;
    }

    // A PNG in the cache folder, white, with or without the code.
    private static String picture(boolean withCode) throws Exception {
        BitMatrix m = code();
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; withCode && y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder reads back exactly these pixels. The quality
            // argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    // Runs main-thread messages one at a time, waiting for the background threads, until the next
    // one is `what` for h, and returns it undelivered.
    private static Message next(Handler h, int what) throws InterruptedException {
        // Reads the head of the main queue through its private field, under the queue's own lock.
        // The message is returned undelivered, so its obj can be read before the activity acts on
        // it.
        MessageQueue queue = getMainLooper().getQueue();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Message head;
            synchronized (queue) {
                head = ReflectionHelpers.getField(queue, "mMessages");
            }
            if (head != null && head.getTarget() == h && head.what == what) return head;
            // Runs one task at a time until the wanted message reaches the head. An empty queue
            // means the decode thread is still working, so this waits in 5 ms steps for up to 10
            // seconds.
            if (head != null) shadowOf(getMainLooper()).runOneTask();
            else Thread.sleep(5);
        }
        throw new AssertionError("no message " + what);
    }

    // Picks a picture with the gallery button; the media provider gives `path` for it.
    private CameraActivity pick(String path) {
        Robolectric.setupContentProvider(PathProvider.class, "media");
        PathProvider.path = path;
        CameraActivity a = open();
        a.galleryButton.performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals("image/*", request.getType());
        // A media document URI whose id, "image:7", must reach the provider as the selection
        // argument "7".
        Uri picked = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:7");
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        // The progress dialog stays up while the picture is decoded.
        assertTrue(a.progressDialog.isShowing());
        return a;
    }

    private static int colour(View view) {
        // The button's colour is read from the top-left pixel of its background bitmap.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void openingTheScannerStartsThePreviewOnTheSurface() {
        CameraActivity a = open();
        assertTrue(shadowOf(CameraManager.camera).isPreviewing());
        assertSame(surface(a), shadowOf(CameraManager.camera).getPreviewDisplay());
    }

    @Test
    public void aFrameWithACodeGivesItsTextAndCloses() throws Exception {
        CameraActivity a = open();
        shadowOf(CameraManager.camera).invokePreviewCallback(frame(true));
        // Message 101 to captureCallback carries the decoded text. Once it is handled, the
        // activity finishes without a toast.
        assertEquals(TEXT, next(a.captureCallback, 101).obj);
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFrameWithoutACodeGoesOnScanning() throws Exception {
        CameraActivity a = open();
        shadowOf(CameraManager.camera).invokePreviewCallback(frame(false));
        // A frame with no code leads to a message for cameraHandler rather than to a result, and
        // the scanner keeps going.
        next(a.cameraHandler, 2131230862);
        shadowOf(getMainLooper()).idle();
        assertFalse(a.isFinishing());
        shadowOf(CameraManager.camera).invokePreviewCallback(frame(true));
        assertEquals(TEXT, next(a.captureCallback, 101).obj);
    }

    @Test
    public void pausingWhileDecodingDropsTheResult() throws Exception {
        CameraActivity a = open();
        shadowOf(CameraManager.camera).invokePreviewCallback(frame(true));
        // Pausing before the decode is handled clears cameraHandler and drops the pending result,
        // so the activity does not finish.
        controller.pause();
        shadowOf(getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertNull(a.cameraHandler);
    }

    @Test
    public void aGalleryPictureWithACodeGivesItsText() throws Exception {
        CameraActivity a = pick(picture(true));
        assertEquals(TEXT, next(a.captureCallback, 101).obj);
        assertArrayEquals(new String[] {"7"}, PathProvider.args);
        shadowOf(getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void aGalleryPictureWithoutACodeFails() throws Exception {
        CameraActivity a = pick(picture(false));
        // Message 102 is the failure path: a toast, then finish.
        next(a.captureCallback, 102);
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPickWithoutAPathFails() throws Exception {
        CameraActivity a = pick(null);
        next(a.captureCallback, 102);
        // With no row from the provider, selectedPath stays null.
        assertNull(a.selectedPath);
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theFlashButtonSwitchesTheTorchAndPausingSwitchesItOff() {
        CameraActivity a = open();
        Camera camera = CameraManager.camera;
        a.flashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(0xFFFFC107, colour(a.flashButton));
        // Pausing turns the torch off, resets the button colour, releases the camera and clears
        // the static camera field.
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(0xFF424242, colour(a.flashButton));
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraManager.camera);
    }
}
