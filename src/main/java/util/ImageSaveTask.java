package util;

import android.app.Activity;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.media.FileScanner;
import app.util.AppHelper;
import config.BridgeConfig;
import app.core.main.R;

/**
 * Saves the image at the address into the folder the option picked: 0 pictures, 1 downloads, 2
 * camera pictures; then tells where it went.
 */
public final class ImageSaveTask implements Runnable {
    /**
     * Indexed by which, so which must be 0 to 2; any other value ends in the error toast.
     */
    public static final String[] FOLDERS = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DCIM};
    public final String url;
    public final Activity activity;
    public final int which;
    public final int mode;

    public ImageSaveTask(String url, Activity activity, int which, int mode) {
        this.url = url;
        this.activity = activity;
        this.which = which;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            // A data: address names its type between "data:" and the first ';'. For example
            // "data:image/png;base64,..." gives image/png, and with it a .png name. A data address
            // without ';' throws here and ends in the error toast.
            String name = URLUtil.guessFileName(url, null, url.startsWith("data:") ? url.substring(5, url.indexOf(';')) : null);
            File file = new File(activity.getExternalFilesDir(FOLDERS[which]), name);
            fetch(url, file);
            FileScanner.scanFile(activity, file);
            AppHelper.showToastOnUiThread(activity, activity.getString(R.string.saved_to, file.getPath()));
        } catch (Exception e) {
            // Any failure, whether of the address, the network or the disk, is shown as its
            // exception text instead of escaping the runnable.
            AppHelper.showToastOnUiThread(activity, e.toString());
        }
    }

    /** Writes what the address holds to the file: a data: address's payload, or the body a web address answers with. */
    public static void fetch(String address, File file) throws IOException {
        // The result of mkdirs is not checked; a missing folder shows up as the file failing to
        // open.
        file.getParentFile().mkdirs();
        if (address.startsWith("data:")) {
            BridgeConfig.download(address, file.getPath());
            return;
        }
        // The body is copied in 8 KB chunks and the file is only created once the connection has
        // opened.
        try (InputStream in = new URL(address).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }
}
