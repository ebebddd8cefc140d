// Stand-in for a library's result listener holder (obfuscated build): only dispatch, which TaskRunner kind 11 calls.
package listener;

import java.util.function.Consumer;

public final class ListenerHolder {
    private final Consumer<Object> listener;

    public ListenerHolder(Consumer<Object> listener) {
        this.listener = listener;
    }

    /** Hands the result to the listener. */
    public void dispatch(Object result) {
        listener.accept(result);
    }
}
