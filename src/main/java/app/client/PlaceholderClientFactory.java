/*
 * Client builder that accepts ClientOptions but never produces a client: every buildClient call
 * ends in an exception.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import app.auth.AuthClient;
import com.google.android.gms.common.internal.ClientSettings;

final class PlaceholderClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    PlaceholderClientFactory() {
        super();
    }

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Options of a different type fail here with ClassCastException before the
        // NullPointerException from the throw below.
        ClientOptions clientOptions = (ClientOptions)options;
        int mode = AuthClient.defaultMode;
        // Building a client through this factory always fails.
        throw null;
    }
}
