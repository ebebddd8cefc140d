// Stand-in for the lifecycle library's Lifecycle.Event (obfuscated build): only the events that DispatchTask kind 5 sends.
package androidx.lifecycle;

public enum u3158uj_2 {
    ON_PAUSE,
    ON_STOP
}
