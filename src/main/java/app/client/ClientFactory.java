/*
 * Client builder for the auth API that turns the options passed at registration into an AuthClient
 * bound to the given looper, settings and connection callbacks.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import app.auth.AuthClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    ClientFactory() {
        super();
    }

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException for options of any other type; the result is not used
        // afterwards.
        AuthOptions authOptions = (AuthOptions)options;
        // Options are derived from the client settings, not from the AuthOptions cast above.
        return new AuthClient(context, looper, true, clientSettings, AuthClient.createOptions(clientSettings), connectionCallbacks, failedListener);
    }
}
