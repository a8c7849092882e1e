package com.valsaro.homeisq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.AppStart;
import com.valsaro.homeisq.R;

import app.analytics.AnalyticsTracker;
import app.hsi.GatewayCallbacks.Done;
import app.hsi.GatewayCallbacks.Networks;
import app.hsi.GatewayCallbacks.Text;
import app.hsi.RouterGateway;
import gateway.AskeyKind;
import gateway.GatewayStandIn;
import gateway.NokiaKind;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import passwordreset.ChangeAdminPasswordFragment;

/**
 * A returning user from the launcher, with the stand-in gateway playing each kind: the checks that
 * ReturningUserActivity runs and the screen they open.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {

    private GatewayStandIn gateway;

    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void stopGateway() throws Exception {
        gateway.close();
    }

    /**
     * The firmware gate reads the list of the gateway's kind; the update restarts the gateway once
     * and ends on the home screen.
     */
    @Test
    public void nokiaFirmwareOnTheListIsUpdatedThroughOneRestart() throws Exception {
        gateway = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        AppStart.earlierVisit(gateway);
        MainActivityTest.setRemoteDefaults(Map.of("nokia_firmwareVersions", firmwareList("1.00.00-standin")));
        Intent update = afterReturningUser();
        assertEquals(OutOfDateFirmwareActivity.class.getName(), update.getComponent().getClassName());

        Activity firmware = AppStart.start(update);
        Button next = firmware.findViewById(R.id.firmwareUpdate_primaryBtn);
        for (String step : new String[] {"Update now", "Continue", "Restart gateway"}) {
            assertEquals(step, next.getText().toString());
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        GatewayScreens.waitFor(() -> gateway.<NokiaKind>state().rebootCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("Done", next.getText().toString());
        next.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(firmware).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, gateway.<NokiaKind>state().rebootCount());
    }

    @Test
    public void nokiaFirmwareNotOnTheListGoesHome() throws Exception {
        gateway = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        AppStart.earlierVisit(gateway);
        MainActivityTest.setRemoteDefaults(Map.of("nokia_firmwareVersions", firmwareList("0.99.00-older")));
        assertEquals(HomeActivity.class.getName(), afterReturningUser().getComponent().getClassName());
    }

    /**
     * After the Askey setup (a new Wi-Fi name and admin password) the gateway counts as set up; a
     * gateway on its factory password does not.
     */
    @Test
    public void askeyAfterSetupGoesHomeAndOnItsFactoryPasswordToLanding() throws Exception {
        gateway = GatewayStandIn.start(GatewayStandIn.Kind.ASKEY);
        AppStart.earlierVisit(gateway);
        assertEquals(LandingActivity.class.getName(), afterReturningUser().getComponent().getClassName());

        // The setup's last step, as SecurityPresenter sends it: the renamed networks and the new
        // admin password.
        RouterGateway router = GatewayScreens.routerGateway();
        Networks networks = new Networks();
        router.updateFirewall(networks);
        networks.await().list.get(0).setSsid("Home-5G");
        Text saved = new Text();
        router.updateDevices(networks.list, "N3w-admin-pw", true, saved);
        assertNull(saved.await().failure);
        assertEquals("N3w-admin-pw", gateway.<AskeyKind>state().adminPassword());
        assertEquals(HomeActivity.class.getName(), afterReturningUser().getComponent().getClassName());
    }

    /**
     * A Nokia gateway whose admin password the user no longer knows: sign-in, forgot password, the
     * PIN from the gateway's display, then the password on the label signs in.
     */
    @Test
    public void nokiaForgottenPasswordIsResetWithThePinToTheLabelOne() throws Exception {
        gateway = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        NokiaKind nokia = gateway.state();
        String label = nokia.adminPassword();
        AppStart.earlierVisit(gateway);
        // The password changed, the user signed out and then typed one that is not it.
        RouterGateway router = GatewayScreens.routerGateway();
        Text changed = new Text();
        router.changePassword(label, "Changed-pw-1", true, changed);
        assertNull(changed.await().failure);
        router.logOut();
        GatewayScreens.signIn().setDeviceBlock("forgotten", true, new Done());
        Intent signIn = afterReturningUser();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        Activity screen = AppStart.start(signIn);
        screen.findViewById(R.id.flow_singleInput_secondaryButton).performClick();
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) AppStart.start(shadowOf(screen).getNextStartedActivity());
        forgot.findViewById(R.id.signInForgotPassword_howToDoFactoryResetBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayScreens.waitFor(() -> !nokia.pin().equals("100000"));
        ViewGroup digits = forgot.findViewById(R.id.pinReset_pinEntryLayout);
        for (int i = 0; i < digits.getChildCount(); i++) {
            ((EditText) digits.getChildAt(i)).setText(nokia.pin().substring(i, i + 1));
        }
        GatewayScreens.waitFor(() -> forgot.findViewById(R.id.flow_animation_primaryBtn) != null);
        assertEquals(label, nokia.adminPassword());

        forgot.findViewById(R.id.flow_animation_primaryBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) forgot.findViewById(R.id.flow_singleInput_editText)).setText(label);
        forgot.findViewById(R.id.flow_singleInput_primaryButton).performClick();
        GatewayScreens.waitFor(() -> forgot.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChangeAdminPasswordFragment));
    }

    private static String firmwareList(String version) {
        return "[{\"version\":\"" + version + "\",\"releaseDate\":\"01/02/2024\",\"shouldForceUpdate\":true}]";
    }

    /**
     * Starts the app from the launcher and returns the screen that the returning-user checks open.
     * Remote Config's server can't be reached here, so the launcher's fetch fails and the tracker
     * stays not ready, in which state the firmware check reads no list at all; the test marks the
     * fetch as done (the values are then the defaults the test set, as after a fetch that brought
     * none).
     */
    private static Intent afterReturningUser() throws ReflectiveOperationException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent returning = AppStart.waitForNextActivity(main);
        assertEquals(ReturningUserActivity.class.getName(), returning.getComponent().getClassName());
        Field ready = AnalyticsTracker.class.getDeclaredField("remoteConfigReady");
        ready.setAccessible(true);
        ready.setBoolean(main.elsaRioController, true);
        Intent next = AppStart.waitForNextActivity(AppStart.start(returning));
        assertNotNull("the returning-user checks opened no screen", next);
        return next;
    }
}
