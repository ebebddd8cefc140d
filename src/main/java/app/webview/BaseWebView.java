/*
 * A web view built on the imported SDK WebView class. Its inner view is made clickable and given a
 * PassThroughTouchListener(2), and subclasses inherit that setup. It also provides a static
 * decoder that unpacks Base64 text after a separator and unescapes quotes and line breaks.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import com.tencent.smtt.sdk.WebView;

import app.browser.PassThroughTouchListener;

public class BaseWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The touch setup goes on the view returned by getView rather than on this object.
        getView().setClickable(true);
        getView().setOnTouchListener(new PassThroughTouchListener(2));
        getKey();
    }

    public static void trace(String a, String b) {
    }

    /**
     * Returns a constant that every caller discards.
     */
    public static String getKey() {
        return "se6z5dkj5dpswbe1mujdqrq6qgk2do72tb9pd3wdfbgn";
    }

    // Decodes a Base64 payload, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodePayload(String payload) {
        final String split2b;
        try {
            final String split2 = new String(Base64.decode(payload, Base64.DEFAULT));
            getKey();
            // A missing separator or invalid Base64 throws and falls to the catch, which returns
            // the input unchanged.
            split2b = split2.split("\u01d8f\u0101")[1];
        } catch (Exception ex) {
            getKey();
            return payload;
        }
        getKey();
        trace("\\'", "\\'");
        getKey();
        trace("'", "'");
        final String u = split2b.replace("\\'", "'");
        getKey();
        getKey();
        trace("\n", "\n");
        final String i = u.replace("\\n", "\n");
        getKey();
        getKey();
        // A literal backslash-r is removed only after quotes and newlines are unescaped.
        final String v = i.replace("\\r", "");
        getKey();
        return v;
    }
}
