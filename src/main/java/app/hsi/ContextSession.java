package app.hsi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.errors.ApiException;
import app.errors.AuthException;
import app.errors.GatewayErrorException;
import app.errors.RouterResetException;
import app.gateway.ResultCallback;
import app.network.ConfigFetchTask;
import app.network.ModuleResultTask;
import app.network.ResponseCallback;
import app.network.StringCallback;
import com.valsaro.homeisq.model.AuthResponse;
import com.valsaro.homeisq.model.Command;
import com.valsaro.homeisq.model.LoginRequest;
import com.valsaro.homeisq.model.ResetCommand;
import com.valsaro.homeisq.model.askey.AskeyBlockedEntry;
import com.valsaro.homeisq.model.askey.AskeyEnableEntry;
import com.valsaro.homeisq.model.askey.AskeyListModEntry;
import com.valsaro.homeisq.model.askey.AskeyScheduleEntry;
import com.valsaro.homeisq.model.askey.PasswordChange;
import com.valsaro.homeisq.model.askey.WifiNetwork;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Askey gateway's client, at the phone's DHCP gateway address. It logs in on auth.fcgi with the
 * stored admin credential and sends one module command per request to wrcp.fcgi with the session's
 * AuthID: {@code <request><command name="wifi_basic" action="get|set|add|delete"><param>a;b;</param>
 * </command></request>}, the param being the model's toAskeyString. Replies reach the callers as the
 * gateway's XML text; a write the gateway answers with another module_result than ok gets a
 * GatewayErrorException, and a refused AuthID makes one new login and one resend.
 */
public class ContextSession implements SetupCallbacks {
    private static final String LOGIN = "Login";
    private static final String OK = "ok";
    private static final String OK_RESULT = "<module_result>ok</module_result>";
    private static final String GET = "get";
    private static final String SET = "set";
    private static final String ADD = "add";
    private static final String DELETE = "delete";

    private final AdminSessionApi session;
    private final Context context;
    private AuthApi api;
    /** AuthID of the current session, null until a login succeeds. */
    private String authId;

    public ContextSession(AdminSessionApi session, Context context) {
        this.session = session;
        this.context = context;
    }

    /** One module command: its name, action and param (null for none). */
    private static final class Step {
        final String name;
        final String action;
        final String param;

        Step(String name, String action, String param) {
            this.name = name;
            this.action = action;
            this.param = param;
        }
    }

    private String dhcpGateway() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // Without DHCP info (not on Wi-Fi) the address is 0.0.0.0.
        return Formatter.formatIpAddress(dhcpInfo == null ? 0 : dhcpInfo.gateway);
    }

    private AuthApi api() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(6L, TimeUnit.SECONDS)
                    .readTimeout(6L, TimeUnit.SECONDS)
                    .writeTimeout(6L, TimeUnit.SECONDS)
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl("http://" + GatewayAddress.get(dhcpGateway()) + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(AuthApi.class);
        }
        return api;
    }

    /**
     * Logs in afresh. Success stores the AuthID; the session learns whether the admin password is
     * still the factory one. A refusal gives RouterResetException when the
     * gateway says its password is the factory one again (IfChanged "0"), else AuthException. No
     * reply body (not an Askey gateway) gives success false without an error.
     */
    private void login(final ResultCallback callback) {
        LoginRequest request = new LoginRequest(LOGIN, session.getUsername(), session.getAdminUser());
        new ConfigFetchTask(request, new ResponseCallback() {
            @Override
            public void run() {
                authId = null;
                if (error == null && response != null) {
                    AuthResponse.AuthResult result = response.getAuthResults() == null
                            || response.getAuthResults().length == 0 ? null : response.getAuthResults()[0];
                    if (result != null) {
                        // Still on the factory password: not set up yet (AskeyGateway.checkLogin).
                        session.setEnabled(result.isPasswordDefault());
                    }
                    if (!OK.equalsIgnoreCase(response.getAuthStatus())) {
                        error = result != null && result.isPasswordDefault() ? new RouterResetException() : new AuthException();
                    } else if (result == null || result.getAuthPayload() == null || result.getAuthPayload().isEmpty()) {
                        error = new ApiException();
                    } else {
                        authId = result.getAuthPayload();
                    }
                }
                callback.setSuccess(authId != null);
                callback.setError(error);
                callback.run();
            }
        }).execute(api());
    }

    private void withSession(ResultCallback callback) {
        if (authId != null) {
            callback.setSuccess(true);
            callback.run();
        } else {
            login(callback);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String request(Step step) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><command name=\"")
                .append(step.name).append("\" action=\"").append(step.action).append("\">");
        if (step.param != null) {
            xml.append("<param>").append(escape(step.param)).append("</param>");
        }
        return xml.append("</command></request>").toString();
    }

    /**
     * Sends the steps in order, each after the previous one's reply, and stops at the first error.
     * The callback gets the last reply's text and the error, if any.
     */
    private void send(final List<Step> steps, final int index, final boolean write, final boolean resent, final StringCallback callback) {
        final Step step = steps.get(index);
        withSession(new ResultCallback() {
            @Override
            public void run() {
                if (!success) {
                    callback.setError(error != null ? error : new ApiException());
                    callback.run();
                    return;
                }
                new ModuleResultTask(authId, request(step), new StringCallback() {
                    @Override
                    public void run() {
                        if (error == null && text == null) {
                            // No body: the gateway refused the AuthID (its session ended). Log in
                            // again and send once more.
                            authId = null;
                            if (!resent) {
                                send(steps, index, write, true, callback);
                                return;
                            }
                            error = new ApiException();
                        } else if (error == null && write && !text.contains(OK_RESULT)) {
                            error = new GatewayErrorException();
                        }
                        if (error != null || index == steps.size() - 1) {
                            callback.setText(text);
                            callback.setError(error);
                            callback.run();
                        } else {
                            send(steps, index + 1, write, false, callback);
                        }
                    }
                }, new ApiException()).execute(api());
            }
        });
    }

    private void read(String name, StringCallback callback) {
        List<Step> steps = new ArrayList<>();
        steps.add(new Step(name, GET, null));
        send(steps, 0, false, false, callback);
    }

    private void write(String name, String action, Command command, StringCallback callback) {
        List<Step> steps = new ArrayList<>();
        steps.add(new Step(name, action, command.toAskeyString()));
        send(steps, 0, true, false, callback);
    }

    /** wifi_basic, then wifi_security when the network carries Askey security settings. */
    private void addNetworkSteps(com.valsaro.homeisq.model.WifiNetwork network, List<Step> steps) {
        steps.add(new Step("wifi_basic", SET, ((Command) network).toAskeyString()));
        if (network.getSecurity() instanceof Command) {
            steps.add(new Step("wifi_security", SET, ((Command) network.getSecurity()).toAskeyString()));
        }
    }

    @Override
    public void probe(ResultCallback resultCallback) {
        login(resultCallback);
    }

    @Override
    public void getTimeSetting(StringCallback responseCallback) {
        read("system_time", responseCallback);
    }

    @Override
    public void fetchInternetStatus(StringCallback responseCallback) {
        read("sw_version", responseCallback);
    }

    /** A new detection: the address is read again and the session dropped. */
    @Override
    public void onStart() {
        api = null;
        authId = null;
    }

    @Override
    public void fetchDeviceList(StringCallback responseCallback) {
        read("wifi_basic", responseCallback);
    }

    @Override
    public void changePassword(PasswordChange passwordChange, StringCallback responseCallback) {
        write("admin_password", SET, passwordChange, responseCallback);
    }

    @Override
    public void onStop() {
        authId = null;
    }

    /** The first-time setup: every network, then the admin password, then setup_save. */
    @Override
    public void applyPasswordChange(List<com.valsaro.homeisq.model.WifiNetwork> list, PasswordChange passwordChange, StringCallback responseCallback) {
        List<Step> steps = new ArrayList<>();
        for (com.valsaro.homeisq.model.WifiNetwork network : list) {
            addNetworkSteps(network, steps);
        }
        steps.add(new Step("admin_password", SET, passwordChange.toAskeyString()));
        steps.add(new Step("setup_save", SET, null));
        send(steps, 0, true, false, responseCallback);
    }

    @Override
    public void fetchBand(StringCallback responseCallback) {
        read("serving_cell", responseCallback);
    }

    @Override
    public void fetchSignal(StringCallback responseCallback) {
        read("wan_status", responseCallback);
    }

    @Override
    public void getScheduleEnable(StringCallback responseCallback) {
        read("schedule_enable", responseCallback);
    }

    @Override
    public void getClientList(StringCallback responseCallback) {
        read("client_list", responseCallback);
    }

    @Override
    public void fetchDeviceDetails(StringCallback responseCallback) {
        read("wifi_security", responseCallback);
    }

    @Override
    public void fetchSimInfo(StringCallback responseCallback) {
        read("sim_info", responseCallback);
    }

    /** wifi_basic and wifi_security, then wifi_save. */
    @Override
    public void connectNetwork(WifiNetwork wifiNetwork, StringCallback responseCallback) {
        List<Step> steps = new ArrayList<>();
        addNetworkSteps(wifiNetwork, steps);
        steps.add(new Step("wifi_save", SET, null));
        send(steps, 0, true, false, responseCallback);
    }

    @Override
    public void getScheduleList(StringCallback responseCallback) {
        read("schedule_list", responseCallback);
    }

    @Override
    public void blockDevice(AskeyBlockedEntry askeyBlockedEntry, StringCallback responseCallback) {
        write("acl_list", ADD, askeyBlockedEntry, responseCallback);
    }

    @Override
    public void unblockDevice(AskeyBlockedEntry askeyBlockedEntry, StringCallback responseCallback) {
        write("acl_list", DELETE, askeyBlockedEntry, responseCallback);
    }

    @Override
    public void setScheduleEnable(AskeyEnableEntry askeyEnableEntry, StringCallback responseCallback) {
        write("schedule_enable", SET, askeyEnableEntry, responseCallback);
    }

    @Override
    public void deleteScheduleEntry(AskeyScheduleEntry askeyScheduleEntry, StringCallback responseCallback) {
        write("schedule_list", DELETE, askeyScheduleEntry, responseCallback);
    }

    @Override
    public void setScheduleEntry(AskeyScheduleEntry askeyScheduleEntry, StringCallback responseCallback) {
        write("schedule_list", SET, askeyScheduleEntry, responseCallback);
    }

    @Override
    public void modifyList(AskeyListModEntry askeyListModEntry, StringCallback responseCallback) {
        write("acl_setting", SET, askeyListModEntry, responseCallback);
    }

    @Override
    public void getBlockList(StringCallback responseCallback) {
        read("acl_list", responseCallback);
    }

    /** Reboots the gateway. */
    @Override
    public void scheduleCallback(StringCallback responseCallback) {
        write("reboot", SET, new ResetCommand(), responseCallback);
    }

    @Override
    public void fetchCellularStatus(StringCallback responseCallback) {
        read("lte_status", responseCallback);
    }

    /** Logs in afresh with the stored credential: success means the credential is good. */
    @Override
    public void fetchStatus(ResultCallback responseCallback) {
        login(responseCallback);
    }

    @Override
    public void getBlockListSettings(StringCallback responseCallback) {
        read("acl_setting", responseCallback);
    }

    @Override
    public void fetchCellDetails(StringCallback responseCallback) {
        read("cell_list", responseCallback);
    }
}
