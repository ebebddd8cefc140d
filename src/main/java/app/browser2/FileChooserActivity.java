/*
 * Hosts a web view whose chrome client is a FileChooserClient bound to this activity, and lets a
 * page pick a file. onCreate loads a page whose address is unwrapped in two layers, first by
 * decodeText and then by PayloadCodec.decodePayload. openFileChooser opens a system chooser for
 * any MIME type under request code 0. onActivityResult passes the outcome to the callback in
 * filePathCallback and then clears it, so a callback must be stored before the chooser returns.
 */
package app.browser2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.smtt.sdk.ValueCallback;

import app.browser.FileChooserClient;

import app.webview.BaseWebView;

public class FileChooserActivity extends Activity {

    public BaseWebView webView;
    /**
     * Receives a one-element Uri array or null, and is used at most once per pick because
     * onActivityResult nulls it after delivery.
     */
    public ValueCallback filePathCallback;

    public FileChooserActivity() {
        stampChooser();
    }

    public static void logPair(String left, String right) {
        // 空方法。
    }

    public static String stampChooser() {
        return "no5t2tasuevx9vttxi9c541yz";
    }

    // Base64 解码后取分隔符之后的部分并还原转义字符；失败时原样返回。
    public static String decodeText(String value) {
        String payload;
        try {
            String text = new String(Base64.decode(value, 0));
            stampChooser();
            logPair("\u01da\u016b\u010f", "\u01da\u016b\u010f");
            // Index 1 is the text between the first and second separator. With no separator the
            // array has one element, so the lookup throws and the catch returns the input
            // unchanged, as it also does for invalid Base64.
            payload = text.split("\u01da\u016b\u010f")[1];
        } catch (Exception e) {
            stampChooser();
            return value;
        }
        stampChooser();
        stampChooser();
        // Quotes are restored first, then backslash-n becomes a newline, then backslash-r is
        // dropped. For example, a payload holding a, backslash-n, b, backslash-r comes out as a,
        // newline, b.
        String first = payload.replace("\\'", "'");
        stampChooser();
        logPair("\\n", "\\n");
        stampChooser();
        logPair("\n", "\n");
        String middle = first.replace("\\n", "\n");
        stampChooser();
        logPair("\\r", "\\r");
        stampChooser();
        String last = middle.replace("\\r", "");
        stampChooser();
        return last;
    }

    public static void openFileChooser(FileChooserActivity fileChooserActivity) {
        stampChooser();
        // Action, category and chooser title are each unwrapped by decodeText and then
        // decodePayload. If either layer finds no separator, it passes its input on unchanged.
        Intent intent = new Intent(PayloadCodec.decodePayload(decodeText("YWbEkceaxavEj3c3ckhuTVNIWmNXcnhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1aFkzUnBiMjR1UjBWVVgwTlBUbFJGVGxSbHhhdkVnMkhEdk1TSseaxavEj2LHmsSR")));
        stampChooser();
        intent.addCategory(PayloadCodec.decodePayload(decodeText("xavun4jEk8eaxavEj3g1ekR1Y1NKWmNXcnhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1allYUmxaMjl5ZVM1UFVFVk9RVUpNUldYRnE4U0R3N3hreElzPceaxavEj8eWZMST")));
        stampChooser();
        intent.setType("*/*");
        stampChooser();
        // Request code 0 is the only one onActivityResult acts on.
        fileChooserActivity.startActivityForResult(Intent.createChooser(intent, PayloadCodec.decodePayload(decodeText("x5THmsSVx5rFq8SPeDVURHZNU0xaY1dyeElOMFpYTjBaY1dyeElQSG1HTEVqUT09x5rFq8SPx5pixIE="))), 0);
        stampChooser();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 0 hands the waiting callback the pick (RESULT_OK), or null on a cancel.
        if (requestCode == 0 && this.filePathCallback != null) {
            Uri picked = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            // A RESULT_OK with no returned intent still delivers an array, holding one null entry.
            this.filePathCallback.onReceiveValue(resultCode != RESULT_OK ? null : new Uri[]{picked});
            // Clearing stops a later result from invoking the same callback twice.
            this.filePathCallback = null;
        }
        stampChooser();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        this.webView = findViewById(R.id.webview);
        this.webView.setWebChromeClient(new FileChooserClient(this));
        stampChooser();
        logPair("ZWXEg8eaxavEj1pzTzV4STFseGF2RWcyWnBiR1U2THk4dllXNWtjbTlwWkY5aGMzTmxkQzkzWldKd1lXZGxMMlpwYkdWRGFHOXZjMlZ5TG1oMGJXeGx4YXZFZzJYSG1NU1DHmsWrxI9mw7nEgw==",
                "ZWXEg8eaxavEj1pzTzV4STFseGF2RWcyWnBiR1U2THk4dllXNWtjbTlwWkY5aGMzTmxkQzkzWldKd1lXZGxMMlpwYkdWRGFHOXZjMlZ5TG1oMGJXeGx4YXZFZzJYSG1NU1DHmsWrxI9mw7nEgw==");
        // Uses the same two-layer unwrapping as openFileChooser, with decodeText applied first.
        webView.loadUrl(PayloadCodec.decodePayload(decodeText("ZWXEg8eaxavEj1pzTzV4STFseGF2RWcyWnBiR1U2THk4dllXNWtjbTlwWkY5aGMzTmxkQzkzWldKd1lXZGxMMlpwYkdWRGFHOXZjMlZ5TG1oMGJXeGx4YXZFZzJYSG1NU1DHmsWrxI9mw7nEgw==")));
        stampChooser();
    }

    @Override
    public final void onDestroy() {
        // The check skips destroy when no web view was found.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        stampChooser();
    }
}
