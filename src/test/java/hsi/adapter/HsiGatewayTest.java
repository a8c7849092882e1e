/*
 * Tests the HSI path of RouterGateway and the sign-in controller against a GatewayStandIn started
 * as HSI. Results are checked both through callbacks and through the state that HsiKind records.
 * Where a test depends on the Remote Config switch feature_advanced_ssid, it sets the switch
 * first. detect then stores the admin password through a sign-in and runs gateway detection, and
 * the other calls follow that. The tests cover token renewal, status and host reads, schedules,
 * adding, changing and deleting Wi-Fi networks, resetting the admin password with a PIN,
 * rebooting, and input the client refuses before anything is sent.
 */
package hsi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.DeviceList;
import com.valsaro.homeisq.model.EncryptionMode;
import com.valsaro.homeisq.model.NetworkStatus;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.SecurityMode;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.WifiNetwork;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.errors.AuthException;
import app.errors.DuplicateSsidException;
import app.errors.InvalidPinException;
import app.errors.NotSupportedException;
import app.gateway.ModelResultTask;
import app.gateway.ResultTask;
import app.gateway.RouterCommand;
import app.gateway.RouterTask;
import app.hsi.GatewayCallbacks.Done;
import app.hsi.GatewayCallbacks.Networks;
import app.hsi.GatewayCallbacks.Text;
import app.hsi.GatewayType;
import app.hsi.RouterGateway;
import app.presenter.DeviceBlockController;
import gateway.GatewayStandIn;
import gateway.HsiKind;

/**
 * The HSI client (HsiAdapter over HsiApiService and its AuthInterceptor) as the app joins it:
 * AppComponent's router gateway and the sign-in screen's controller, with the stand-in playing
 * the HSI gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class HsiGatewayTest {

    private GatewayStandIn standIn;
    private HsiKind hsi;
    private RouterGateway gateway;
    /**
     * The sign-in screen's controller. setDeviceBlock stores the password given and signs in with
     * it, reporting on a Done.
     */
    private DeviceBlockController signIn;

    @Before
    public void start() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        standIn = GatewayStandIn.start(GatewayStandIn.Kind.HSI);
        hsi = standIn.state();
        gateway = GatewayScreens.routerGateway();
        signIn = GatewayScreens.signIn();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void signsInAndManagesTheWifiNetworks() {
        advancedSsid(true);
        detect();
        // A wrong password fails with AuthException here; there is no separate factory-password
        // error as on the Askey path.
        assertTrue(signIn("not-the-password").failure instanceof AuthException);
        assertTrue(signIn(hsi.adminPassword()).ok);

        // An expired token: the 401 renews the session and the read goes through.
        hsi.expireTokens();
        // The count is taken after the tokens expire, so the +1 below counts only the renewal the
        // next read triggers: one 401, one new token, and the read still succeeds.
        int issued = hsi.tokensIssued();
        WifiNetwork home = networks().get(0);
        assertEquals(issued + 1, hsi.tokensIssued());
        assertEquals("HomeNet-5A1C", home.getSsid());

        home.setSsid("Renamed");
        home.getSecurity().setWpaPreSharedKey("new-wifi-key");
        Text changed = new Text();
        // On this path updateLanSettings writes a changed network. The name is checked by reading
        // back through the client, and the key on the gateway's state.
        gateway.updateLanSettings(home, changed);
        assertNull(changed.await().failure);
        assertEquals("Renamed", networks().get(0).getSsid());
        assertEquals("new-wifi-key", hsi.wifiPassword(0));

        Done added = new Done();
        // restartDevice with a NewWifiNetwork adds a network. The list grows to two, and the new
        // entry carries the key that newNetwork sets.
        gateway.restartDevice(newNetwork("Guests"), added);
        assertTrue(added.await().ok);
        List<WifiNetwork> networks = networks();
        assertEquals(2, networks.size());
        assertEquals("guest-wifi-key", networks.get(1).getSecurity().getWpaPreSharedKey());
        Done deleted = new Done();
        // updateDeviceName with the second network deletes it. One SSID is left, the renamed first
        // network.
        gateway.updateDeviceName(networks.get(1), deleted);
        assertTrue(deleted.await().ok);
        assertEquals(1, hsi.ssidCount());
        assertEquals("Renamed", hsi.ssid(0));
    }

    @Test
    public void readsTheGatewaySetsSchedulesResetsTheAdminPasswordAndReboots() {
        detect();

        // The latch waits for four callbacks, while got has five slots because runWhenReady fills
        // two. Each slot holds either the value or the error, so a failure shows up as a wrong
        // value or a failed cast below instead of a hang.
        CountDownLatch read = new CountDownLatch(4);
        Object[] got = new Object[5];
        gateway.loadWifiChannels(new RouterCommand() {
            @Override
            public void run() {
                got[0] = error == null ? status : error;
                read.countDown();
            }
        });
        gateway.subscribeEvents(new ModelResultTask() {
            @Override
            public void run() {
                got[1] = error == null ? response.getApps() : error;
                read.countDown();
            }
        });
        gateway.runWhenReady(new RouterTask() {
            @Override
            public void run() {
                got[2] = error == null ? settings.getImei() : error;
                got[3] = error == null ? device.getApps() : error;
                read.countDown();
            }
        });
        gateway.updateSchedule(new ResultTask() {
            @Override
            public void run() {
                got[4] = error == null ? result : error;
                read.countDown();
            }
        });
        // Waits for all four callbacks, whatever order they finish in, before any slot is read.
        GatewayScreens.await(read);
        NetworkStatus cell = (NetworkStatus) got[0];
        assertEquals("LTE", cell.getTechStatus());
        assertEquals("4", cell.getSignalLevel());
        // The model response and the device info report the same firmware string, checked in slots
        // 1 and 3.
        assertEquals("1.00.00-standin", got[1]);
        assertEquals("000000000000001", got[2]);
        assertEquals("1.00.00-standin", got[3]);
        DeviceList clients = (DeviceList) got[4];
        assertEquals(3, clients.size());
        Device laptop = clients.getDevice("02:00:00:00:10:01");
        assertEquals("Laptop", laptop.getDeviceName());

        // Monday 22:00 to 06:00 runs past midnight, so it is sent as two windows.
        Text scheduled = new Text();
        // The end time comes before the start time, so the window crosses midnight. The JSON shows
        // it split into 22:00 to 24:00 on Monday and 00:00 to 06:00 on Tuesday, the next day.
        gateway.updateTimeRange(true, laptop.getDeviceMac(), new Weekday[] {Weekday.Monday},
                GatewayScreens.at(22, 0), GatewayScreens.at(6, 0), true, scheduled);
        assertNull(scheduled.await().failure);
        assertEquals("{\"mac\":\"02:00:00:00:10:01\",\"isEnabled\":true,\"ban\":false,\"timelines\":["
                        + "{\"startTime\":\"22:00\",\"endTime\":\"24:00\",\"daysOfWeek\":[\"monday\"]},"
                        + "{\"startTime\":\"00:00\",\"endTime\":\"06:00\",\"daysOfWeek\":[\"tuesday\"]}]}",
                hsi.schedules().get("02:00:00:00:10:01").toString());
        Text unscheduled = new Text();
        // updateRadioSettings with the laptop removes its schedule, and the gateway is left with
        // none.
        gateway.updateRadioSettings(laptop, unscheduled);
        assertNull(unscheduled.await().failure);
        assertTrue(hsi.schedules().isEmpty());

        // A new admin password, then forgotten: the gateway shows a PIN, the PIN signs in, and
        // the reset puts back the password printed on the label.
        assertTrue(signIn("stand-in-admin").ok);
        Text changed = new Text();
        // The current password has to match, which the sign-in just before confirms. The new one
        // is then read from the gateway's state.
        gateway.changePassword("stand-in-admin", "new-admin-pass", true, changed);
        assertNull(changed.await().failure);
        assertEquals("new-admin-pass", hsi.adminPassword());
        Done pinShown = new Done();
        // The reset runs in order: fetchStatus makes the gateway show a PIN, setHostName sends
        // that PIN, and cancelPending restores the label password.
        gateway.fetchStatus(pinShown);
        assertTrue(pinShown.await().ok);
        Done pinAccepted = new Done();
        gateway.setHostName(String.valueOf(hsi.pin()), pinAccepted);
        assertTrue(pinAccepted.await().ok);
        Done reset = new Done();
        gateway.cancelPending(reset);
        assertTrue(reset.await().ok);
        // Logs out before checking, so the sign-in that follows has to succeed with the restored
        // password.
        gateway.logOut();
        assertEquals("stand-in-admin", hsi.adminPassword());
        assertTrue(signIn("stand-in-admin").ok);

        Done rebooted = new Done();
        gateway.runOnGateway(rebooted);
        assertTrue(rebooted.await().ok);
        // Exactly one reboot, since every test starts its own gateway.
        assertEquals(1, hsi.rebootCount());
    }

    @Test
    public void aTokenPastItsLastRefreshIsReplacedByANewSignIn() {
        advancedSsid(true);
        detect();
        // The sign-in's token allows three refreshes; the fourth renewal signs in again.
        for (int renewal = 1; renewal <= 4; renewal++) {
            hsi.expireTokens();
            assertEquals("HomeNet-5A1C", networks().get(0).getSsid());
        }
    }

    @Test
    public void badInputIsRefusedBeforeTheGatewayChanges() {
        advancedSsid(true);
        detect();
        // A PIN that is not a number and a wrong current admin password: refused at once.
        Done pin = new Done();
        // "12a4" is not a number. The Done has already run when the call returns (its latch is 0
        // without await), so the PIN is refused before any request is sent.
        gateway.setHostName("12a4", pin);
        assertEquals(0, pin.ran.getCount());
        assertTrue(pin.failure instanceof InvalidPinException);
        Text password = new Text();
        // A wrong current password is refused the same way, and the gateway keeps its admin
        // password.
        gateway.changePassword("not-the-password", "new-admin-pass", true, password);
        assertEquals(0, password.ran.getCount());
        assertTrue(password.failure instanceof AuthException);
        assertEquals("stand-in-admin", hsi.adminPassword());

        // A network renamed to the name of another one: refused before the configuration is written.
        Done added = new Done();
        gateway.restartDevice(newNetwork("Guests"), added);
        assertTrue(added.await().ok);
        WifiNetwork guests = networks().get(1);
        // This name is already used by the first network. The save fails with
        // DuplicateSsidException, and the gateway still calls network 1 "Guests".
        guests.setSsid("HomeNet-5A1C");
        Text renamed = new Text();
        gateway.updateLanSettings(guests, renamed);
        assertTrue(renamed.await().failure instanceof DuplicateSsidException);
        assertEquals("Guests", hsi.ssid(1));
    }

    @Test
    public void withoutTheAdvancedSsidSwitchTheBandConfigurationIsUsed() {
        // With the switch off, adding a network is refused at once with NotSupportedException. The
        // single network lists both bands, and updateDeviceConfig, not updateLanSettings, is the
        // call that changes it.
        advancedSsid(false);
        detect();
        Done added = new Done();
        gateway.restartDevice(newNetwork("Guests"), added);
        assertEquals(0, added.ran.getCount());
        assertTrue(added.failure instanceof NotSupportedException);

        WifiNetwork home = networks().get(0);
        assertEquals(new HashSet<>(List.of("2.4", "5")), home.getFrequencies());
        home.setSsid("Renamed");
        home.getSecurity().setWpaPreSharedKey("new-wifi-key");
        Text changed = new Text();
        gateway.updateDeviceConfig(home, changed);
        assertNull(changed.await().failure);
        assertEquals("Renamed", networks().get(0).getSsid());
        assertEquals(1, hsi.ssidCount());
        assertEquals("new-wifi-key", hsi.wifiPassword(0));
    }

    /** Remote Config's switch for the whole-list Wi-Fi configuration (add, change, delete). */
    private static void advancedSsid(boolean on) {
        CountDownLatch set = new CountDownLatch(1);
        // setDefaultsAsync finishes in the background; waiting for its completion listener makes
        // sure the new value is in place before detection runs.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("feature_advanced_ssid", on))
                .addOnCompleteListener(task -> set.countDown());
        GatewayScreens.await(set);
    }

    /**
     * The password a sign-in stored is what detection signs in with; stored before any gateway
     * is known, the sign-in itself reports no gateway.
     */
    private void detect() {
        // The Done is not awaited or checked; only the password this call stores matters here.
        signIn.setDeviceBlock(hsi.adminPassword(), true, new Done());
        Done detected = new Done();
        gateway.selectGateway(detected);
        // Detection must succeed with that stored password and report the gateway as HSI.
        assertTrue(detected.await().ok);
        assertEquals(GatewayType.HSI, gateway.getGatewayType());
    }

    /** Signs in as the sign-in screen does: the password is stored, then used. */
    private Done signIn(String password) {
        Done result = new Done();
        // Awaits the result so the caller can read ok and failure straight away.
        signIn.setDeviceBlock(password, true, result);
        return result.await();
    }

    private List<WifiNetwork> networks() {
        Networks read = new Networks();
        gateway.updateFirewall(read);
        // A read error fails the test here, with this message, before the list is returned.
        assertNull("the networks were not read", read.await().failure);
        return read.list;
    }

    /**
     * A WPA2/AES network on both bands with the key "guest-wifi-key", which the add test reads
     * back from the second network.
     */
    private static NewWifiNetwork newNetwork(String ssid) {
        return new NewWifiNetwork(ssid, SecurityMode.Wpa2, EncryptionMode.Aes, "guest-wifi-key",
                new HashSet<>(List.of("2.4", "5")), false);
    }

}
