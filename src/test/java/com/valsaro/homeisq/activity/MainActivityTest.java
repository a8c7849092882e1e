/*
 * Starts MainActivity as the launcher does and checks which screen it routes to. The route depends
 * on the intent's extras, a stored prior sign-in, Remote Config defaults and the unsupported-OS
 * notice's suppression. launch() requires MainActivity to open a next screen and finish itself.
 * startFirebase clears the Remote Config defaults before each test because they outlive it, and
 * setRemoteDefaults is shared with HomeScreensTest for the same reason.
 */
package com.valsaro.homeisq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.measurement.AppMeasurementJobService;
import com.google.android.gms.measurement.AppMeasurementReceiver;
import com.google.android.gms.measurement.AppMeasurementService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valsaro.homeisq.AppStart;
import com.valsaro.homeisq.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.GatewayStandIn;

/**
 * The launcher through the app's own wiring: manifest, Application, AppComponent, MainActivity.
 * Remote Config cannot be reached here, so the gates read the SDK's default values, which the
 * tests set through the SDK's own defaults call.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startFirebase() {
        // FirebaseRemoteConfig.getInstance in setRemoteDefaults needs the default Firebase app,
        // which this provider creates.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The Firebase app, and the defaults a test sets, outlive the test.
        setRemoteDefaults(Map.of());
    }

    @Test
    public void newUserReachesTheLandingPageAndItsTwoChoices() {
        // No extras, no stored sign-in and empty defaults: a new user lands on the landing page.
        Intent landingIntent = launch(new Intent());
        assertEquals(LandingActivity.class.getName(), landingIntent.getComponent().getClassName());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, landingIntent).setup().get();
        Button setUp = landing.findViewById(R.id.landing_setUpButton);
        Button alreadySetUp = landing.findViewById(R.id.landing_alreadySetUpButton);
        assertEquals("Set up a new gateway", setUp.getText().toString());
        assertEquals("My gateway is already set up", alreadySetUp.getText().toString());

        setUp.performClick();
        Intent setup = shadowOf(landing).getNextStartedActivity();
        assertEquals(ElsaRioActivity.class.getName(), setup.getComponent().getClassName());
        // The landing page finishes as it opens setup, so Back does not return to it.
        assertTrue(landing.isFinishing());
        // "My gateway is already set up" finds the gateway first: AlreadySetUpTest.
    }

    @Test
    public void returningUserAndSkippedSetupGoToTheReturningUserChecks() throws Exception {
        // The launcher finds the gateway before the returning-user checks.
        try (GatewayStandIn gateway = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA)) {
            // canShowLandingPage false routes to the returning-user checks even with no stored
            // sign-in.
            Intent skipped = launch(new Intent().putExtra("canShowLandingPage", false));
            assertEquals(ReturningUserActivity.class.getName(), skipped.getComponent().getClassName());

            // commit writes synchronously, so the launch on the next line already sees the prior
            // sign-in.
            context.getSharedPreferences("com.valsaro.homeisq.routerConfig", Context.MODE_PRIVATE)
                    .edit().putBoolean("priorAuthentication", true).commit();
            Intent returning = launch(new Intent());
            assertEquals(ReturningUserActivity.class.getName(), returning.getComponent().getClassName());
        }
    }

    @Test
    public void sunsetNoticeComesBeforeEveryOtherScreen() {
        Map<String, Object> config = new HashMap<>();
        // Both gates are set and 308 alone would require an update (see the next test), yet the
        // sunset notice wins.
        config.put("sunset_hsi_app", true);
        config.put("minSupportedVersion_android", 308L);
        setRemoteDefaults(config);

        Intent next = launch(new Intent());
        assertEquals(SunsetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateIsRequiredOnlyAboveThisVersion() {
        // 307 lets the launch through to the landing page while 308 requires the update, so the
        // threshold lies between them.
        setRemoteDefaults(Map.of("minSupportedVersion_android", 307L));
        assertEquals(LandingActivity.class.getName(), launch(new Intent()).getComponent().getClassName());

        setRemoteDefaults(Map.of("minSupportedVersion_android", 308L));
        Intent update = launch(new Intent().putExtra("canShowLandingPage", false));
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The extra canShowLandingPage false reaches UpdateActivity as shouldShowLandingPage
        // false.
        assertEquals(false, update.getBooleanExtra("shouldShowLandingPage", true));
    }

    @Test
    public void unsupportedOsNoticeShowsUntilTheUserSuppressesIt() {
        // One level above the running SDK marks the OS as unsupported, which is shown through
        // UpdateActivity.
        setRemoteDefaults(Map.of("minOS_android", (long) Build.VERSION.SDK_INT + 1));
        Intent notice = launch(new Intent());
        assertEquals(UpdateActivity.class.getName(), notice.getComponent().getClassName());

        new app.analytics.NetworkMonitor(context).suppressNotice(true);
        // The minOS default is still set, so only the suppression lets this launch reach the
        // landing page.
        assertEquals(LandingActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    /**
     * The analytics SDK records the screens' events only when the app declares its receiver and
     * services, which it looks up in the package manager; else it drops every event.
     */
    @Test
    public void analyticsFindsItsReceiverAndServices() throws PackageManager.NameNotFoundException {
        PackageManager packages = context.getPackageManager();
        // The enabled flags come from the merged manifest as the package manager reports it.
        assertTrue(packages.getReceiverInfo(new ComponentName(context, AppMeasurementReceiver.class), 0).enabled);
        assertTrue(packages.getServiceInfo(new ComponentName(context, AppMeasurementService.class), 0).enabled);
        assertTrue(packages.getServiceInfo(new ComponentName(context, AppMeasurementJobService.class), 0).enabled);
    }

    /** Starts MainActivity as the launcher would and returns the screen it opens. */
    private Intent launch(Intent intent) {
        // Action and category are added to the given intent, keeping the extras a test put on it.
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = AppStart.waitForNextActivity(main);
        assertNotNull("MainActivity opened no screen", next);
        // MainActivity only routes: it must finish once it has opened the next screen.
        assertTrue(main.isFinishing());
        return next;
    }

    /**
     * Public and static so that HomeScreensTest can reset the defaults too. The task completes
     * asynchronously, so the main looper runs until it is done, for at most 30 s, and the
     * assertion fails the test if the SDK rejected the defaults.
     */
    public static void setRemoteDefaults(Map<String, Object> defaults) {
        Task<Void> task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        GatewayScreens.waitFor(task::isComplete);
        assertTrue(task.isSuccessful());
    }
}
