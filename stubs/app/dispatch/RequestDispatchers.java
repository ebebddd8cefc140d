// Stand-in for a library's shared dispatcher holder (obfuscated build): only shared, which DispatchTask kind 1 reads.
package app.dispatch;

public final class RequestDispatchers {
    public static final RequestDispatcher shared = new RequestDispatcher();
}
