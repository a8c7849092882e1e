/*
 * Receives the result of one retryConnect call for a given attempt number. It copies that result's
 * success and error into a ConnectRetryResultCallback and runs that callback on the activity's UI
 * thread, so the follow-up view updates happen on the main thread.
 */
package app.elsario;

import android.app.Activity;

import app.gateway.ResultCallback;

class ConnectRetryCallback extends ResultCallback {
  final ChangeNetworkFragment fragment;
  final int attempt;
  final Activity activity;

  ConnectRetryCallback(ChangeNetworkFragment fragment, int value, Activity activity) {
    this.fragment = fragment;
    attempt = value;

    this.activity = activity;
  }

  @Override
  public void run() {
      ConnectRetryResultCallback resultCallback = new ConnectRetryResultCallback(this);
      resultCallback.setSuccess(success);
      resultCallback.setError(error);
      activity.runOnUiThread(resultCallback);
  }
}
