package app.hsi;

/**
 * The cloud service's API, as CloudApiClient offers it.
 */
public interface CloudApi {
}
