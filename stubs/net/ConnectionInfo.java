// Stand-in for a library's stream/failure info (obfuscated build): only id, which TaskRunner kind 1 reads; DispatchTask kind 1 gets one for a failed request.
package net;

public final class ConnectionInfo {
    public final int id;
    public final Throwable error;

    public ConnectionInfo(int id, Throwable error) {
        this.id = id;
        this.error = error;
    }
}
