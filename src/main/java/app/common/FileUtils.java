package app.common;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileUtils {
    /** The MIME type of the file from its extension, or any type when it has none known. */
    public static String getMimeType(File file) {
        String name = file.getName();
        // A name without a dot gives lastIndexOf -1, so the whole name is looked up: "README"
        // becomes "readme".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type == null ? "*/*" : type;
    }
}
