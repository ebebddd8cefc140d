// Stand-in for ultra-ptr's PtrFrameLayout (obfuscated build): only the members that DispatchTask kind 2 uses.
package pullrefresh;

public class RefreshFrame {
    /** 1 idle, 4 refresh complete. */
    public int state = 1;
    public final Scroller scroller = new Scroller();
    private boolean autoRefresh;

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /** Ends the refresh and goes back to idle. */
    public void finishRefresh() {
        autoRefresh = false;
        state = 1;
    }

    public static final class Scroller {
        /** Whether the frame is still scrolling back. */
        public boolean active;
    }
}
