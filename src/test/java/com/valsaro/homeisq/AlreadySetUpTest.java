package com.valsaro.homeisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.LandingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.GatewayStandIn;

/**
 * A new user whose gateway is already set up signs in from the landing page, for each kind
 * of gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class AlreadySetUpTest {

    @Test
    public void nokiaSignInRefusesAWrongPasswordThenReachesHome() throws Exception {
        signInFromAFreshInstall(GatewayStandIn.Kind.NOKIA, true);
    }

    /** The landing page's detection finds no HSI gateway yet: the default password is refused. */
    @Test
    public void hsiSignInReachesHomeOnTheFirstTry() throws Exception {
        signInFromAFreshInstall(GatewayStandIn.Kind.HSI, false);
    }

    /** The Askey stand-in still has its factory password, which a refused login reports as a reset gateway instead. */
    @Test
    public void askeySignInReachesHomeOnTheFirstTry() throws Exception {
        signInFromAFreshInstall(GatewayStandIn.Kind.ASKEY, false);
    }

    private static void signInFromAFreshInstall(GatewayStandIn.Kind kind, boolean tryAWrongPasswordFirst) throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        try (GatewayStandIn gateway = GatewayStandIn.start(kind)) {
            if (tryAWrongPasswordFirst) {
                FragmentActivity signIn = openSignIn();
                logIn(signIn, "not-the-password");
                DialogFragment refused = (DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("IncorrectPassword");
                assertNotNull(refused);
                assertTrue(AppStart.visibleTexts(refused.requireDialog().getWindow().getDecorView())
                        .contains(signIn.getString(R.string.login_incorrectPassword)));
            }

            Intent home = logIn(openSignIn(), AppStart.adminPassword(gateway));
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        }
    }

    /** Landing, then "My gateway is already set up": the sign-in screen that the app opens. */
    private static FragmentActivity openSignIn() {
        Activity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.landing_alreadySetUpButton).performClick();
        return (FragmentActivity) AppStart.start(AppStart.waitForNextActivity(landing));
    }

    /** Types the password, presses "Log in" and returns the screen opened, if any, once the app has answered. */
    private static Intent logIn(FragmentActivity signIn, String password) {
        ((EditText) signIn.findViewById(R.id.flow_singleInput_editText)).setText(password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        signIn.findViewById(R.id.flow_singleInput_primaryButton).performClick();
        GatewayScreens.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null
                || signIn.getSupportFragmentManager().getFragments().size() > 1);
        return shadowOf(signIn).getNextStartedActivity();
    }
}
