package app.hsi;

/**
 * The one setting for where the gateway clients reach the gateway: the system property
 * "homeisq.gateway" (host:port), read where each client builds its address. Unset, each client
 * uses the address it names itself; tests and the start command point it at a gateway on loopback.
 */
public final class GatewayAddress {
    public static final String PROPERTY = "homeisq.gateway";

    private GatewayAddress() {
    }

    public static String get(String defaultAddress) {
        String address = System.getProperty(PROPERTY);
        return address == null || address.isEmpty() ? defaultAddress : address;
    }
}
