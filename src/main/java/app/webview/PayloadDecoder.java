/*
 * A BaseWebView subclass whose only additions are its own static getKey, which hides the parent's,
 * and a decodePayload that works like BaseWebView's but splits on a different separator.
 */
package app.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;


public class PayloadDecoder extends BaseWebView {

    public PayloadDecoder(Context context, AttributeSet attrs) {
        super(context, attrs);
        getKey();
    }

    /**
     * Hides BaseWebView.getKey. The constructor calls this version and discards the result.
     */
    public static String getKey() {
        return "phzsbzkc9pzj0";
    }

    public static void trace(String a, String b) {
    }

    // Decodes a Base64 payload, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodePayload(String payload) {
        final String split3;
        try {
            final String split1 = new String(Base64.decode(payload, Base64.DEFAULT));
            getKey();
            // Fails over to returning the input unchanged when the decoded text lacks this
            // separator.
            split3 = split1.split("b\u00f9\u0115")[1];
        } catch (Exception ex) {
            getKey();
            return payload;
        }
        getKey();
        getKey();
        trace("'", "'");
        final String u = split3.replace("\\'", "'");
        getKey();
        trace("\\n", "\\n");
        getKey();
        final String i = u.replace("\\n", "\n");
        getKey();
        getKey();
        final String v = i.replace("\\r", "");
        getKey();
        return v;
    }
}
