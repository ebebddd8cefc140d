package app.browser2;

import android.app.Application;
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import app.util.PreInitLogger;

/** The application: keeps its context and the flags the pages set, and starts the X5 environment. */
public class SdkInitApplication extends Application {
    public static Context appContext;
    /** Set by the pages' getSource bridge call and on full-screen video: play video in landscape. */
    public static boolean enabled;
    public static boolean patchApplied;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept statically. The application context lives as long as the process.
        appContext = getApplicationContext();
        // X5 setup starts with the process, before any activity builds a page.
        QbSdk.initX5Environment(this, new PreInitLogger());
    }
}
