package app.browser;

import android.net.Uri;
import android.util.Base64;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.browser2.FileChooserActivity;

public final class FileChooserClient extends WebChromeClient {
    public final FileChooserActivity host;

    public static String getKey() {
        String payload = "9sk2wqudd2im64jc7m";
        String prefix = "o";
        return prefix + payload;
    }

    public static void traceArgs(String argName, String argValue) {
    }

    // Takes the Base64 text between the delimiters and unescapes quotes and line breaks;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeText(String input) {
        String payload;
        try {
            payload = new String(Base64.decode(input, Base64.DEFAULT)).split("\ue7c8\u01dc\u0107")[1];
        } catch (Exception e) {
            getKey();
            return input;
        }
        payload = payload.replace("\\'", "'");
        traceArgs("\\n", "\\n");
        payload = payload.replace("\\n", "\n");
        traceArgs("\\r", "\\r");
        payload = payload.replace("\\r", "");
        return payload;
    }

    public FileChooserClient(FileChooserActivity activity) {
        host = activity;
        getKey();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        host.filePathCallback = filePathCallback;
        FileChooserActivity.openFileChooser(host);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        host.filePathCallback = (ValueCallback<Uri[]>) uris -> uploadFile.onReceiveValue(uris == null ? null : uris[0]);
        FileChooserActivity.openFileChooser(host);
        getKey();
    }
}
