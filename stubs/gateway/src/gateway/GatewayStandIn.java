package gateway;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Stand-in for the home internet gateway, a device that can't run here: a small HTTP and
 * websocket server on 127.0.0.1 (okhttp's MockWebServer) that plays one kind of gateway, chosen
 * when it starts, and answers the requests of the app's own client for that kind from the state
 * the app changes. Used by the tests and the start command only; the app reaches it through the
 * setting app.hsi.GatewayAddress ("homeisq.gateway" = address()).
 */
public final class GatewayStandIn implements AutoCloseable {
    public enum Kind { NOKIA, HSI, ASKEY }

    private final MockWebServer server = new MockWebServer();
    private final Dispatcher kind;

    private GatewayStandIn(Dispatcher kind) {
        this.kind = kind;
    }

    /** Starts the stand-in playing the given kind and points the app's setting at it. */
    public static GatewayStandIn start(Kind kind) throws IOException {
        GatewayStandIn standIn = new GatewayStandIn(create(kind));
        standIn.server.setDispatcher(standIn.kind);
        standIn.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("homeisq.gateway", standIn.address());
        return standIn;
    }

    private static Dispatcher create(Kind kind) {
        switch (kind) {
            case NOKIA: return new NokiaKind();
            case ASKEY: return new AskeyKind();
            case HSI: return new HsiKind();
            default: throw new IllegalArgumentException("not played yet: " + kind);
        }
    }

    /** host:port of the stand-in. */
    public String address() {
        return "127.0.0.1:" + server.getPort();
    }

    /** The kind's state, for a test to read what the app changed. */
    @SuppressWarnings("unchecked")
    public <T extends Dispatcher> T state() {
        return (T) kind;
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("homeisq.gateway");
        server.shutdown();
    }
}
