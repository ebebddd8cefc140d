package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class FileScanner {
    /** Asks the media scanner to add the file to the gallery. */
    public static void scanFile(Context context, File file) {
        // Null MIME types let the scanner go by the extension. No completion callback is given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
