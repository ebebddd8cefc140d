// Stand-in for androidx.core's AutoScrollHelper.ClampedScroller: only the timing fields and valueAt that DispatchTask kind 14 uses.
package scroll;

public final class ClampedScroller {
    /**
     * Ramp-up is fixed at 500 ms here; the library lets each scroller set it.
     */
    private static final int RAMP_UP_DURATION = 500;

    public long startTime = Long.MIN_VALUE;
    /** -1 while no stop has been requested. */
    public long stopTime = -1L;
    /** Time of the last frame. */
    public long deltaTime;
    /** Ramp value when the stop was requested. */
    public float stopValue;
    public int rampDownDuration = 500;
    /** Scroll speed in pixels per millisecond at full ramp. */
    public float velocityY;

    /** Ramp value from 0 to 1: up to 0.5 while starting, then on to 1 after the stop. */
    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * clamp((currentTime - startTime) / (float) RAMP_UP_DURATION);
        }
        return (1 - stopValue) + stopValue * clamp((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
