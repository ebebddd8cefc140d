// Stand-in for androidx.core's ActivityRecreator stop methods: only method and fallback, which TaskRunner's default kind invokes.
package lifecycle;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class ReflectiveInvoker {
    /** ActivityThread.performStopActivity(IBinder, boolean, String), or null. */
    public static final Method method = find(IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean), or null. */
    public static final Method fallback = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method found = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("performStopActivity", parameterTypes);
            found.setAccessible(true);
            return found;
        } catch (Throwable e) {
            return null;
        }
    }
}
