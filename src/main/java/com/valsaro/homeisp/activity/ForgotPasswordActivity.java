package com.valsaro.homeisp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import errors.AccountException;
import app.gateway.ResultCallback;
import passwordreset.ForgotPasswordStepTwoFragment;
import app.presenter.ForgotPasswordPresenter;

/**
 *
 * A basic activity to host ForgotPasswordStepTwoFragment, which also keeps
 * the time of the last pin request to make sure we don't request pins too often.
 */

public class ForgotPasswordActivity extends FragmentHostActivity {

  public static String LAST_PIN_REQUEST_KEY = "TIME_SINCE_LAST_PIN_REQUEST";
  public static String LAST_PIN_RESET_KEY =  "TIME_SINCE_LAST_SUCCESSFUL_PIN_RESET";
  private long lastRequestTime;

  ForgotPasswordPresenter pinRepository;


  /**
   * Check whether the cooldown has expired
   *
   * @param lastTry Last request time
   * @return Whether cooldown has expired
   */
  protected Boolean checkCooldown(long lastTry){

    return checkCooldownAt(lastTry, System.currentTimeMillis());
  }

  protected Boolean checkCooldownAt(long lastTry, long now){
    // Elapsed seconds as a double. For example, now - lastTry = 90000 ms gives 90.0, which is
    // under 120, so the result is false. A lastTry of 0 gives a huge difference, so the first
    // request is allowed.
    double difference = (double)(now - lastTry) / 1000;
    double allowedCooldown = 120; // 2 minutes between requests
    return (difference >= allowedCooldown);
  }

  /**
   * If allowed, request the pin and evoke the given handler,
   * otherwise evoke on_next with a cooldown error
   *
   * @param on_next
   */
  public void requestPinIfAllowed(ResultCallback on_next){

    if(checkCooldown(lastRequestTime)) {
      pinRepository.requestPin(new ResultCallback() {
        @Override
        public void run() {
          // Only a successful request restarts the cooldown, so a failed request can be retried at
          // once.
          if(success)
            lastRequestTime = System.currentTimeMillis();

          on_next.setSuccess(success);
          on_next.setError(error);
          on_next.run();
        }
      });
    }
    else{
      // While the cooldown runs, on_next gets a failure and the repository is not contacted.
      on_next.setSuccess(false);
      on_next.setError(new AccountException());
      on_next.run();
    }
  }

  public void clearRequests(){
    pinRepository.clearPinRequests();
  }


  /**
   * Submit the password reset. If the cooldown has expired, a new pin
   * is requested first and the reset is submitted once that request returns.
   *
   * @param password
   * @param on_next
   */
  public void submitPasswordReset(final String password, final ResultCallback on_next){

    if(checkCooldown(lastRequestTime)) {
      // The time is stamped before the pin request returns, so the cooldown restarts even if that
      // request fails.
      lastRequestTime = System.currentTimeMillis();
      pinRepository.requestPin(new ResultCallback() {
        @Override
        public void run() {
          // The reset is sent whatever the pin request's result was.
          pinRepository.resetPassword(password, on_next);
        }
      });
    }
    else{
      pinRepository.resetPassword(password, on_next);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The preferences file and the key inside it share the same name.
    SharedPreferences prefs = getSharedPreferences(LAST_PIN_REQUEST_KEY, MODE_PRIVATE);

    // A default of 0 means no earlier request, so the cooldown check passes.
    lastRequestTime = prefs.getLong(LAST_PIN_REQUEST_KEY, 0);
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Persist across instances
    SharedPreferences.Editor prefs = getSharedPreferences(LAST_PIN_REQUEST_KEY, MODE_PRIVATE).edit();
    // Saved in onPause and read in onCreate, so the cooldown carries over to a new instance of
    // this activity.
    prefs.putLong(LAST_PIN_REQUEST_KEY, lastRequestTime);
    prefs.apply();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // An already set fragment is shown again on restart instead of a fresh step-two fragment.
    if(fragment != null) {
      showFragment(fragment);
    }
    else {
      ForgotPasswordStepTwoFragment pswdStep2 = new ForgotPasswordStepTwoFragment();
      showFragment(pswdStep2);
    }
  }

  public long getLastRequestTime(){
    return lastRequestTime;
  }

  public Boolean canRequestPin(){
    return checkCooldown(lastRequestTime);
  }
}
