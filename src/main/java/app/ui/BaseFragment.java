package app.ui;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.base.BaseSupportFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.utils.LifecycleDeferredQueue;

/**
 * Base fragment that reports its class's simple name as the analytics screen on every resume and
 * keeps a pending API call count across state restore.
 */
public class BaseFragment extends BaseSupportFragment {
  private final LifecycleDeferredQueue deferredQueue =
      new LifecycleDeferredQueue(this);

  /**
   * Number of asynchronous functions pending.
   */
  private int pendingCalls;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      pendingCalls = savedInstanceState.getInt("pendingApiCalls");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    FirebaseAnalytics mFirebaseAnalytics =
        FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
    // Subclass name, so each screen reports itself without overriding anything.
    String simpleName = getClass().getSimpleName();

    mFirebaseAnalytics.setCurrentScreen(getActivity(), simpleName, simpleName);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match the one read in onCreate.
    outState.putInt("pendingApiCalls", pendingCalls);
  }

  /**
   * Returns whether there are API calls currently being executed, therefore
   * we are waiting for the response.
   *
   * @return - True if there are pending async calls. False otherwise.
   */
  protected boolean hasPendingCalls() {
    return pendingCalls > 0;
  }

  /**
   * Decrement the number of current pending API calls.
   */
  protected void decrementPendingCalls() {
    // No lower bound: each decrement must pair with an earlier increment, or the count goes
    // negative and hasPendingCalls stays false.
    pendingCalls--;
  }

  /**
   * Increment the number of current pending API calls.
   */
  protected void incrementPendingCalls() {
    pendingCalls++;
  }

  protected void runWhenResumed(
      LifecycleDeferredQueue.DeferredAction onResume) {
    // Hands the task to the deferred queue keyed on the RESUMED state.
    deferredQueue.executeOrDefer(
        Lifecycle.State.RESUMED, onResume);
  }
}
