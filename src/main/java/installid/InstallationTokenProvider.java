package installid;

import com.google.firebase.installations.g_2;

import p5.l_2;

/**
 * Supplies the installation token and the installation ID.
 */
public interface InstallationTokenProvider {

    l_2<g_2> getToken(boolean loadCached);

    l_2<String> getId();
}
