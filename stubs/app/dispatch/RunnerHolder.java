// Stand-in for a library's runner holder (obfuscated build): only instance, which DispatchTask kind 1 reads.
package app.dispatch;

import action.ActionWrapper;

public final class RunnerHolder {
    /** Wraps the RequestRunner that sends requests; null until one is set. */
    public static ActionWrapper instance;
}
