package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                JsResult jsResult = this.result;
                if (jsResult != null) {
                    jsResult.cancel();
                    break;
                }
                break;
            case 1:
                JsResult jsResult2 = this.result;
                if (jsResult2 != null) {
                    jsResult2.confirm();
                    break;
                }
                break;
            case 2:
                JsResult jsResult3 = this.result;
                if (jsResult3 != null) {
                    jsResult3.cancel();
                    break;
                }
                break;
            default:
                JsResult jsResult4 = this.result;
                if (jsResult4 != null) {
                    jsResult4.confirm();
                    break;
                }
                break;
        }
    }
}
