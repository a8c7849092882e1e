/*
 * Immutable holder for one connection's values: the constructor stores its nine arguments in final
 * fields, and each getter returns its field unchanged, with no validation, copying or defaults.
 */
package wifi.status;

/**
 * The Connection that StatusSnapshot.Connection.create returns.
 */
final class ConnectionImpl extends StatusSnapshot.Connection {
    private final int id;
    private final String host;
    private final int type;
    private final long since;
    private final long timeout;
    private final boolean active;
    private final int port;
    private final String address;
    private final String protocol;

    /**
     * Arguments are positional and several share a type (id, type and port are ints; since and
     * timeout are longs; host, address and protocol are Strings), so swapping two of them compiles
     * and silently returns the wrong values from the getters.
     */
    ConnectionImpl(int id, String host, int type, long since, long timeout, boolean active, int port,
            String address, String protocol) {
        this.id = id;
        this.host = host;
        this.type = type;
        this.since = since;
        this.timeout = timeout;
        this.active = active;
        this.port = port;
        this.address = address;
        this.protocol = protocol;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getSince() {
        return since;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }
}
