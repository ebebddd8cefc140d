// Stand-in for a library's tracker provider (obfuscated build): only instance and getTracker, which DispatchTask kind 1 uses.
package app.dispatch;

public final class TrackerProvider {
    public static final TrackerProvider instance = new TrackerProvider();

    private final CompletionTracker tracker = new CompletionTracker();

    public CompletionTracker getTracker() {
        return tracker;
    }
}
