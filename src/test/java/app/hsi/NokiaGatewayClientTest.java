/*
 * Tests the router presenter's calls against a GatewayStandIn of Kind.NOKIA, reading the gateway's
 * NokiaKind state afterwards to confirm that each change reached it. Every test starts its own
 * gateway and runs detection first, then closes the gateway, so no state carries between tests.
 * Sign-in goes through the sign-in screen's presenter, and the later requests rely on that
 * session. The tests cover settings changes, a restart, device lists pushed over the websocket, a
 * refused password and a session the gateway ends.
 */
package app.hsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.model.DeviceList;
import com.valsaro.homeisq.model.WifiNetwork;
import com.valsaro.homeisq.model.Weekday;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.errors.AuthException;
import app.gateway.ResultTask;
import app.hsi.GatewayCallbacks.Done;
import app.hsi.GatewayCallbacks.Networks;
import app.hsi.GatewayCallbacks.Text;
import app.network.NokiaRestartCallback;
import gateway.GatewayStandIn;
import gateway.NokiaKind;

/**
 * The Nokia client, through the router presenter that the screens get, against the stand-in
 * playing a Nokia gateway. The RouterGateway members are named for other things: each comment
 * says what the call does on a Nokia gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class NokiaGatewayClientTest {
    /**
     * LAPTOP and CONSOLE are on the gateway from the start; PHONE is added during a test.
     */
    private static final String LAPTOP = "02:00:00:00:10:01";
    private static final String CONSOLE = "02:00:00:00:10:02";
    private static final String PHONE = "02:00:00:00:10:03";

    private GatewayStandIn standIn;
    private NokiaKind nokia;
    private RouterGateway gateway;

    @Before
    public void detectTheGateway() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        standIn = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        nokia = standIn.state();
        gateway = GatewayScreens.routerGateway();
        Done detected = new Done();
        gateway.selectGateway(detected);
        // Detection must succeed here, so each test begins with the presenter already set to this
        // gateway.
        assertTrue(detected.await().ok);
    }

    @After
    public void stopTheGateway() throws Exception {
        standIn.close();
    }

    @Test
    public void signsInReadsAndRenamesTheWifiResetsThePinAndRestarts() {
        assertTrue(signIn(nokia.adminPassword()).ok);

        WifiNetwork home = wifiNetworks().list.get(0);
        assertEquals("HomeNet-5A1C", home.getSsid());
        home.setSsid("Renamed-Net");
        Text renamed = new Text();
        gateway.updateLanSettings(home, renamed); // whw_onboarding_app.cgi ConfigWhwPswd
        assertNull(renamed.await().failure);
        assertEquals("Renamed-Net", wifiNetworks().list.get(0).getSsid());
        // The gateway's own record changed too, not only the list the presenter returns.
        assertEquals("Renamed-Net", nokia.ssid(5));

        String pin = nokia.pin();
        Done pinReset = new Done();
        gateway.fetchStatus(pinReset); // login_password_reset_app.cgi act=reset
        assertTrue(pinReset.await().ok);
        // The PIN read before the reset must differ from the one after it.
        assertNotEquals(pin, nokia.pin());

        CountDownLatch restarted = new CountDownLatch(1);
        // Starts non-null so that the null check below passes only if the callback ran and cleared
        // it; an array because the anonymous class can only write through a final reference.
        Exception[] restartError = {new Exception("no answer")};
        gateway.runOnGateway(new NokiaRestartCallback() { // service_function_app.cgi Reboot
            @Override
            public void run() {
                restartError[0] = error;
                restarted.countDown();
            }
        });
        GatewayScreens.await(restarted);
        assertNull(restartError[0]);
        // Exactly one reboot, so the request was sent once.
        assertEquals(1, nokia.rebootCount());
    }

    @Test
    public void listsDevicesAsPushedThenBlocksAndSchedulesOne() {
        assertTrue(signIn(nokia.adminPassword()).ok);
        Devices devices = new Devices();
        gateway.updateSchedule(devices); // opens the websocket, which pushes AllDeviceInfo
        devices.awaitDevice(LAPTOP);
        assertNotNull(devices.list.getDevice(CONSOLE));
        nokia.addDevice(PHONE, "Phone", "192.168.12.103", true); // pushed as NewDeviceAdded
        // Waits for a published list that holds PHONE; lists published before the addition do not
        // release it.
        devices.awaitDevice(PHONE);

        Text blocked = new Text();
        gateway.updateWifiSettings(devices.list.getDevice(LAPTOP), blocked); // its own profile, internet off
        assertNull(blocked.await().failure);
        assertTrue(nokia.blocked(LAPTOP));
        // Only the chosen device is blocked; CONSOLE stays open.
        assertFalse(nokia.blocked(CONSOLE));

        Weekday[] monday = {Weekday.Monday};
        Text added = new Text();
        gateway.updateTimeRange(true, CONSOLE, monday, GatewayScreens.at(21, 0), GatewayScreens.at(23, 0), true, added);
        assertNull(added.await().failure);
        assertEquals(1, nokia.scheduleCount(CONSOLE));
        Text removed = new Text();
        // The same arguments with the flag false remove the schedule, taking the count from 1 back
        // to 0.
        gateway.updateTimeRange(true, CONSOLE, monday, GatewayScreens.at(21, 0), GatewayScreens.at(23, 0), false, removed);
        assertNull(removed.await().failure);
        assertEquals(0, nokia.scheduleCount(CONSOLE));
    }

    @Test
    public void wrongAdminPasswordIsRefusedAndSoIsEveryRequest() {
        Done refused = signIn("not-the-password");
        assertFalse(refused.ok);
        assertTrue(refused.failure instanceof AuthException);
        // A later request fails the same way, so the refused sign-in left no usable session.
        assertTrue(wifiNetworks().failure instanceof AuthException);
    }

    @Test
    public void signsInAgainWhenTheGatewayEndsTheSession() {
        assertTrue(signIn(nokia.adminPassword()).ok);
        assertNull(wifiNetworks().failure);
        nokia.endSessions(); // the next request with the old cookie gets 401
        Networks again = wifiNetworks();
        // The 401 never reaches the callback: the presenter signs in again with the saved password
        // and the list comes back.
        assertNull(again.failure);
        assertEquals("HomeNet-5A1C", again.list.get(0).getSsid());
    }

    /** Signs in as the sign-in screen does: saves the password, then the presenter logs in with it. */
    private Done signIn(String password) {
        Done done = new Done();
        GatewayScreens.signIn().setDeviceBlock(password, false, done);
        return done.await();
    }

    private Networks wifiNetworks() {
        Networks networks = new Networks();
        gateway.updateFirewall(networks); // wlan_list_app.cgi
        return networks.await();
    }

    /** The device list listener: every list the presenter publishes, awaited by a MAC in it. */
    private static final class Devices extends ResultTask {
        /**
         * Volatile since run and awaitDevice can be called from different threads.
         */
        volatile DeviceList list;
        volatile String wanted;
        volatile CountDownLatch found;

        @Override
        public void run() {
            // Each published list replaces the previous one before the check.
            list = result;
            check();
        }

        void awaitDevice(String mac) {
            // The wanted MAC and the latch are set before the check, so a list that already holds
            // the MAC releases the wait at once; otherwise a later run does.
            wanted = mac;
            found = new CountDownLatch(1);
            check();
            GatewayScreens.await(found);
        }

        private void check() {
            // found is null until the first awaitDevice and list until the first publish, so the
            // two may come in either order.
            if (found != null && list != null && list.getDevice(wanted) != null) {
                found.countDown();
            }
        }
    }
}
