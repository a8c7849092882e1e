/*
 * Hosts the password reset flow and limits PIN requests to one per two minutes. The time of the
 * last PIN request is loaded from shared preferences in onCreate and written back in onPause, so
 * the cooldown survives restarts. requestPin updates that time only on success, while
 * resetPassword updates it before requesting. resetPassword requests a fresh PIN first when the
 * cooldown has passed and then submits the new password; otherwise it submits directly. onStart
 * shows the current fragment, or ForgotPasswordStepTwoFragment if there is none.
 */
package com.valsaro.homeisq.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.errors.AccountException;
import app.gateway.ResultCallback;
import app.presenter.ForgotPasswordPresenter;
import passwordreset.ForgotPasswordStepTwoFragment;

public class ForgotPasswordActivity extends FlowActivity {

    ForgotPasswordPresenter accountService;

    /**
     * Used both as the preferences file name and as the key inside it.
     */
    public static String pinRequestTimeKey = "TIME_SINCE_LAST_PIN_REQUEST";
    public static String pinResetTimeKey = "TIME_SINCE_LAST_SUCCESSFUL_PIN_RESET";
    private long lastPinTime;

    protected Boolean canRequestPin(long lastPinTime) {
        long now = System.currentTimeMillis();
        return isCooldownElapsed(lastPinTime, now);
    }

    protected Boolean isCooldownElapsed(long lastPinTime, long now) {
        //cooldown time two minutes = (2*60) seconds
        double cooldown = (2*60);
        // Elapsed milliseconds are converted to seconds and compared with 120. With lastPinTime 0,
        // as when nothing was stored, the gap is huge and a request is allowed. A request 90000 ms
        // after the last gives 90 s and is refused.
        return ((now - lastPinTime) / 1000.0) >= cooldown;
    }

    /**
     * Service call to request a PIN reset for ongoing password reset flow.
     *
     */
    public void requestPin(ResultCallback callback) {
        if(canRequestPin(lastPinTime)) {
            accountService.requestPin(new ResultCallback() {
                @Override
                public void run() {
                    if(success) {
                        // Only a successful request starts the cooldown, so a failed one can be
                        // retried at once.
                        lastPinTime = System.currentTimeMillis();
                    }
                    callback.setSuccess(success);
                    callback.setError(error);
                    callback.run();
                }
            });
        } else {
            // Inside the cooldown the callback fails at once with an AccountException, and the
            // service is not called.
            callback.setSuccess(false);
            callback.setError(new AccountException());
            callback.run();
        }
    }

    public void cancelRequests() {
        accountService.cancelRequests();
    }

    /**
     * Service call to complete password reset flow.
     *
     * @param newPassword The newly selected password string.
     */
    public void resetPassword(String newPassword, ResultCallback callback) {
        if(canRequestPin(lastPinTime)) {
            // Here the time is stamped before the request, whatever its outcome. The password
            // reset runs after the PIN request completes, whatever its result.
            lastPinTime = System.currentTimeMillis();
            accountService.requestPin(new ResultCallback() {
                @Override
                public void run() {
                    accountService.resetPassword(newPassword, callback);
                }
            });
        } else {
            accountService.resetPassword(newPassword, callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the persisted time so the cooldown carries across activity instances; mode 0 is
        // private mode.
        lastPinTime = getSharedPreferences(pinRequestTimeKey, 0).getLong(pinRequestTimeKey, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = getSharedPreferences(pinRequestTimeKey, 0).edit();
        editor.putLong(pinRequestTimeKey, lastPinTime);
        editor.apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Fragment fragment = currentFragment;
        // Keeps the fragment already shown when the activity restarts, and starts at step two
        // otherwise.
        if (fragment != null) {
            showFragment(fragment);
        } else {
            showFragment(new ForgotPasswordStepTwoFragment());
        }
    }

    public long getLastPinTime() {
        return lastPinTime;
    }

    public Boolean isPinRequestAllowed(){
        return canRequestPin(this.lastPinTime);
    }
}
