/*
 * Settles a pending JavaScript dialog result when a dialog button is pressed. Modes 0 and 2 cancel
 * it, while mode 1 and any other value confirm it; a null result is ignored.
 */
package app.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

public final class X5JsResultClickListener implements DialogInterface.OnClickListener {

    /**
     * Chooses cancel or confirm; the which argument of onClick plays no part.
     */
    public final int mode;

    /**
     * The result the page is waiting on; once settled, the page's dialog call returns.
     */
    public final JsResult result;

    public X5JsResultClickListener(final JsResult result, final int value) {
        this.mode = value;
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        JsResult current;
        switch (mode) {
            case 0:
                current = this.result;
                if (current != null) {
                    current.cancel();
                }
                return;
            case 1:
                current = this.result;
                if (current != null) {
                    current.confirm();
                }
                return;
            case 2:
                current = this.result;
                if (current != null) {
                    current.cancel();
                }
                return;
            default:
                current = this.result;
                if (current != null) {
                    current.confirm();
                }
                return;
        }
    }
}
