/*
 * Drives the Askey path of RouterGateway against a GatewayStandIn started as ASKEY. Before each
 * test the gateway is detected through selectGateway, and the detected type must be ASKEY. Each
 * test then calls RouterGateway methods and checks both the callback's result and the state that
 * AskeyKind records on the gateway side. Results arrive on callback objects whose await blocks
 * until they have run, so every step finishes before the next one starts.
 */
package hsi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.WifiNetwork;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.errors.ApiException;
import app.errors.AuthException;
import app.errors.RouterResetException;
import app.gateway.ResultTask;
import app.hsi.GatewayCallbacks.Done;
import app.hsi.GatewayCallbacks.Networks;
import app.hsi.GatewayCallbacks.Text;
import app.hsi.GatewayType;
import app.hsi.RouterGateway;
import gateway.AskeyKind;
import gateway.GatewayStandIn;

/**
 * The Askey client (AskeyGateway over ContextSession, ScheduleSync) through the RouterPresenter
 * that AppComponent gives the screens, against the stand-in playing ASKEY.
 */
@RunWith(RobolectricTestRunner.class)
public class AskeyGatewayTest {
    /**
     * MAC of the host the tests schedule and block. The other host, 02:00:00:00:20:02, is only
     * checked by name.
     */
    private static final String LAPTOP = "02:00:00:00:20:01";

    /**
     * Started in start and closed in stop, so every test talks to a gateway of its own.
     */
    private GatewayStandIn standIn;
    /**
     * The gateway's recorded state, read to confirm what each client call actually changed.
     */
    private AskeyKind askey;
    private RouterGateway gateway;

    @Before
    public void start() throws IOException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        standIn = GatewayStandIn.start(GatewayStandIn.Kind.ASKEY);
        askey = standIn.state();
        gateway = GatewayScreens.routerGateway();
        Done detected = new Done();
        // Detection has to succeed before anything else. The asserts below stop the test early if
        // it fails or if the gateway is taken for another type.
        gateway.selectGateway(detected);
        detected.await();
        assertTrue(detected.ok);
        assertEquals(GatewayType.ASKEY, gateway.getGatewayType());
    }

    @After
    public void stop() throws IOException {
        standIn.close();
    }

    @Test
    public void signsInWithTheFactoryPasswordRefusesAWrongOneAndChangesIt() {
        Done login = new Done();
        // logIn is given no password, so it signs in with whatever the client already holds.
        gateway.logIn(login);
        assertTrue("the stored factory hash logs in", login.await().ok);

        // Refused while the gateway is on its factory password (IfChanged "0"): RouterResetException.
        Done wrong = signIn("not-the-password");
        // A wrong password fails differently depending on the gateway's state:
        // RouterResetException here, while the factory password is in use, but AuthException for
        // the old password once it has been changed (below).
        assertFalse(wrong.ok);
        assertTrue(wrong.failure instanceof RouterResetException);
        assertTrue("the factory password typed in", signIn("admin").ok);

        Text changed = new Text();
        // Takes the current password first and the new one second. The new value is checked on the
        // gateway's own state, not only through the callback.
        gateway.changePassword("admin", "N3w-admin-pw", true, changed);
        assertNull(changed.await().failure);
        assertEquals("N3w-admin-pw", askey.adminPassword());

        Done again = new Done();
        // With no arguments, logIn now succeeds with the new password, so the change also replaced
        // the password the client signs in with.
        gateway.logIn(again);
        assertTrue("the stored new password logs in", again.await().ok);
        Done old = signIn("admin");
        assertFalse(old.ok);
        assertTrue(old.failure instanceof AuthException);
        assertTrue(signIn("N3w-admin-pw").ok);
    }

    @Test
    public void changesWifiReadsHostsSetsAScheduleAndABlockAndReboots() {
        // RouterGateway's names are the code's own: updateFirewall reads the Wi-Fi networks,
        // updateDeviceConfig saves one, updateSchedule loads the devices, updateTimeRange sets a
        // schedule, updateWifiSettings blocks a device, runOnGateway reboots.
        Networks networks = new Networks();
        gateway.updateFirewall(networks);
        WifiNetwork wlan0 = network(networks, "wlan0");
        assertEquals("ExampleWiFi-5GHz", wlan0.getSsid());
        assertEquals("stand-in-wifi", wlan0.getSecurity().getWpaPreSharedKey());

        wlan0.setSsid("Home-5G");
        wlan0.getSecurity().setWpaPreSharedKey("new-wifi-pass");
        Text saved = new Text();
        gateway.updateDeviceConfig(wlan0, saved);
        assertNull(saved.await().failure);
        // Checked first on the gateway's state and then by a fresh read through the client, so
        // both the write path and the read path show the new name and key.
        assertEquals("Home-5G", askey.ssid("wlan0"));
        assertEquals("new-wifi-pass", askey.wifiPassword("wlan0"));
        Networks reread = new Networks();
        gateway.updateFirewall(reread);
        assertEquals("Home-5G", network(reread, "wlan0").getSsid());
        assertEquals("new-wifi-pass", network(reread, "wlan0").getSecurity().getWpaPreSharedKey());

        Devices hosts = new Devices();
        gateway.updateSchedule(hosts);
        // Hosts are looked up by MAC; Devices.get fails the test when the MAC is absent.
        Device laptop = hosts.await().get(LAPTOP);
        assertEquals("Laptop", laptop.getDeviceName());
        assertEquals("Console", hosts.get("02:00:00:00:20:02").getDeviceName());

        Text scheduled = new Text();
        gateway.updateTimeRange(true, LAPTOP, new Weekday[]{Weekday.Monday}, GatewayScreens.at(8, 0), GatewayScreens.at(10, 0), true, scheduled);
        assertNull(scheduled.await().failure);
        String week = askey.scheduleOf(LAPTOP);
        // The week is 336 characters, read as seven days of 48 half-hour slots. First come 48
        // zeros for the day before Monday, then 16 zeros up to 08:00. Four ones cover 08:00 to
        // 10:00, and 336 - 48 - 20 = 268 zeros fill the rest.
        assertEquals("0".repeat(48 + 16) + "1111" + "0".repeat(336 - 48 - 20), week);

        Text blocked = new Text();
        // Passing the Device read earlier is enough to set the block on the gateway.
        gateway.updateWifiSettings(laptop, blocked);
        assertNull(blocked.await().failure);
        assertTrue(askey.blocked(LAPTOP));

        Devices reread2 = new Devices();
        gateway.updateSchedule(reread2);
        Device back = reread2.await().get(LAPTOP);
        // A second host read returns both the block flag and the same schedule string, so both
        // survive a round trip through the gateway.
        assertTrue(back.getParentalControlInformation().isBlacklisted());
        assertEquals(week, back.getParentalControlInformation().getSchedule().toString());

        Text reboot = new Text();
        gateway.runOnGateway(reboot);
        assertNull(reboot.await().failure);
        // Exactly one reboot is counted, since this test's gateway was started fresh.
        assertEquals(1, askey.rebootCount());
    }

    @Test
    public void aSaveIsSentAgainWhileTheGatewayAnswersWaitAtMostSixTimes() {
        Networks networks = new Networks();
        gateway.updateFirewall(networks);
        WifiNetwork wlan1 = network(networks, "wlan1");

        // The gateway answers "wait" five times before it accepts the save; the client keeps
        // resending and ends without a failure.
        askey.setSaveWaits(5);
        Text saved = new Text();
        gateway.updateDeviceConfig(wlan1, saved);
        assertNull(saved.await().failure);
        assertEquals(5, askey.waitsAnswered());

        askey.setSaveWaits(6);
        Text givenUp = new Text();
        gateway.updateDeviceConfig(wlan1, givenUp);
        // ModuleResultTask's RetryLimitException reaches the caller as the client's ApiException.
        assertTrue(givenUp.await().failure instanceof ApiException);
        // waitsAnswered adds up across both saves: 5 from the first save, then 6 from the second,
        // which the client gives up on, making 11.
        assertEquals(11, askey.waitsAnswered());
    }

    /**
     * Signs in through the sign-in controller and returns the finished Done, so callers can read
     * ok and failure.
     */
    private static Done signIn(String password) {
        Done result = new Done();
        GatewayScreens.signIn().setDeviceBlock(password, true, result);
        return result.await();
    }

    /** The network with this interface name, from a read that must have succeeded. */
    private static WifiNetwork network(Networks read, String ifname) {
        // Waits for the read and fails the test on a read error before the list is searched.
        assertNull(read.await().failure);
        for (WifiNetwork network : read.list) {
            // Networks are matched by getIdentifier, the interface name such as wlan0 or wlan1.
            if (network.getIdentifier().equals(ifname)) return network;
        }
        throw new AssertionError("no network " + ifname);
    }

    /**
     * Adapts ResultTask for waiting: run only releases the latch, and await then checks the
     * inherited error field, while get reads the inherited result.
     */
    private static final class Devices extends ResultTask {
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void run() {
            done.countDown();
        }

        Devices await() {
            // Blocks until run has been called, so error and result are read only after the client
            // has answered.
            GatewayScreens.await(done);
            assertNull(error);
            return this;
        }

        Device get(String mac) {
            Device device = result.getDevice(mac);
            // getDevice gives null for an unknown MAC; that is turned into an AssertionError that
            // names the MAC.
            if (device == null) throw new AssertionError("no device " + mac);
            return device;
        }
    }
}
