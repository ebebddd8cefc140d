package app.dispatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileDigester {
    /** The MD5 digest of the file's bytes as lowercase hex. */
    public static String computeDigest(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // Reads 8 KiB at a time, so memory stays flat for large files. read returns -1 at the
            // end.
            for (int read; (read = in.read(buffer)) != -1; ) {
                md.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x prints each byte as two unsigned hex digits, so -1 gives "ff" and the 16 digest
            // bytes give 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
