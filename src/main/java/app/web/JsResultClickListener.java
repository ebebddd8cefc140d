package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                if (result != null) {
                    result.cancel();
                }
                break;
            case 1:
                if (result != null) {
                    result.confirm();
                }
                break;
            case 2:
                if (result != null) {
                    result.cancel();
                }
                break;
            default:
                if (result != null) {
                    result.confirm();
                }
                break;
        }
    }
}
