package capture;

import android.os.IBinder;

import java.lang.reflect.Method;

// The old hardware service that switched the flashlight on some early devices. It is looked up
// by reflection; where it does not exist (any current device) service and setFlashMethod stay
// null and the flash is left to the camera parameters.
public final class FlashHelper {

    /**
     * Both lookups run once, when the class is first loaded; a failed lookup is never retried.
     */
    public static final Object service = findService();
    public static final Method setFlashMethod = findSetFlashMethod(service);

    private static Object findService() {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            // A null binder means no service of that name is registered.
            Object binder = serviceManager.getMethod("getService", String.class).invoke(null, "hardware");
            if (binder == null) {
                return null;
            }
            Class<?> stub = Class.forName("android.os.IHardwareService$Stub");
            return stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // Any failure here, class loading errors included, leaves the service null instead of
            // failing the class's initialisation.
            return null;
        }
    }

    private static Method findSetFlashMethod(Object service) {
        if (service == null) {
            return null;
        }
        try {
            // Only the variant taking a single boolean is looked for.
            return service.getClass().getMethod("setFlashlightEnabled", boolean.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    // Calls method on target, or does nothing when there is no method; failures are ignored.
    public static Object invoke(Method method, Object target, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            // Errors thrown by the target itself arrive wrapped and are swallowed too, so callers
            // cannot tell a failure from a null result.
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
