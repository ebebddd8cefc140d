package app.browser;

import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int which;
    public final MessageDialog dialog;

    public DialogButtonClickListener(MessageDialog dialog, int which) {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MessageDialog d;
        switch (which) {
            case 0:
                d = dialog;
                try {
                    DialogInterface.OnClickListener listener = d.positiveListener;
                    if (listener != null) {
                        listener.onClick(d, 0);
                    }
                    d.dismiss();
                } catch (Exception ignored) {
                }
                break;
            default:
                d = dialog;
                try {
                    DialogInterface.OnClickListener listener = d.negativeListener;
                    if (listener != null) {
                        listener.onClick(d, 0);
                    }
                    d.dismiss();
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
