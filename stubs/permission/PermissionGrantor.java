// Stand-in for a library's result receiver (obfuscated build): only onPermissionResult, which TaskRunner kind 2 calls.
package permission;

public interface PermissionGrantor {
    void onPermissionResult(PermissionResult result);
}
