// Stand-in for a library's connection pool (obfuscated build): only cleanup, which DispatchTask kind 6 calls in a loop.
package pool;

import java.util.ArrayDeque;

public final class ConnectionPool {
    private final long keepAliveNanos;
    /** When each idle connection became idle, oldest first. */
    private final ArrayDeque<Long> idleSince = new ArrayDeque<>();

    public ConnectionPool(long keepAliveNanos) {
        this.keepAliveNanos = keepAliveNanos;
    }

    /**
     * Evicts connections idle for the keep-alive time or longer; returns the nanoseconds until the
     * next one is due, or -1 when none is left.
     */
    public synchronized long cleanup(long now) {
        while (!idleSince.isEmpty() && now - idleSince.peekFirst() >= keepAliveNanos) {
            idleSince.pollFirst();
        }
        if (idleSince.isEmpty()) {
            return -1L;
        }
        return keepAliveNanos - (now - idleSince.peekFirst());
    }
}
