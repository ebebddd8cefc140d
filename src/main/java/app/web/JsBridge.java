/*
 * Exposes methods to page JavaScript; WebController registers an instance on its WebView. down
 * hands a download to a DownloadTask on the UI thread, and getSource switches the global
 * SdkInitApplication.enabled flag according to the string the page passes.
 */
package app.web;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.browser2.SdkInitApplication;

public final class JsBridge {

    public final WebController controller;

    public JsBridge(final WebController controller) {
        this.controller = controller;
        tag();
    }

    /**
     * Decodes a Base64 payload, keeps the part after the separator and unescapes
     * quotes and line breaks. Returns the input unchanged when it cannot be decoded.
     */
    public static String decodeText(final String text) {
        String payload;
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            tag();
            payload = decoded.split("c\u01d6\u0113")[1];
        } catch (Exception e) {
            tag();
            return text;
        }
        tag();
        tag();
        String unquoted = payload.replace("\\'", "'");
        tag();
        tag();
        ignore("\n", "\n");
        String unwrapped = unquoted.replace("\\n", "\n");
        tag();
        ignore("\\r", "\\r");
        tag();
        ignore("", "");
        String result = unwrapped.replace("\\r", "");
        tag();
        return result;
    }

    public static String tag() {
        return "on50c3wdkogs2d36qrlndbqetm3ukmwgmt1";
    }

    public static void ignore(String first, String second) {
    }

    @JavascriptInterface
    public void down(final String dl, final String name) {
        // JavaScript interface methods run off the UI thread, so the task is posted to it; the
        // name is passed before the URL.
        controller.activity.runOnUiThread(new DownloadTask(controller.activity, name, dl, 0));
        tag();
    }

    @JavascriptInterface
    public void getSource(String source) {
        tag();
        ignore("x5zHmMSTY8eWxJN0cnVlY8eWxJPHmGbElQ==", "x5zHmMSTY8eWxJN0cnVlY8eWxJPHmGbElQ==");
        // Only two values change the flag: a match with the first constant sets enabled to true, a
        // match with the second sets it to false because expected.equals(source) is false there,
        // and any other string leaves it unchanged.
        String expected = decodeText("x5zHmMSTY8eWxJN0cnVlY8eWxJPHmGbElQ==");
        if (!expected.equals(source)) {
            tag();
            if (decodeText("ZO6fiMSBY8eWxJNmYWxzZWPHlsSTYWPEgw==").equals(source)) {
                SdkInitApplication.enabled = expected.equals(source);
            }
        } else {
            SdkInitApplication.enabled = expected.equals(source);
        }
        tag();
    }

    @JavascriptInterface
    public void openImage(String url) {
        tag();
    }
}
