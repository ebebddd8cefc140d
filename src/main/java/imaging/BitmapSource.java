package imaging;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

// A zxing luminance source over the pixels of an Android bitmap. A missing bitmap (a file that
// is not an image or cannot be read) gives a single white pixel, in which no code is found, so
// the scan ends as a failure instead of an exception.
public final class BitmapSource extends LuminanceSource {

    private final byte[] luminances;

    public BitmapSource(Bitmap bitmap) {
        // A null bitmap gives a 1 by 1 source.
        super(bitmap == null ? 1 : bitmap.getWidth(), bitmap == null ? 1 : bitmap.getHeight());
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        if (bitmap != null) {
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        } else {
            pixels[0] = 0xFFFFFFFF;
        }
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Alpha is ignored. Worked numbers: pure red (255,0,0) gives 255/4 = 63, and white
            // gives 1020/4 = 255.
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Green counts twice, as in zxing's RGBLuminanceSource.
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A null or too short buffer is replaced, so callers must use the returned array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // The internal array itself is returned; writing to it changes the source.
        return luminances;
    }
}
