package decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.CountDownLatch;

import app.core.main.R;

// Decodes preview frames off the main thread. Its handler takes a frame (obj the YUV bytes,
// arg1 width, arg2 height) and answers the capture handler with the text or a failure.
public final class DecodeThread extends Thread implements Handler.Callback {

    /**
     * Opened once run has made handler; anyone reading handler from another thread must await this
     * first.
     */
    public final CountDownLatch handlerLatch = new CountDownLatch(1);
    public Handler handler;
    public final Handler captureHandler;
    private final QRCodeReader reader = new QRCodeReader();

    public DecodeThread(Handler captureHandler) {
        this.captureHandler = captureHandler;
    }

    @Override
    public void run() {
        // The thread's own looper keeps decoding off the main thread; only a camera_quit message
        // ends it.
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), this);
        handlerLatch.countDown();
        Looper.loop();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == R.id.camera_decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.camera_quit) {
            Looper.myLooper().quit();
        }
        return true;
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Reads the whole frame from 0,0 over width by height, unmirrored. Only the first
            // width*height bytes, the luminance plane of the YUV data, are used.
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | RuntimeException e) {
            // No code in this frame, or no usable frame (missing or smaller than the preview size).
        } finally {
            // Reset after every frame, success or not, so no state carries over to the next one.
            reader.reset();
        }
        // Exactly one answer goes back per frame, so the capture handler either asks for the next
        // frame or stops.
        if (result != null) {
            Message.obtain(captureHandler, R.id.camera_decode_succeeded, result.getText()).sendToTarget();
        } else {
            Message.obtain(captureHandler, R.id.camera_decode_failed).sendToTarget();
        }
    }
}
