// Stand-in for androidx.core's ActivityRecreator lifecycle check callbacks: only value, which TaskRunner kind 13 sets (kind 14 unregisters them).
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /** The activity being watched; cleared when it is destroyed. */
    public Object value;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Androidx also records the destruction here; this only clears value.
        if (value == activity) {
            value = null;
        }
    }
}
