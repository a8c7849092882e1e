package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * The sign-in client that ClientFactory builds: Play services' own sign-in client.
 */
public class AuthClient extends SignInClientImpl {
    /**
     * The mode a client is in until it is told otherwise.
     */
    public static final int defaultMode = 0;

    public AuthClient(Context context, Looper looper, boolean requiresSignIn, ClientSettings clientSettings,
            Bundle options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, requiresSignIn, clientSettings, options, connectionCallbacks, failedListener);
    }

    /**
     * The client's options, taken from the client settings.
     */
    public static Bundle createOptions(ClientSettings clientSettings) {
        return createBundleFromClientSettings(clientSettings);
    }
}
