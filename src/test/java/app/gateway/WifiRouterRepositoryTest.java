/*
 * Exercises the Wi-Fi settings controller that the application hands out, against Robolectric's
 * shadows of the Wi-Fi and connectivity services. The join test sets the shadow's
 * network-suggestion result to steer connectWifi into refusal or success. It then plays the
 * phone's network changes through the connectivity shadow while a GatewayStandIn of Kind.NOKIA
 * answers. The rules test checks the boundary lengths and characters of the SSID and password
 * entries and the detail each result carries.
 */
package app.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.application.AskeyConfigurationApplication;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWifiManager;

import app.errors.NokiaSettingsParser;
import app.hsi.GatewayCallbacks.Done;
import app.hsi.GatewayType;
import app.presenter.WifiSettingsController;
import gateway.GatewayStandIn;

/**
 * The phone side of the Wi-Fi work, through the Wi-Fi settings presenter that the
 * application holds (getAppComponent) over WifiRouterRepository.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiRouterRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private WifiSettingsController wifi;

    @Before
    public void start() {
        // Robolectric does not create the manifest's content providers, so FirebaseInitProvider is
        // set up here before the application's component is read.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        wifi = ((AskeyConfigurationApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @Test
    public void joinsTheGatewayNetworkBySuggestionAndReportsTheOutcome() throws Exception {
        ShadowWifiManager wifiManager = shadowOf(context.getSystemService(WifiManager.class));
        // Makes the platform refuse the suggestion, so the first connectWifi must end in failure
        // with a NokiaSettingsParser error.
        wifiManager.setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_EXCEEDS_MAX_PER_APP);
        Done refused = new Done();
        wifi.connectWifi("HomeNet-5A1C", "stand-in-wifi", refused);
        assertFalse(refused.await().ok);
        assertTrue(refused.failure instanceof NokiaSettingsParser);

        wifiManager.setAddNetworkSuggestionsResult(WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS);
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        try (GatewayStandIn nokia = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA)) {
            Done joined = new Done();
            // The phone starts on another SSID, so the first network event below arrives before
            // the wanted network is joined.
            GatewayScreens.phoneOn("Neighbours");
            wifi.connectWifi("HomeNet-5A1C", "stand-in-wifi", joined);
            // Waits until the app has registered a network callback; an event fired earlier would
            // reach no listener.
            GatewayScreens.waitFor(() -> !connectivity.getNetworkCallbacks().isEmpty());
            // The network the phone is still on is no reason to go on: the app keeps waiting.
            connectivity.setDefaultNetworkActive(true);
            assertEquals(1, connectivity.getNetworkCallbacks().size());
            // The phone comes onto the network: the app then looks for the gateway on it.
            GatewayScreens.phoneOn("HomeNet-5A1C");
            // The action given to await marks the default network active again, now that the phone
            // reports HomeNet-5A1C, while the test waits for joined.ran.
            GatewayScreens.await(joined.ran, () -> connectivity.setDefaultNetworkActive(true));
            assertTrue(joined.ok);
            assertEquals(GatewayType.NOKIA, GatewayScreens.routerGateway().getGatewayType());
        }
        // Exactly one suggestion is left, holding the SSID and passphrase passed to connectWifi.
        List<WifiNetworkSuggestion> suggested = context.getSystemService(WifiManager.class).getNetworkSuggestions();
        assertEquals(1, suggested.size());
        assertEquals("HomeNet-5A1C", suggested.get(0).getSsid());
        assertEquals("stand-in-wifi", suggested.get(0).getPassphrase());
    }

    @Test
    public void wifiNameAndPasswordFollowTheLengthAndCharacterRules() {
        // SSID limits: 32 characters pass, an empty name is TOO_SHORT with detail "1" and 33
        // characters are TOO_LONG with detail "32", so the detail is the bound that was broken.
        assertRule(PasswordValidity.VALID, null, wifi.getSsidEntry("x".repeat(32)));
        assertRule(PasswordValidity.TOO_SHORT, "1", wifi.getSsidEntry(""));
        assertRule(PasswordValidity.TOO_LONG, "32", wifi.getSsidEntry("x".repeat(33)));
        assertRule(PasswordValidity.LEADING_TRAILING_SPACES, null, wifi.getSsidEntry("Home "));

        assertRule(PasswordValidity.VALID, null, wifi.getPasswordEntry("p".repeat(8)));
        assertRule(PasswordValidity.VALID, null, wifi.getPasswordEntry("p".repeat(63)));
        // Password limits are 8 to 63: 7 characters give TOO_SHORT with "8", and 64 give TOO_LONG
        // with "63".
        assertRule(PasswordValidity.TOO_SHORT, "8", wifi.getPasswordEntry("p".repeat(7)));
        assertRule(PasswordValidity.TOO_LONG, "63", wifi.getPasswordEntry("p".repeat(64)));
        assertRule(PasswordValidity.ILLEGAL_CHARACTER, "\u00e9", wifi.getPasswordEntry("caf\u00e9-wifi"));
        // A null password is not treated as empty: it gives UNKNOWN, not TOO_SHORT.
        assertRule(PasswordValidity.UNKNOWN, null, wifi.getPasswordEntry(null));
    }

    /**
     * Checks both the validity and the supporting detail, which must be null where the rule gives
     * none.
     */
    private static void assertRule(PasswordValidity expected, String detail, OperationResult result) {
        assertEquals(expected, result.getResult());
        assertEquals(detail, result.getSupportingDetail());
    }
}
