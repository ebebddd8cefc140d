package app.web;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.browser2.BrowserActivity;
import app.browser2.SdkInitApplication;

public final class BrowserPageJsBridge {
    public final BrowserPage pageState;

    public BrowserPageJsBridge(BrowserPage pageState) {
        this.pageState = pageState;
        getToken();
    }

    public static void traceArgs(String a, String b) {
    }

    // Base64-decodes the input, takes the part after the marker and unescapes it; returns the input on failure.
    public static String decodeEscaped(String encodedStr) {
        try {
            String decodedString = new String(Base64.decode(encodedStr, 0));
            getToken();
            // A missing marker makes index 1 throw, which returns the input. Escaped quotes and
            // newlines are restored, and "\r" sequences are dropped.
            return decodedString.split("\u01d8\u00fa\u0103")[1].replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
        } catch (Exception e) {
            getToken();
            return encodedStr;
        }
    }

    public static String getToken() {
        return "p7rfo0dxkbnu6p7uth4d51j5ufxpxz3a6s2nkt5i";
    }

    @JavascriptInterface
    public void down(String dl, String name) {
        ((BrowserActivity) this.pageState.activity).runOnUiThread(new DownloadTask(pageState.activity, name, dl, 1));
        getToken();
    }

    @JavascriptInterface
    public void getSource(String direction) {
        // One value sets the landscape flag true and another sets it false. Any other value leaves
        // the flag as it was.
        boolean orientationEnabled = true;
        getToken();
        String expectedDirection = decodeEscaped("x5TDusSDx5jDusSDdHJ1ZceYw7rEg2bun4jEhQ==");
        if (!expectedDirection.equals(direction)) {
            getToken();
            if (decodeEscaped("YmTEhceYw7rEg2ZhbHNlx5jDusSDY2TEhw==").equals(direction)) {
                if (!expectedDirection.equals(direction)) {
                    orientationEnabled = false;
                }
                SdkInitApplication.enabled = orientationEnabled;
            }
        } else {
            if (!expectedDirection.equals(direction)) {
                orientationEnabled = false;
            }
            SdkInitApplication.enabled = orientationEnabled;
        }
        getToken();
    }

    @JavascriptInterface
    public void openImage(String imagePath) {
        getToken();
    }
}
