package request;

import android.app.Activity;

import app.util.AppHelper;

public final class IntentHelper {
    /** Asks the user for the permissions at run time. */
    public static void launchPermissionRequest(Activity activity, String[] permissions) {
        // Needs API level 23. The answer arrives in the activity's onRequestPermissionsResult with
        // AppHelper.requestCode.
        activity.requestPermissions(permissions, AppHelper.requestCode);
    }
}
