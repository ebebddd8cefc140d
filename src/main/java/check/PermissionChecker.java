package check;

import android.content.Context;

public final class PermissionChecker {
    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int check(Context context, String permission) {
        // Context.checkSelfPermission exists from API level 23 on.
        return context.checkSelfPermission(permission);
    }
}
