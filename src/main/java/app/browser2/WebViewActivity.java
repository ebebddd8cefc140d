/*
 * Hosts a web view and loads a page whose address is unwrapped first by decodeSource and then by
 * PayloadCodec.decodePayload. It also exposes an X5JsBridge to page scripts under a name unwrapped
 * the same way. decodeSource follows the PayloadCodec pipeline with its own separator, and returns
 * its input unchanged when Base64 decoding fails or no separator is present.
 */
package app.browser2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;


import app.browser.X5JsBridge;

import app.webview.BaseWebView;

public class WebViewActivity extends Activity {
    
    public BaseWebView webView;

    public WebViewActivity() {
        marker();
    }

    public static void ignorePair(String left, String right) {
        // 空方法。
    }

    public static String marker() {
        return "fxn0ai6g8rvr7t537mfnf96ez66lzas5ccabsi7gy9rwx1";
    }

    // Base64 解码后取分隔符之后的部分并还原转义字符；失败时原样返回。
    public static String decodeSource(String raw) {
        String payload;
        try {
            String text = new String(Base64.decode(raw, 0));
            marker();
            ignorePair("\u01dcd\u0103", "\u01dcd\u0103");
            // Keeps the text after the first separator. Without one, [1] throws and the catch
            // returns raw.
            payload = text.split("\u01dcd\u0103")[1];
        } catch (Exception e) {
            marker();
            return raw;
        }
        marker();
        ignorePair("\\'", "\\'");
        marker();
        ignorePair("'", "'");
        // Uses the same unescaping order as PayloadCodec: quotes, then backslash-n to newline,
        // then backslash-r removed.
        String first = payload.replace("\\'", "'");
        marker();
        marker();
        ignorePair("\n", "\n");
        String middle = first.replace("\\n", "\n");
        marker();
        ignorePair("\\r", "\\r");
        marker();
        ignorePair("", "");
        String last = middle.replace("\\r", "");
        marker();
        return last;
    }



    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The value read when not landscape is never used, and any exception is only logged.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                int orientation = getResources().getConfiguration().orientation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        marker();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        marker();
        ignorePair("x5hixIPHnGTEg1lzV3J4Sk5seGF2RWcyWnBiR1U2THk4dllXNWtjbTlwWkY5aGMzTmxkQzkzWldKd1lXZGxMMloxYkd4elkzSmxaVzVXYVdSbGJ5NW9kRzFzWmNXcnhJTmtaY1NUx5xkxIPHlMO6xIU=",
                "x5hixIPHnGTEg1lzV3J4Sk5seGF2RWcyWnBiR1U2THk4dllXNWtjbTlwWkY5aGMzTmxkQzkzWldKd1lXZGxMMloxYkd4elkzSmxaVzVXYVdSbGJ5NW9kRzFzWmNXcnhJTmtaY1NUx5xkxIPHlMO6xIU=");
        // If either layer finds no separator, the string reaches loadUrl exactly as it was passed
        // in.
        webView.loadUrl(PayloadCodec.decodePayload(decodeSource("x5hixIPHnGTEg1lzV3J4Sk5seGF2RWcyWnBiR1U2THk4dllXNWtjbTlwWkY5aGMzTmxkQzkzWldKd1lXZGxMMloxYkd4elkzSmxaVzVXYVdSbGJ5NW9kRzFzWmNXcnhJTmtaY1NUx5xkxIPHlMO6xIU=")));
        // Requests a window surface with an alpha channel, so transparent areas of the page can be
        // composited over what lies behind.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        X5JsBridge jsBridge = new X5JsBridge(this);
        marker();
        // The bridge object becomes reachable from page JavaScript under the unwrapped name.
        webView.addJavascriptInterface(jsBridge, PayloadCodec.decodePayload(decodeSource("x5bDvMSFx5xkxINZc082eEpWbHhhdkVnMEZ1WkhKdmFXUmx4YXZFZzhlY3c3ekVnUT09x5xkxIPHmseWxIc=")));
        marker();
    }

    @Override
    public final void onDestroy() {
        // The web view is released before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
