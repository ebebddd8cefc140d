// Stand-in for a library's network connection (obfuscated build): only release, which TaskRunner kind 1 calls.
package net;

public interface Connection {
    void release(ConnectionInfo stream);
}
