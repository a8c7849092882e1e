/*
 * Runs the setup of a Kind.ASKEY gateway through the app's own activities in Robolectric, reading
 * the GatewayStandIn's AskeyKind state to check what the screens sent. The first test begins with
 * nothing answering at the gateway address and starts the gateway only after the user returns from
 * the Wi-Fi settings. It then walks the welcome, Wi-Fi and admin password screens and the phone's
 * join of the renamed network. The second test renames both networks before the app looks, which
 * leads straight to the password screen. stop() closes any gateway and clears the address property
 * after each test.
 */
package com.valsaro.homeisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.ConnectToWiFiActivity;
import com.valsaro.homeisq.activity.ElsaRioAskeyActivity;
import com.valsaro.homeisq.activity.ElsaRioPasswordActivity;
import com.valsaro.homeisq.activity.ElsaRioPlugInActivity;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.PoorSignalStrengthActivity;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.hsi.GatewayAddress;
import gateway.AskeyKind;
import gateway.GatewayStandIn;

/**
 * Setup of an Askey gateway: the plug-in step, the Wi-Fi and admin password steps, and the
 * phone joining the renamed network, as a new user goes through them.
 */
@RunWith(RobolectricTestRunner.class)
public class AskeySetupTest {

    /**
     * Null until a test starts a gateway, which stop() checks before closing it.
     */
    private GatewayStandIn gateway;

    @Before
    public void start() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void stop() throws Exception {
        if (gateway != null) {
            gateway.close();
        }
        System.clearProperty(GatewayAddress.PROPERTY);
    }

    @Test
    public void setupOnceTheGatewayIsUpEndsWithThePhoneOnTheRenamedNetwork() throws Exception {
        // The gateway is not up yet: nothing answers at its address.
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket closes at the end of the block, so the port has no listener when the app
            // first looks.
            System.setProperty(GatewayAddress.PROPERTY, "127.0.0.1:" + closed.getLocalPort());
        }
        Activity plugIn = Robolectric.buildActivity(ElsaRioPlugInActivity.class).setup().get();
        click(plugIn, R.string.elsaRio_plugIn_getConnected);
        Intent connect = AppStart.waitForNextActivity(plugIn);
        assertEquals(ConnectToWiFiActivity.class.getName(), connect.getComponent().getClassName());

        // The user opens the Wi-Fi settings and comes back; the gateway comes up before the
        // app's second look, 3 s later.
        ActivityController<ConnectToWiFiActivity> connectToWifi = Robolectric.buildActivity(ConnectToWiFiActivity.class, connect).setup();
        click(connectToWifi.get(), R.string.connectWiFi_openSettings);
        // Takes the settings intent off the queue, so waitForNextActivity below sees only the
        // screen the app opens next.
        shadowOf(connectToWifi.get()).getNextStartedActivity();
        // Plays leaving for the settings and coming back through the activity's lifecycle; the
        // gateway is started only after resume.
        connectToWifi.pause().stop().restart().start().resume();
        gateway = GatewayStandIn.start(GatewayStandIn.Kind.ASKEY);
        Activity askey = AppStart.start(AppStart.waitForNextActivity(connectToWifi.get()));
        assertTrue(askey instanceof ElsaRioAskeyActivity);

        // Welcome once the gateway's networks are read (still on their factory names), then the
        // Wi-Fi name and password, then the admin password.
        for (int i = 0; i < 40; i++) {
            // About 2 seconds of idling (40 × 50 ms) gives the reads time to finish; the welcome
            // must still be showing, with no activity started.
            idle(0);
            Thread.sleep(50);
        }
        assertEquals(null, shadowOf(askey).getNextStartedActivity());
        click(askey, R.string.elsaRio_introduction_getStarted);
        // Waits for the Wi-Fi form to show before typing into it.
        GatewayScreens.waitFor(() -> askey.findViewById(R.id.wifiSetup_hideOnLoad).getVisibility() == View.VISIBLE);
        type(askey, R.id.wifiSetup_ssidNameText, "Garden");
        type(askey, R.id.wifiSetup_passwordText, "garden-wifi-1");
        askey.findViewById(R.id.wifiSetup_cacheChangesButton).performClick();
        idle(1);
        assertFalse("Save waits for a valid admin password",
                askey.findViewById(R.id.changePassword_saveButton).isEnabled());
        type(askey, R.id.setupPassword_firstEntry, "N3w-admin-pw!");
        type(askey, R.id.setupPassword_secondEntryEditText, "N3w-admin-pw!");
        askey.findViewById(R.id.changePassword_saveButton).performClick();
        Intent niceWork = AppStart.waitForNextActivity(askey);
        assertNotNull(niceWork);
        AskeyKind state = gateway.state();
        // The name typed as "Garden" reached the gateway as "Garden-5GHz" on wlan0.
        assertEquals("Garden-5GHz", state.ssid("wlan0"));

        // "Nice work": the app joins the phone to the renamed network and finds the gateway on it.
        shadowOf(askey).receiveResult(niceWork, 1000, null);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        GatewayScreens.phoneOn("Garden-5GHz");
        // The app may register its network callback at any point, so the event is fired again on
        // each poll until a screen is started.
        GatewayScreens.waitFor(() -> {
            shadowOf(connectivity).setDefaultNetworkActive(true);
            return shadowOf(askey).peekNextStartedActivity() != null;
        });
        Intent done = shadowOf(askey).getNextStartedActivity();
        // Either Home or the poor-signal screen counts as the end of setup.
        assertTrue(String.valueOf(done), Arrays.asList(HomeActivity.class.getName(), PoorSignalStrengthActivity.class.getName())
                .contains(done.getComponent().getClassName()));
        // The phone was joined by suggesting the renamed network.
        assertEquals("Garden-5GHz", RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)
                .getNetworkSuggestions().get(0).getSsid());
    }

    @Test
    public void gatewayRenamedEarlierTakesANewAdminPasswordInTheShortSetup() throws Exception {
        gateway = GatewayStandIn.start(GatewayStandIn.Kind.ASKEY);
        AskeyKind state = gateway.state();
        // With both networks already renamed, the app skips the Wi-Fi steps and opens the password
        // screen right after the Askey screen.
        state.rename("wlan0", "Garden-5GHz");
        state.rename("wlan1", "Garden-2.4GHz");
        Activity plugIn = Robolectric.buildActivity(ElsaRioPlugInActivity.class).setup().get();
        click(plugIn, R.string.elsaRio_plugIn_getConnected);
        Activity askey = AppStart.start(AppStart.waitForNextActivity(plugIn));
        Activity password = AppStart.start(AppStart.waitForNextActivity(askey));
        assertTrue(password instanceof ElsaRioPasswordActivity);

        type(password, R.id.setupPassword_firstEntry, "N3w-admin-pw!");
        type(password, R.id.setupPassword_secondEntryEditText, "N3w-admin-pw!");
        password.findViewById(R.id.changePassword_saveButton).performClick();
        Intent next = AppStart.waitForNextActivity(password);
        // The new admin password must have reached the gateway by the time the next screen opens.
        assertEquals("N3w-admin-pw!", state.adminPassword());
        assertTrue(String.valueOf(next), Arrays.asList(HomeActivity.class.getName(), PoorSignalStrengthActivity.class.getName())
                .contains(next.getComponent().getClassName()));
    }

    /**
     * Lets a second of posted work run after each edit, so the app's input handling sees the text.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        idle(1);
    }

    /** Clicks the button that shows the given text. */
    private static void click(Activity activity, int text) {
        // Finds the button by its displayed text, so the test follows what the user sees rather
        // than a view id.
        View button = GatewayScreens.find(activity.getWindow().getDecorView(), activity.getString(text));
        assertNotNull(activity.getString(text), button);
        button.performClick();
        idle(0);
    }

    /**
     * idleFor advances the main looper's clock by the given seconds and runs what falls due; 0
     * runs only what is due now.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
