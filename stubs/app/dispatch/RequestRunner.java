// Stand-in for a library's request runner (obfuscated build): only submit, which DispatchTask kind 1 calls, and pause, which ActionWrapper.handle calls.
package app.dispatch;

public interface RequestRunner {
    /** Starts sending a request; false if it could not be started. */
    boolean submit(String name, String content, boolean encoded, int flags);

    /** Pauses the request known by key. */
    void pause(Object key);
}
