// Stand-in for androidx.core's ActivityCompat.OnRequestPermissionsResultCallback: only onRequestPermissionsResult, which TaskRunner kind 12 calls.
package lifecycle;

public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
