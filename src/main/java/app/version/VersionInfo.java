package app.version;

/**
 * The versions of the libraries in the app, as one string.
 */
public interface VersionInfo {
    String getVersion();
}
