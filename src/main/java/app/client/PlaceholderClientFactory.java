package app.client;

import android.content.Context;
import android.os.Looper;

import app.auth.AuthClient;
import app.parcel.ClientSettings;

/**
 * Factory whose build method never returns a client.
 */
final class PlaceholderClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    PlaceholderClientFactory() {
        super();
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, ClientSettings clientSettings, Object options,
            com.google.android.gms.common.api.f_2.a_2 connectionCallbacks, com.google.android.gms.common.api.f_2.b_2 failedListener) {
        // The cast runs first, so a non-ClientOptions argument throws ClassCastException instead
        // of NullPointerException.
        ClientOptions clientOptions = (ClientOptions)options;
        int mode = AuthClient.defaultMode;
        // Building a client through this factory always fails.
        throw null;
    }
}
