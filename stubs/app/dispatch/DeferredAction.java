// Stand-in for a library's deferred action (obfuscated build): only perform, which DispatchTask kind 0 calls.
package app.dispatch;

public interface DeferredAction {
    void perform();
}
