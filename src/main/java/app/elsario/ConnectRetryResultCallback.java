/*
 * Handles one retry's result on the UI thread, reaching the fragment through the parent callback.
 * Success with no error hides the spinner, calls runAfterAuthentication and opens
 * ChangeAdminPasswordFragment. Otherwise attemptCount becomes attempt + 1 and message 2 is posted
 * again after 10 s.
 */
package app.elsario;

import app.gateway.ResultCallback;

class ConnectRetryResultCallback extends ResultCallback {
  final ConnectRetryCallback retryCallback;

  ConnectRetryResultCallback(ConnectRetryCallback parent) {
    retryCallback = parent;
  }

  @Override
  public void run() {
    // A success flag paired with a non-null error still counts as a failure.
    if (success && error == null) {
      retryCallback.fragment.showSpinner(false, null);
      retryCallback.fragment.networkStatus.runAfterAuthentication(null);
      retryCallback.fragment.activity.showFragment(new ChangeAdminPasswordFragment());
    } else {
      retryCallback.fragment.attemptCount = retryCallback.attempt + 1;
      // message 2 retries the connection
      retryCallback.fragment.handler.sendMessageDelayed(retryCallback.fragment.handler.obtainMessage(2), 10000);
    }
  }
}
