// Stand-in for a library's connection holder (obfuscated build): only session and connections, which TaskRunner kind 1 uses.
package net;

import java.util.HashMap;

public final class ConnectionHolder {
    public final Session session;
    /** Open streams by id. */
    public final HashMap<Integer, ConnectionInfo> connections = new HashMap<>();

    public ConnectionHolder(Connection connection) {
        this.session = new Session(connection);
    }

    public static final class Session {
        public final Connection connection;

        public Session(Connection connection) {
            this.connection = connection;
        }
    }
}
