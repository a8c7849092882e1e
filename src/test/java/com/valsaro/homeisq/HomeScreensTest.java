/*
 * Drives HomeActivity under Robolectric against a GatewayStandIn and checks both what the screens
 * show and what the gateway recorded: reboot counts, schedule rules and network names. Every test
 * first calls home(kind), directly or through restartFromMore. That call starts the gateway into
 * the shared field, which stopTheGateway closes afterwards, so nothing may read gateway before it.
 * The helpers tab, tap, save and GatewayScreens.waitFor advance the main looper after each click.
 * Otherwise the gateway's callbacks and fragment transactions would not have landed when the
 * assertions run.
 */
package com.valsaro.homeisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.FinishedSetupActivity;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.activity.GatewayRestartActivity;
import com.valsaro.homeisq.activity.GatewayRestartWaitActivity;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.MainActivity;
import com.valsaro.homeisq.activity.MainActivityTest;
import com.valsaro.homeisq.model.TimeBlock;
import com.valsaro.homeisq.model.Weekday;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import app.hsi.GatewayCallbacks.Text;
import app.ui2.WifiSettingsFragment;
import app.ui2.WifiUpdateFragment;
import gateway.AskeyKind;
import gateway.GatewayStandIn;
import gateway.HsiKind;
import gateway.NokiaKind;

/**
 * The signed-in home as a returning user reaches it (launcher, ReturningUser, Home; Askey from the
 * end of its setup), with the stand-in gateway playing each kind: its tabs and the screens they
 * open, by clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Device address under which blocks saved from the Console's schedule screen are read back
     * with schedules(CONSOLE), so the tests expect the device listed as Console to carry it.
     */
    private static final String CONSOLE = "02:00:00:00:10:02";

    /**
     * Assigned by home(kind) at the start of each test and closed by stopTheGateway.
     */
    private GatewayStandIn gateway;

    /**
     * Runs after every test, including one whose assertions failed, so no test leaves its gateway
     * open for the next.
     */
    @After
    public void stopTheGateway() throws IOException {
        gateway.close();
    }

    @Test
    public void restartFromMoreOnNokia() {
        restartFromMore(GatewayStandIn.Kind.NOKIA, false);
        // Exactly one reboot request reached the gateway through More, Restart and the wait
        // screen.
        assertEquals(1, gateway.<NokiaKind>state().rebootCount());
    }

    @Test
    public void leavingTheRestartWaitAndComingBackRestartsTheGatewayOnce() {
        restartFromMore(GatewayStandIn.Kind.NOKIA, true);
        // Still one: taking the wait screen through pause, stop, restart, start and resume must
        // not send the reboot a second time.
        assertEquals(1, gateway.<NokiaKind>state().rebootCount());
    }

    @Test
    public void restartFromMoreOnHsi() {
        restartFromMore(GatewayStandIn.Kind.HSI, false);
        assertEquals(1, gateway.<HsiKind>state().rebootCount());
    }

    @Test
    public void restartFromMoreOnAskey() {
        restartFromMore(GatewayStandIn.Kind.ASKEY, false);
        assertEquals(1, gateway.<AskeyKind>state().rebootCount());
    }

    @Test
    public void editingAScheduleBlockOnNokiaReplacesItsRule() {
        HomeActivity home = home(GatewayStandIn.Kind.NOKIA);
        Text added = new Text(); // a block the user added on an earlier visit: Monday 6:00-7:30 AM
        // Seeds the rule through the same RouterGateway the screens get, with today's date at 6:00
        // and 7:30, instead of adding it through the screens.
        GatewayScreens.routerGateway().updateTimeRange(true, CONSOLE, new Weekday[] {Weekday.Monday},
                GatewayScreens.at(6, 0), GatewayScreens.at(7, 30), true, added);
        // The seed must report no failure before the schedule screen is opened, or the screen
        // could read the gateway before the rule exists.
        assertNull(added.await().failure);

        openConsoleSchedule(home);
        View monday = monday(home);
        assertEquals(List.of("6:00-7:30"), blocksOn(monday));
        // Tapping the block's start time opens the block sheet in edit mode for that block.
        tap(monday, "6:00");
        View sheet = blockSheet(home);
        ((Spinner) sheet.findViewById(R.id.deviceScheduling_minuteStartSpinner)).setSelection(1); // 6:30
        ((Spinner) sheet.findViewById(R.id.deviceScheduling_hourEndSpinner)).setSelection(7); // 8
        ((Spinner) sheet.findViewById(R.id.deviceScheduling_minuteEndSpinner)).setSelection(0); // 8:00
        // Save returns only once the sheet has closed, so the gateway state read next already
        // holds the edit.
        save(home, sheet);

        // A single rule is left, on day 1 (Monday, counting Sunday as 0), so the edit replaced the
        // 6:00-7:30 rule rather than adding a second one.
        assertEquals(List.of("1 6:30-8:00"), gateway.<NokiaKind>state().schedules(CONSOLE));
        // The column is looked up again because the week view is rebuilt after the save.
        assertEquals(List.of("6:30-8:00"), blocksOn(monday(home)));
    }

    @Test
    public void aNewBlockAcrossMidnightOnNokiaGoesInAsTwoRules() {
        HomeActivity home = home(GatewayStandIn.Kind.NOKIA);
        openConsoleSchedule(home);
        // The create button opens the same block sheet with no block, so Save adds a new rule.
        home.findViewById(R.id.deviceScheduling_createScheduleButton).performClick();
        // Idling lets the sheet's fragment attach before blockSheet looks it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = blockSheet(home);
        ((Spinner) sheet.findViewById(R.id.deviceScheduling_hourStartSpinner)).setSelection(9); // 10
        ((Spinner) sheet.findViewById(R.id.deviceScheduling_minuteStartSpinner)).setSelection(0);
        sheet.findViewById(R.id.deviceScheduling_startPM).performClick(); // 10:00 PM
        ((Spinner) sheet.findViewById(R.id.deviceScheduling_hourEndSpinner)).setSelection(0); // 1
        ((Spinner) sheet.findViewById(R.id.deviceScheduling_minuteEndSpinner)).setSelection(0);
        sheet.findViewById(R.id.deviceScheduling_endAM).performClick(); // 1:00 AM
        save(home, sheet);

        // The dialog starts on the day half an hour from now; the rest goes on the day after.
        Calendar start = Calendar.getInstance();
        // The thirty minutes come from the comment above, so the expected day is the day the
        // dialog starts on.
        start.add(Calendar.MINUTE, 30);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so day runs from 0 to 6, the same numbering the
        // rules use, with Monday as 1.
        int day = start.get(Calendar.DAY_OF_WEEK) - 1;
        // The 22:00-1:00 block is split at midnight: 22:00-0:00 on day and 0:00-1:00 on the next
        // day. On a Saturday, day is 7 - 1 = 6, so the second rule goes on (6 + 1) % 7 = 0,
        // Sunday.
        assertEquals(List.of(day + " 22:00-0:00", (day + 1) % 7 + " 0:00-1:00"),
                gateway.<NokiaKind>state().schedules(CONSOLE));
    }

    @Test
    public void renamingThePhonesNetworkOnNokiaRejoinsItUnderTheNewName() {
        HomeActivity home = home(GatewayStandIn.Kind.NOKIA);
        // The phone is put on the very network being renamed; the ASKEY test renames a network the
        // phone is not on and expects no suggestion.
        String ssid = gateway.<NokiaKind>state().ssid(1);
        GatewayScreens.phoneOn(ssid);
        rename(home, ssid, "renamed-pass-1");

        WifiManager phone = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // Polls until the app has handed the phone a network suggestion, which must carry the new
        // name and the password typed in rename.
        GatewayScreens.waitFor(() -> !phone.getNetworkSuggestions().isEmpty());
        List<WifiNetworkSuggestion> asked = phone.getNetworkSuggestions();
        assertEquals("Renamed-Net", asked.get(0).getSsid());
        assertEquals("renamed-pass-1", asked.get(0).getPassphrase());
        GatewayScreens.phoneOn("Renamed-Net"); // the phone joins it
        ShadowConnectivityManager connectivity = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class));
        // Each round marks the default network active again, so the app's wait for connectivity
        // can end; the loop stops once Home shows the Wi-Fi list again.
        GatewayScreens.waitFor(() -> {
            connectivity.setDefaultNetworkActive(true);
            return shown(home) instanceof WifiSettingsFragment;
        });
        // The gateway itself now holds the new name for network 1.
        assertEquals("Renamed-Net", gateway.<NokiaKind>state().ssid(1));
    }

    @Test
    public void renamingAnotherNetworkOnAskeyGoesStraightBackToTheList() {
        HomeActivity home = home(GatewayStandIn.Kind.ASKEY);
        // The phone sits on wlan0 while wlan1 is renamed, keeping wlan1's own password.
        GatewayScreens.phoneOn(gateway.<AskeyKind>state().ssid("wlan0"));
        rename(home, gateway.<AskeyKind>state().ssid("wlan1"), gateway.<AskeyKind>state().wifiPassword("wlan1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown(home) instanceof WifiSettingsFragment);
        // With the phone's own network unchanged, the app asks the phone to join nothing.
        assertTrue(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)
                .getNetworkSuggestions().isEmpty());
        assertEquals("Renamed-Net", gateway.<AskeyKind>state().ssid("wlan1"));
    }

    @Test
    public void aCellMetricsInfoSheetIsRestoredWhenThePhoneTurns() {
        HomeActivity home = home(GatewayStandIn.Kind.NOKIA);
        // Index 4 is the More tab, the same tab that holds Restart in restartFromMore.
        tab(home, 4);
        home.findViewById(R.id.cell_tower_info_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();
        // The metrics arrive from the gateway after the screen opens, so the RSRP label is waited
        // for rather than expected at once.
        GatewayScreens.waitFor(() -> GatewayScreens.find(screen, "RSRP") != null);
        // Tapping the label opens the info sheet inside the CELL_TOWER_INFO fragment's child
        // manager, where the next line looks for it.
        tap(screen, "RSRP");
        Fragment cellInfo = home.getSupportFragmentManager().findFragmentByTag("CELL_TOWER_INFO");
        assertNotNull(cellInfo.getChildFragmentManager().findFragmentByTag("CellularMetricsMoreInfoBottomSheetDialogFragment"));
        // The phone turns: a new activity from the saved state, which makes the sheet again as
        // the framework does, without arguments.
        Bundle saved = new Bundle();
        // Saves state as the framework does before the activity is destroyed and made again.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, saved);
        // A fresh activity with the same intent, set up from the saved bundle, so the sheet can
        // only come back through state restoration.
        HomeActivity turned = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(saved).get();
        cellInfo = turned.getSupportFragmentManager().findFragmentByTag("CELL_TOWER_INFO");
        assertNotNull(cellInfo.getChildFragmentManager().findFragmentByTag("CellularMetricsMoreInfoBottomSheetDialogFragment"));
    }

    /**
     * Wi-Fi tab, the network named ssid, the name Renamed-Net and the given password, Save, both
     * confirmations, the countdown, Next.
     */
    private static void rename(HomeActivity home, String ssid, String password) {
        // Fine location is granted and location services turned on before the Wi-Fi tab opens, so
        // the screen finds both from its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLocationEnabled(true);
        tab(home, 2);
        View screen = home.getWindow().getDecorView();
        // Network names come from the gateway, so the list is waited for before the tap.
        GatewayScreens.waitFor(() -> GatewayScreens.find(screen, ssid) != null);
        tap(screen, ssid);
        WifiUpdateFragment edit = (WifiUpdateFragment) shown(home);
        ((EditText) edit.requireView().findViewById(R.id.wifiDetails_ssidNameText)).setText("Renamed-Net");
        ((EditText) edit.requireView().findViewById(R.id.wifiDetails_passwordText)).setText(password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.requireView().findViewById(R.id.wifidetails_saveWifiSettingsButton).performClick();
        // Each confirmation is a new alert dialog; the latest one is accepted and the looper idled
        // so that the next one can appear.
        for (int confirmation = 0; confirmation < 2; confirmation++) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The Update dialog appears only once the app has moved past both confirmations.
        GatewayScreens.waitFor(() -> edit.getChildFragmentManager().findFragmentByTag("Update") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90)); // the countdown runs out
        ((DialogFragment) edit.getChildFragmentManager().findFragmentByTag("Update")).requireView()
                .findViewById(R.id.reconfigure_next_button).performClick();
    }

    /**
     * More shows Restart; Restart, then the wait screen restarts the gateway and returns Home. With
     * switchAway, the user goes to another app and back as the wait begins.
     */
    private void restartFromMore(GatewayStandIn.Kind kind, boolean switchAway) {
        HomeActivity home = home(kind);
        tab(home, 4);
        View restart = home.findViewById(R.id.restart_btn);
        assertTrue("More shows Restart", restart.isShown());
        restart.performClick();
        // AppStart.start builds the activity that More asked to start.
        Activity confirm = AppStart.start(shadowOf(home).getNextStartedActivity());
        assertTrue(confirm instanceof GatewayRestartActivity);
        confirm.findViewById(R.id.restart_button).performClick();
        // The wait screen is built from the intent the confirm screen started, so it receives
        // whatever extras that screen passed on.
        ActivityController<GatewayRestartWaitActivity> waiting = Robolectric.buildActivity(
                GatewayRestartWaitActivity.class, shadowOf(confirm).getNextStartedActivity()).setup();
        if (switchAway) {
            waiting.pause().stop().restart().start().resume();
        }
        Activity wait = waiting.get();
        Intent next = null;
        // Gives the wait screen at most 200 rounds; each moves the looper's clock on one second
        // and sleeps 50 ms of real time so the gateway's threads can answer. That allows 200 s of
        // looper time and about 10 s of sleep.
        for (int second = 0; second < 200 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            sleep();
            next = shadowOf(wait).getNextStartedActivity();
        }
        // The wait must end by opening Home and nothing else.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- a returning user on the home screen ----

    /**
     * Starts the stand-in playing kind, signs in as on an earlier visit, and opens the app from
     * the launcher until it reaches Home. Askey opens Home as the end of its setup does.
     */
    private HomeActivity home(GatewayStandIn.Kind kind) {
        try {
            // Stored in the field before anything else runs, so stopTheGateway can close it even
            // if a later step fails.
            gateway = GatewayStandIn.start(kind);
        } catch (IOException e) {
            // Wrapped as unchecked so the tests and helpers calling home need not declare
            // IOException.
            throw new IllegalStateException(e);
        }
        // The Firebase app must exist before MainActivityTest.setRemoteDefaults reaches Remote
        // Config.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Remote Config keeps its defaults in the Firebase app, which outlives a test: none here.
        MainActivityTest.setRemoteDefaults(Map.of());
        AppStart.earlierVisit(gateway);
        // ASKEY enters from FinishedSetupActivity and every other kind from a launcher intent to
        // MainActivity.
        Activity activity = kind == GatewayStandIn.Kind.ASKEY
                ? Robolectric.buildActivity(FinishedSetupActivity.class).setup().get()
                : Robolectric.buildActivity(MainActivity.class,
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        if (activity instanceof FinishedSetupActivity) {
            ((FinishedSetupActivity) activity).saveAndContinue(null);
        }
        // Follows each screen the current one starts until Home is reached; the assertion names
        // the screen that opened nothing.
        while (!(activity instanceof HomeActivity)) {
            Intent next = AppStart.waitForNextActivity(activity);
            assertNotNull("no screen after " + activity.getClass().getSimpleName(), next);
            activity = AppStart.start(next);
        }
        // Home also opens the device alert, which closes itself when none is configured.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Each getNextStartedActivity call takes one queued intent, so this loop ends once
            // every start Home queued has been taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (HomeActivity) activity;
    }

    /** Devices tab, the console, its schedule. */
    private static void openConsoleSchedule(HomeActivity home) {
        // Index 1 is the Devices tab.
        tab(home, 1);
        // The device list comes from the gateway, so the Console row is waited for before the tap.
        GatewayScreens.waitFor(() -> GatewayScreens.find(home.getWindow().getDecorView(), "Console") != null);
        tap(home.getWindow().getDecorView(), "Console");
        // This opens the scheduling screen; idling lets its week view lay out before monday()
        // reads it.
        home.findViewById(R.id.deviceDetail_manageScheduleViewWrap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The open block sheet (add, or edit and delete). */
    private static View blockSheet(HomeActivity home) {
        // Looked up by tag in Home's fragment manager, so it must follow an idle of the looper
        // after the click that opens the sheet.
        return home.getSupportFragmentManager().findFragmentByTag("ScheduleBlockDialogFragment").requireView();
    }

    /** Taps Save on the block sheet and waits until it closes, as it does once the gateway took it. */
    private static void save(HomeActivity home, View sheet) {
        sheet.findViewById(R.id.deviceScheduling_saveWifiSettingsButton).performClick();
        GatewayScreens.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentByTag("ScheduleBlockDialogFragment") == null);
    }

    /** The Monday column of the week view on the scheduling screen, swiped into sight. */
    private static View monday(HomeActivity home) {
        RecyclerView week = home.findViewById(R.id.deviceScheduling_scheduleRecycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the week view scrolls to today
        String monday = home.getString(R.string.monday);
        // Checks the columns on screen, then scrolls back a quarter width; a negative dx moves
        // toward earlier days, and 20 quarter swipes cover five widths of the week view.
        for (int swipe = 0; swipe < 20; swipe++) {
            for (int i = 0; i < week.getChildCount(); i++) {
                if (GatewayScreens.find(week.getChildAt(i), monday) != null) {
                    return week.getChildAt(i);
                }
            }
            week.scrollBy(-week.getWidth() / 4, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no Monday column");
    }

    /** The blocks a column of the week view lists, as "start-end". */
    private static List<String> blocksOn(View day) {
        // Each row's item is a TimeBlock, formatted as start-end with the times as TimeBlock gives
        // them, as in "6:00-7:30".
        ListView blocks = day.findViewById(R.id.scheduleDay_BlockList);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < blocks.getCount(); i++) {
            TimeBlock block = (TimeBlock) blocks.getItemAtPosition(i);
            listed.add(block.getStartTime() + "-" + block.getEndTime());
        }
        return listed;
    }

    /** Taps the tab at index and waits for its screen. */
    private static void tab(HomeActivity home, int index) {
        // The indexes used here are 1 for Devices, 2 for Wi-Fi and 4 for More.
        TabLayout tabs = home.findViewById(R.id.navigationTabLayout);
        tabs.getTabAt(index).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing text, or its list row, as a finger would. */
    private static void tap(View root, String text) {
        // Climbs from the matching text to the first view with a click listener, or to a direct
        // child of an AdapterView. A list row gets performItemClick with its position and id,
        // because its listener sits on the list, not on the row.
        View view = GatewayScreens.find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }



    /** The screen in Home's fragment holder. */
    private static Fragment shown(HomeActivity home) {
        // Tests compare its type to tell the Wi-Fi list from the network edit screen.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private static void sleep() {
        try {
            // Real time for the app's own threads, which the main looper's clock does not move; an
            // interrupt is restored rather than lost.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
