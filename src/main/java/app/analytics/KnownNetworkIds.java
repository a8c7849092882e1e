package app.analytics;

/**
 * The identifiers of a gateway's own (default) Wi-Fi network, as the Nokia model's
 * isDefaultNetwork reads them and as createDefaultNetwork writes them, and the Askey gateway's two
 * radios (model.askey.WifiNetwork's ifname).
 */
public final class KnownNetworkIds {
    public static final String[] IDS = {"1", "5", "9", "wlan0", "wlan1"};

    private KnownNetworkIds() {
    }
}
