/*
 * Holds a fixed build-time switch; the private constructor blocks instantiation.
 */
package config;

/**
 * Build-time switches.
 */
public final class AppFlags {

    public static final boolean testFairyEnabled = false;

    private AppFlags() {
    }
}
