package app.client;

import com.google.android.gms.common.api.Api;

/**
 * The options that PlaceholderClientFactory is handed.
 */
public final class ClientOptions implements Api.ApiOptions {
}
