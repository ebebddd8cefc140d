package app.util;

import android.content.DialogInterface;
import android.util.Base64;

import app.browser2.BrowserActivity;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final BrowserActivity activity;
    public final String label;
    public final String value;

    public ActionClickListener(BrowserActivity activity, String label, String value) {
        this.activity = activity;
        this.label = label;
        this.value = value;
        filler();
    }

    // Returns a constant that no caller uses.
    public static String filler() {
        return "hzvjzqnjgu6me2wtfb498b5v9whx38hj7j4i5kuxc31e7";
    }

    // Does nothing with its arguments.
    public static void consume(String first, String second) {
    }

    public static String decodeString(String encoded) {
        String payload;
        try {
            String decoded = new String(Base64.decode(encoded, 0));
            filler();
            payload = decoded.split("\u00f9\u00fc\u010d")[1];
        } catch (Exception e) {
            filler();
            return encoded;
        }
        filler();
        filler();
        consume("'", "'");
        String unquoted = payload.replace("\\'", "'");
        filler();
        consume("\\n", "\\n");
        filler();
        String withNewlines = unquoted.replace("\\n", "\n");
        filler();
        consume("\\r", "\\r");
        filler();
        consume("", "");
        String result = withNewlines.replace("\\r", "");
        filler();
        return result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppHelper.showDialog(this.activity, this.label, this.value);
        filler();
    }
}
