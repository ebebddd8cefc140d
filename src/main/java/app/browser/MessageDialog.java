package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public final class MessageDialog extends Dialog {
    public Activity activity;
    public int width;
    public int height;
    public String message;
    public String htmlMessage;
    public String negativeText;
    public String positiveText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;

    public MessageDialog(Context context, int themeId) {
        super(context, themeId);
    }

    public MessageDialog(Activity context) {
        super(context, R.style.MessageDialog);
        width = 0;
        height = 300;
        message = null;
        htmlMessage = null;
        negativeText = null;
        positiveText = null;
        negativeListener = null;
        positiveListener = null;
        try {
            this.activity = context;
            width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = width;
            layoutParams.height = height;
            getWindow().setAttributes(layoutParams);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception ex) {
            showErrorDialog(context, ex.getLocalizedMessage());
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show() {
        if (activity != null) {
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
        }
        super.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        View content = View.inflate(activity, R.layout.dialog, null);
        TextView buttonPositive = (TextView) content.findViewById(R.id.dialog_btnPositive);
        TextView textBody = (TextView) content.findViewById(R.id.dialog_textBody);
        TextView buttonNegative = (TextView) content.findViewById(R.id.dialog_btnNegative);
        TextView textBodyHtml = (TextView) content.findViewById(R.id.dialog_textBody_html);
        textBodyHtml.setText(htmlMessage == null ? null : Html.fromHtml(htmlMessage));
        textBody.setText(message);
        buttonPositive.setOnClickListener(new DialogButtonClickListener(this, 0));
        buttonNegative.setOnClickListener(new DialogButtonClickListener(this, 1));
        buttonPositive.setText(positiveText);
        buttonNegative.setText(negativeText);
        addContentView(content, new ViewGroup.LayoutParams(width, height));
    }

    public static void showErrorDialog(Activity activity, String message) {
        if (activity == null) return;
        Dialog errorDialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.error_title)).setMessage(message).setIcon(R.drawable.main_icon_small).setPositiveButton(activity.getString(R.string.ok), new DialogCloseListener(3)).create();
        errorDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        errorDialog.setCanceledOnTouchOutside(true);
        errorDialog.show();
    }
}
