package app.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

public final class X5JsResultClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final JsResult result;

    public X5JsResultClickListener(final JsResult result, final int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0:
                if (result != null) {
                    result.cancel();
                }
                return;
            case 1:
                if (result != null) {
                    result.confirm();
                }
                return;
            case 2:
                if (result != null) {
                    result.cancel();
                }
                return;
            default:
                if (result != null) {
                    result.confirm();
                }
                return;
        }
    }
}
