package app.util;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public final class PreInitLogger implements QbSdk.PreInitCallback {
    @Override
    public final void onCoreInitFinished() {
    }

    @Override
    public final void onViewInitFinished(boolean result) {
        Log.d("app", " onViewInitFinished is " + result);
    }
}
