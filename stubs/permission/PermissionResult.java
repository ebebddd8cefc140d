// Stand-in for a library's result (obfuscated build): only the type, which TaskRunner kind 2 takes from a ResultProvider.
package permission;

public final class PermissionResult {
}
