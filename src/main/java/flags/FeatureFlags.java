package flags;

/**
 * Build-time feature switches.
 */
public final class FeatureFlags {

    /**
     * Analytics asks the gateway for its type before it logs a setup.
     */
    public static final boolean gatewayEnabled = true;

    private FeatureFlags() {
    }
}
