package app.util;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

import util.ImageSaveTask;

public final class ImageOptionClickListener implements DialogInterface.OnClickListener {
    public final WebViewLongClickHandler owner;
    public final WebView.HitTestResult hitTestResult;
    public ImageOptionClickListener(WebViewLongClickHandler handler, WebView.HitTestResult result) {
        owner = handler;
        hitTestResult = result;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, final int whichButton) {
        String url = hitTestResult.getExtra();
        if (whichButton < 3) {
            Thread t = new Thread(new ImageSaveTask(url, owner.activity, whichButton, 0));
            t.start();
        }
        dialogInterface.cancel();
    }
}
