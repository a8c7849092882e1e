/*
 * Talks to the gateway's CGI interface over HTTP through the Retrofit NokiaApi, building request
 * bodies from the format strings below and handing each one to a task that executes it and calls
 * back. Most operations go through executeWithAuth, which first runs ensureLoggedIn; LoginCallback
 * then handles the login reply, records lastLogin and confirms with getLoginStatus. Host errors
 * fall back through recoverFromHostError, and auth or forbidden errors clear the session and
 * re-run a copy of the task.
 */
package app.hsi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.valsaro.homeisq.model.nokia.NokiaWifiNetworkConfig;
import com.valsaro.homeisq.model.nokia.RebootRequest;

import app.errors.ApiException;
import app.errors.AuthException;
import app.errors.DefaultError;
import app.errors.ForbiddenException;
import app.errors.NokiaAccountParser;
import app.gateway.ResultCallback;
import app.network.ApiTask;
import app.network.NokiaAccountTask;
import app.network.NokiaCallback;
import app.network.NokiaCommandTask;
import app.network.NokiaDeviceHandler;
import app.network.NokiaDeviceTask;
import app.network.NokiaFormCallback;
import app.network.NokiaFormTask;
import app.network.NokiaInfoHandler;
import app.network.NokiaInfoTask;
import app.network.NokiaLoginTask;
import app.network.NokiaNetworkHandler;
import app.network.NokiaNetworkTask;
import app.network.NokiaParentalCallback;
import app.network.NokiaParentalTask;
import app.network.NokiaPinTask;
import app.network.NokiaRestartCallback;
import app.network.NokiaRestartTask;
import app.network.NokiaSettingsHandler;
import app.network.NokiaSettingsTask;
import app.network.NokiaStatusHandler;
import app.network.NokiaStatusTask;
import app.network.NokiaWlanConfigTask;
import app.network.NokiaWlanHandler;
import app.network.PinCallback;
import app.network.TaskResult;
import app.network.WanInfoCallback;
import app.network.WanInfoTask;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NokiaGatewayClient implements GatewayClient, NamedItem {
    /**
     * Host tried first; recoverFromHostError moves from it to defaultGateway after an unknown-host
     * or timeout error.
     */
    private final String defaultHost = "www.webgui.nokiawifi.com";
    /**
     * Second host in the fallback chain; a DHCP gateway equal to this value ends the chain.
     */
    private final String defaultGateway = "192.168.12.1";

    /**
     * Filled by ensureLoggedIn with the username and the URL-encoded value from getAdminUser.
     */
    private final String loginFormat = "name=%s&pswd=%s";

    private final String sessionCommand = "command=Session_START{Mobile}&timeout=600";
    /**
     * Placeholders in order pswdNew, wl_ssid, wpaKey; configureWhwPassword and setAdminPassword
     * pass their values in that order.
     */
    private final String whwPasswordFormat = "act=ConfigWhwPswd&pswdNew=%s&wl_ssid=%s&wpaKey=%s";
    private final String onboardFormat = "act=ConfigOnBoardFlg&onboardNew=%d";
    /**
     * setProfileName fills it with pid 0, setProfileInternetCtrl with an empty profile name;
     * internetCtrl is 1 for true and 0 for false.
     */
    private final String profileFormat = "act=NPCSetProfile&pid=%d&profileName=%s&internetCtrl=%d";
    private final String deleteProfileFormat = "act=NPCDeleteProfile&pid=%d";
    private final String moveDeviceFormat = "act=NPCMoveDevice&srcPid=%d&destPid=%d&devIdx=%d";
    /**
     * Used by addSchedule, which supplies only the parent id, start and end times and day of week;
     * the other fields are fixed in the string.
     */
    private final String setScheduleFormat = "act=NPCSetSchedule&parentid=%d&schid=0&schEnable=1&schBedtime=0&schName=&startTime=%s&endTime=%s&dayOfWeek=%d&schBedtimeOverride=1";
    /**
     * Used by setScheduleEnabled: only the parent id, schedule id and the 1/0 enable flag are set,
     * and every other field is sent empty.
     */
    private final String scheduleFormat = "act=NPCSetSchedule&parentid=%d&schid=%d&schEnable=%d&schBedtime=&schName=&startTime=&endTime=&dayOfWeek=&schBedtimeOverride=";
    private final String deleteScheduleFormat = "act=NPCDeleteSchedule&parentid=%d&schid=%d";
    private final String resetPinCommand = "act=reset&type=pin";
    private final String validatePinFormat = "act=validate&type=pin&key=%s";
    private final String deviceNameFormat = "act=SetLanDeviceName&macAddr=%s&name=%s";
    private final String rebootCommand = "Reboot";

    /**
     * Null until rebuildClient runs, which happens only in resetHost and in the host fallback, so
     * resetHost must be called before any request.
     */
    private NokiaApi api = null;
    private AdminSessionApi config;

    private PreferenceStore storage;
    private Context context;
    /**
     * Current host; each rebuildClient call builds its base URL from this value, and getName
     * returns it.
     */
    private String host = GatewayAddress.get(defaultHost);

    /**
     * One jar for the lifetime of the client, so session cookies survive a host change and a
     * client rebuild.
     */
    private CookieStore cookies;
    /**
     * Time of the last accepted login, set by LoginCallback and cleared by clearSession and by a
     * successful checkSession.
     */
    Calendar lastLogin;
    private OkHttpClient retrofit;

    public NokiaGatewayClient(AdminSessionApi config, PreferenceStore storage, Context context) {
        this.config = config;
        this.storage = storage;
        this.context = context;
        this.cookies = new CookieStore();
    }

    /**
     * Installed on each authenticated task just before it runs. An auth or forbidden error clears
     * the session and re-runs a copy of the task, so executeWithAuth logs in again before the
     * retry; any other error goes to the task's own callback.
     */
    private <T> TaskResult errorHandler(final ApiTask<T> task) {
        return new TaskResult() {
            @Override
            public void run() {
                if (error instanceof AuthException || error instanceof ForbiddenException) {
                    clearSession();
                    executeWithAuth(task.copy());
                } else {
                    task.getCallback().setError(error);
                    task.getCallback().run();
                }
            }
        };
    }

    private void rebuildClient() {
        // Scalars is registered before Gson, so String bodies and responses travel as raw text
        // while other types are converted as JSON.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("http://" + host + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        // Connect, read and write each time out after 6 seconds; a timeout surfaces as the
        // SocketTimeoutException that recoverFromHostError reacts to.
        retrofit = new OkHttpClient.Builder().cookieJar(cookies)
                .connectTimeout(6L, TimeUnit.SECONDS)
                .readTimeout(6L, TimeUnit.SECONDS)
                .writeTimeout(6L, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor())
                .build();

        builder.client(retrofit);

        api = builder.build().create(NokiaApi.class);
    }

    /**
     * Runs the task only after ensureLoggedIn reports success and passes the api current at that
     * moment, so a client rebuilt during login is the one used; a failed login goes straight to
     * the task's callback.
     */
    private <T> void executeWithAuth(final ApiTask<T> task) {
        ensureLoggedIn(new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    task.setErrorHandler(errorHandler(task));
                    task.execute(api);
                } else {
                    task.getCallback().setError(error);
                    task.getCallback().run();
                }
            }
        });
    }

    // Falls back from the host name to the default address, then to the DHCP gateway address
    // unless that is the default address again.
    final boolean recoverFromHostError(Exception error) {
        boolean retry = false;

        if (error instanceof UnknownHostException || error instanceof SocketTimeoutException) {
            // Example: starting at defaultHost, the first unknown-host or timeout error switches
            // to defaultGateway and retries; a second one reads the DHCP gateway and retries only
            // if it differs from defaultGateway; a third error on that DHCP address matches
            // neither branch and returns false.
            if (host.contains(defaultHost) && !host.contains(defaultGateway)) {
                host = defaultGateway;
                rebuildClient();
                retry = true;
            } else if (host.contains(defaultGateway) && !host.contains(defaultHost)) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                host = Formatter.formatIpAddress(wm.getDhcpInfo().gateway);
                rebuildClient();
                retry = !host.equals(defaultGateway);
            }
        }

        return retry;
    }

    @Override
    public void resetHost() {
        // Restores the starting host after earlier fallbacks and rebuilds the client; this is also
        // where api is first created.
        host = GatewayAddress.get(defaultHost);
        rebuildClient();
    }

    @Override
    public void checkSession(final ResultCallback callback) {
        NokiaLoginTask task = new NokiaLoginTask(new NokiaInfoHandler() {
            @Override
            public void run() {
                if (info != null && error == null) {
                    // A result of "0" counts as success and also clears lastLogin, which makes the
                    // next ensureLoggedIn log in again; any other result fails without setting an
                    // error.
                    if (info.getResult().equals("0")) {
                        lastLogin = null;
                        callback.setSuccess(true);
                    } else {
                        callback.setSuccess(false);
                    }
                } else {
                    callback.setSuccess(false);
                    callback.setError(error);
                }
                callback.run();
            }
        });

        task.execute(api);
    }

    @Override
    public void clearSession() {
        // Either null on its own already forces a new login in ensureLoggedIn.
        lastLogin = null;
        cookies.cookies = null;
    }

    @Override
    public float getGatewayVersion() {
        // Saved by getLoginStatus; for example "2.1" gives 2.1f, and non-numeric text falls
        // through to 0.0f.
        String version = storage.getString("gateway_interface_version");
        try {
            return Float.parseFloat(version);
        } catch (NumberFormatException ignored) {

        }
        return 0.0f;
    }

    // A login is reused for five minutes while the session cookies are present.
    @Override
    public synchronized void ensureLoggedIn(final ResultCallback callback) {
        // Without an admin user no login is attempted, and the caller gets an AuthException at
        // once.
        if (config.getAdminUser() == null) {
            callback.setSuccess(false);
            callback.setError(new AuthException());
            callback.run();
            return;
        }

        // Calendar.after compares instants, so the GMT zone here doesn't clash with lastLogin's
        // default zone: a login 4 minutes old is after the cutoff and reused, one 6 minutes old is
        // not.
        Calendar cutoff = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cutoff.add(Calendar.MINUTE, -5);

        if (cookies.cookies == null || lastLogin == null || !lastLogin.after(cutoff)) {
            String password;
            try {
                // The value from getAdminUser is URL-encoded for the pswd field, while getUsername
                // goes into name unencoded.
                password = URLEncoder.encode(config.getAdminUser(), "utf8");
            } catch (UnsupportedEncodingException e) {
                callback.setSuccess(false);
                callback.setError(new NokiaAccountParser());
                callback.run();
                return;
            }

            String data = String.format(loginFormat, config.getUsername(), password);
            new NokiaAccountTask(data, new LoginCallback(this, callback)).execute(api);
        } else {
            callback.setSuccess(true);
            callback.run();
        }
    }

    @Override
    public void updateDeviceList(List<NokiaWifiNetworkConfig> ssidList, NokiaWlanHandler handler) {
        executeWithAuth(new NokiaWlanConfigTask(ssidList, handler));
    }

    @Override
    public void setProfileName(String profileName, Boolean status, NokiaCallback handler) {
        String value = String.format(profileFormat, 0, profileName, status ? 1 : 0);
        executeWithAuth(new NokiaCommandTask(value, handler));
    }

    @Override
    public void getWanInfo(WanInfoCallback handler) {
        executeWithAuth(new WanInfoTask(handler));
    }

    @Override
    public void moveDevice(int sourceId, int destinationId, int deviceId, NokiaCallback handler) {
        String command = String.format(moveDeviceFormat, sourceId, destinationId, deviceId);
        executeWithAuth(new NokiaCommandTask(command, handler));
    }

    @Override
    public void configureWhwPassword(String ssid, String passphrase, String password, NokiaFormCallback handler) {
        // All three values are URL-encoded so that characters such as & or = can't split the form
        // fields.
        try {
            passphrase = URLEncoder.encode(passphrase, "UTF-8");
            ssid = URLEncoder.encode(ssid, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            handler.setError(new ApiException());
            handler.run();
        }

        // pswdNew takes the third argument, wl_ssid the ssid and wpaKey the second argument.
        String data = String.format(whwPasswordFormat, password, ssid, passphrase);
        executeWithAuth(new NokiaFormTask(data, handler));
    }

    @Override
    public void validatePin(String pin, PinCallback handler) {
        // Runs without a login, and the pin goes into the form unencoded.
        new NokiaPinTask(String.format(validatePinFormat, pin), handler).execute(api);
    }

    @Override
    public void setProfileInternetCtrl(int profileId, Boolean status, NokiaCallback handler) {
        String value = String.format(profileFormat, profileId, "", status ? 1 : 0);
        executeWithAuth(new NokiaCommandTask(value, handler));
    }

    @Override
    public void getDeviceList(NokiaDeviceHandler handler) {
        executeWithAuth(new NokiaDeviceTask(handler));
    }

    @Override
    public void getSchedules(NokiaSettingsHandler callback) {
        executeWithAuth(new NokiaSettingsTask(callback));
    }

    @Override
    public void getParentalInfo(NokiaParentalCallback callback) {
        executeWithAuth(new NokiaParentalTask(callback));
    }

    @Override
    public void startSession(NokiaNetworkHandler callback) {
        executeWithAuth(new NokiaNetworkTask(sessionCommand, callback));
    }

    @Override
    public void setAdminPassword(String password, NokiaFormCallback handler) {
        try {
            password = URLEncoder.encode(password, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            handler.setError(new DefaultError());
            handler.run();
            password = null;
        }

        // Reuses the WHW password form with empty SSID and key fields.
        String data = String.format(whwPasswordFormat, password, "", "");
        executeWithAuth(new NokiaFormTask(data, handler));
    }

    @Override
    public void getLoginStatus(final NokiaInfoHandler callback) {
        NokiaInfoHandler handler = new NokiaInfoHandler() {
            @Override
            public void run() {
                // After a host switch the same query is repeated; the fallback chain in
                // recoverFromHostError limits how many times.
                if (recoverFromHostError(error))
                    getLoginStatus(callback);
                else {
                    // Stores the interface version that getGatewayVersion reads later.
                    if (info != null)
                        storage.putString("gateway_interface_version", info.getGatewayInterfaceVersion());

                    callback.setError(error);
                    callback.setInfo(info);
                    callback.run();
                }
            }
        };
        new NokiaInfoTask(handler).execute(api);
    }

    @Override
    public void getFirmwareInfo(NokiaStatusHandler callback) {
        // Like validatePin and resetPin, this runs straight on api without a login.
        new NokiaStatusTask(callback).execute(api);
    }

    @Override
    public void deleteSchedule(int parentId, int scheduleId, NokiaCallback callback) {
        String value = String.format(deleteScheduleFormat, parentId, scheduleId);
        executeWithAuth(new NokiaCommandTask(value, callback));
    }

    @Override
    public void setScheduleEnabled(int parentId, int scheduleId, boolean enabled, NokiaCallback callback) {
        String value = String.format(scheduleFormat, parentId, scheduleId, enabled ? 1 : 0);
        executeWithAuth(new NokiaCommandTask(value, callback));
    }

    @Override
    public void reboot(NokiaRestartCallback callback) {
        // The service-function call carries the fixed command Reboot in a RebootRequest.
        RebootRequest command = new RebootRequest(rebootCommand);
        executeWithAuth(new NokiaRestartTask(command, callback));
    }

    @Override
    public void resetPin(PinCallback handler) {
        new NokiaPinTask(resetPinCommand, handler).execute(api);
    }

    @Override
    public void setOnboardFlag(Integer onboardFlag, NokiaFormCallback handler) {
        String command = String.format(onboardFormat, onboardFlag);
        executeWithAuth(new NokiaFormTask(command, handler));
    }

    @Override
    public String getName() {
        // Reflects host fallbacks, so it names the address actually in use.
        return host;
    }

    @Override
    public void addSchedule(int parentId, String startTime, String endTime, int dayOfWeek, NokiaCallback callback) {
        String command = String.format(setScheduleFormat, parentId, startTime, endTime, dayOfWeek);
        executeWithAuth(new NokiaCommandTask(command, callback));
    }

    // Keeps the cookies set by the plain login request and sends them with every other request.
    private static class CookieStore implements CookieJar {
        private List<Cookie> cookies;

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // The plain login POST goes out without cookies; any request with a query, including
            // login_app.cgi?chk and ?out, gets the stored list, and none are sent before a login
            // or after clearSession.
            if ((url.encodedPath().endsWith("login_app.cgi") && url.queryParameterNames().isEmpty()) || cookies == null)
                return Collections.<Cookie>emptyList();
            else
                return cookies;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Only the plain login response replaces the list, with a copy of its cookies;
            // responses from every other path leave it unchanged.
            if (url.encodedPath().endsWith("login_app.cgi") && url.queryParameterNames().isEmpty())
                this.cookies = new ArrayList<>(cookies);
        }
    }
}
