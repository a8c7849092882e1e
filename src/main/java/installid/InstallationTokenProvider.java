/*
 * Declares an asynchronous source for an installation auth token and an installation ID.
 */
package installid;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

public interface InstallationTokenProvider {

    Task<InstallationTokenResult> getToken(boolean loadCached);

    Task<String> getId();
}
