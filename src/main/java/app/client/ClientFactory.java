package app.client;

import android.content.Context;
import android.os.Looper;

import app.auth.AuthClient;
import app.parcel.ClientSettings;

/**
 * Builds an AuthClient; options must be an AuthOptions, or the cast throws ClassCastException.
 */
final class ClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    ClientFactory() {
        super();
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, ClientSettings clientSettings, Object options,
            com.google.android.gms.common.api.f_2.a_2 connectionCallbacks, com.google.android.gms.common.api.f_2.b_2 failedListener) {
        AuthOptions authOptions = (AuthOptions)options;
        // The client's options come from clientSettings alone; no AuthOptions value reaches the
        // client.
        return new AuthClient(context, looper, true, clientSettings, AuthClient.createOptions(clientSettings), connectionCallbacks, failedListener);
    }
}
