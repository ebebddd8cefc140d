// Stand-in for the lifecycle library's ProcessLifecycleOwner (obfuscated build): only the counters, flags and registry that DispatchTask kind 5 reads.
package androidx.lifecycle;

public class u3132uj_2 {
    /** Number of resumed activities. */
    public int ㅐuj;
    /** Number of started activities. */
    public int ㅏuj;
    /** Whether ON_PAUSE has been sent. */
    public boolean ㅑuj;
    /** Whether ON_STOP has been sent. */
    public boolean ㅒuj;
    /** Receives the process lifecycle events. */
    public final LifecycleEventSink ㅔuj;

    public u3132uj_2(LifecycleEventSink registry) {
        this.ㅔuj = registry;
    }
}
