/*
 * Adapts one gateway model to the GatewayApi contract by forwarding calls to three collaborators.
 * A SetupCallbacks service issues device requests and returns raw text, which XmlObjectParser
 * turns into model items. A ScheduleSync client handles device and schedule changes, and an
 * AdminSessionApi store keeps the saved admin credentials. Most operations hand a StringCallback
 * to the service; when it runs it parses its text field, copies results and errors onto the
 * caller's task or callback, and then runs that task. Several fetches start a second request from
 * inside the first callback, so the caller's task runs after the last stage.
 */
package hsi.adapter;

import app.cell.NetworkType;
import app.gateway.ModelResultTask;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.ResultTask;
import app.gateway.RouterCommand;
import app.gateway.RouterTask;
import app.gateway.ScanTask;
import app.hsi.AdminSessionApi;
import app.hsi.SetupCallbacks;
import app.network.StringCallback;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.ComponentVersions;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ListResponse;
import com.valsaro.homeisq.model.NetworkStatus;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.SecuritySettings;
import com.valsaro.homeisq.model.SignalMetrics;
import com.valsaro.homeisq.model.SimIdentifiers;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.WifiNetwork;
import com.valsaro.homeisq.model.XmlObjectParser;
import com.valsaro.homeisq.model.askey.AppsModem;
import com.valsaro.homeisq.model.askey.AskeyDevice;
import com.valsaro.homeisq.model.askey.AskeyWifiConfig;
import com.valsaro.homeisq.model.askey.CellSignalInfo;
import com.valsaro.homeisq.model.askey.CellularStatus;
import com.valsaro.homeisq.model.askey.PasswordChange;
import com.valsaro.homeisq.model.askey.ServiceIndexInfo;
import com.valsaro.homeisq.model.askey.SimIdentity;
import com.valsaro.homeisq.model.askey.WanConnection;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.errors.ApiException;
import app.errors.AuthException;
import app.errors.BandParseException;
import app.errors.InvalidIndexException;

import parentalcontrol.ScheduleSync;

public class AskeyGateway implements GatewayApi{
    /**
     * Returned unchanged by isAvailable; it starts as true and no method in this class assigns it.
     */
    private Boolean available = true;
    /**
     * True while a login is in flight. login ignores calls made while it is set, and the wrapping
     * task clears it before passing results on.
     */
    private Boolean busy = false;

    /**
     * The client handles per-device enable, block and schedule changes, and it is also the source
     * of the last sync time used by getLastUpdated.
     */
    private ScheduleSync client;
    private SetupCallbacks service;
    private AdminSessionApi settings;

    public AskeyGateway(SetupCallbacks service, ScheduleSync client, AdminSessionApi setting){
        this.service = service;
        this.client = client;
        this.settings = setting;
    }

    /**
     * True only when the list has at least one item and the first item's connect status is
     * non-null and not "0" (case-insensitive); later items are never read. Example: statuses ["0",
     * "1"] give false, because only the first entry counts.
     */
    private boolean hasConnectedDevice(ListResponse<WanConnection> response) {
        return response != null && response.getItems() != null && response.getItems().size() > 0 && response.getItems().get(0).getConnectStatus() != null && !response.getItems().get(0).getConnectStatus().equalsIgnoreCase("0");
    }

    @Override
    public void  setNetwork(WifiNetwork factoredWifiNetwork, StringCallback callback){
        connectNetwork(factoredWifiNetwork,callback);
    }

    @Override
    public void updateDevice(Device device, StringCallback callback) {
        // Wraps the generic Device in the vendor model before passing it to the schedule client;
        // updateSchedule and updateRouterSettings wrap it the same way.
        AskeyDevice dev = new AskeyDevice(device);
        client.enableDevice(dev,callback);
    }

    /**
     * Sends the change using the currently saved password as the old one, so it needs stored
     * credentials rather than user input. The result text and error are copied to the caller
     * unchanged, unless saving the new credentials fails. In that case the error becomes "Unable
     * to update password".
     */
    @Override
    public void updatePassword(List<WifiNetwork> networks,String password, boolean changeSync,StringCallback callback) {
        String oldPassword = settings.getPassword();
        PasswordChange passwordChange = new PasswordChange(oldPassword,password);
        service.applyPasswordChange(networks,passwordChange,new StringCallback() {
            @Override
            public void run() {
                callback.setError(error);
                callback.setText(text);
                // Credentials are saved locally when there is no error or when the error is a
                // SocketException, ConnectException, UnknownHostException or ApiException. Any
                // other error type leaves the stored password as it was.
                if(error == null || error instanceof SocketException || error instanceof ConnectException
                        || error instanceof UnknownHostException || error instanceof ApiException) {
                    if(!settings.saveAdminCredentials(password,changeSync)){
                        callback.setError(new Exception("Unable to update password"));
                    }
                }
                callback.run();
            }
        });
    }

    @Override
    public String getVendorName() {
        return "askey";
    }

    @Override
    public void updateSchedule(Device device, StringCallback callback) {
        AskeyDevice dev = new AskeyDevice(device);
        client.removeSchedule(dev,callback);
    }

    @Override
    public void load(ResultCallback callback) {
        service.fetchStatus(callback);
    }

    /**
     * Only one login runs at a time: a call made while busy returns at once, and its task is never
     * run. The wrapper clears busy before copying blocked, enabled, result and error onto the
     * caller's task. This lets the caller start another login from inside its own run.
     */
    @Override
    public void login(ResultTask task) {
        if(!busy) {
            busy = true;
            ResultTask accessTask = new ResultTask() {
                @Override
                public void run() {
                    busy = false;
                    task.setBlocked(blocked);
                    task.setEnabled(enabled);
                    task.setResult(result);
                    task.setError(error);
                    task.run();
                }
            };
            // The login here is a device-list load through the schedule client; no credentials are
            // sent from this method.
            client.loadDevices(accessTask);
        }
    }

    /**
     * Reports success at once without contacting the gateway; validateToken behaves the same way.
     */
    @Override
    public void validate(ResultCallback callback) {
        callback.setSuccess(true);
        callback.run();
    }

    @Override
    public void setParentalControl(Device device, StringCallback callback) {
        AskeyDevice dev = new AskeyDevice(device);
        // The schedule entry stores its enable state as the strings "1" or "0", taken from the
        // device's parental-control flag, before the whole entry is saved.
        dev.getScheduleListEntry().setEnable(device.getParentalControlInformation().isParentalControlEnabled() ? "1" : "0");
        client.saveSchedule(dev,callback);
    }

    @Override
    public void connectNetwork(WifiNetwork factoredWifiNetwork, StringCallback callback) {
        // The argument must be the vendor-specific WifiNetwork subtype; any other WifiNetwork
        // implementation makes this cast throw ClassCastException.
        com.valsaro.homeisq.model.askey.WifiNetwork network = (com.valsaro.homeisq.model.askey.WifiNetwork)factoredWifiNetwork;
        service.connectNetwork(network,callback);
    }

    /**
     * Runs in two stages. The network list is parsed first. A second request then loads security
     * settings, which are attached to each network that has an equal identifier. A transport error
     * in the first stage runs the task at once with that error and skips the second request. A
     * status error inside either parsed response is recorded on the task, but processing
     * continues.
     */
    @Override
    public void fetchDevices(NetworkListTask task) {
        final StringCallback callback = new StringCallback() {
            @Override
            public void run() {
                List<WifiNetwork> networks = new ArrayList<>();
                ListResponse response = XmlObjectParser.parseObjectsFromXml(text, com.valsaro.homeisq.model.askey.WifiNetwork.class);
                if(response != null){
                    if(response.isNetworkResponseError()){
                        task.setError(new Exception(response.getStatus()));
                    }
                    // Stays an empty list when the first reply cannot be parsed, so the second
                    // stage then has nothing to attach settings to.
                    networks = response.getItems();
                }
                if(error != null){
                    task.setError(error);
                    task.run();
                }else{
                    final List<WifiNetwork> list = networks;
                    service.fetchDeviceDetails(new StringCallback() {
                        @Override
                        public void run() {
                            ListResponse response = XmlObjectParser.parseObjectsFromXml(text,AskeyWifiConfig.class);
                            if(response != null){
                                List<SecuritySettings> secItems = response.getItems();
                                if(response.isNetworkResponseError()){
                                    task.setError(new Exception(response.getStatus()));
                                }
                                // This is a nested match on identifier. If several settings share
                                // an identifier, the last one assigned is kept. Networks with no
                                // match keep whatever security they already had.
                                for (WifiNetwork network : list) {
                                    for (SecuritySettings settings : secItems) {
                                        if (network.getIdentifier().equals(settings.getIdentifier())) {
                                            network.setSecurity(settings);
                                        }
                                    }
                                }
                                // When the second reply cannot be parsed, no network list is set,
                                // but the task still runs below.
                                task.setNetworks(list);
                            }
                            task.run();
                        }
                    });
                }
            }
        };
        service.fetchDeviceList(callback);
    }

    @Override
    public void checkLogin(ResultCallback callback) {
        // Reflects only the locally stored enabled flag; no request is made.
        callback.setSuccess(settings.isEnabled());
        callback.run();
    }

    @Override
    public void checkSession(ResultCallback callback) {
        ResultCallback passThru = new ResultCallback() {
            @Override
            public void run() {
                // An AuthException from load still counts as a live session, and so does no error
                // at all. Any other error reports failure: for example, a SocketException yields
                // success false.
                callback.setSuccess(this.error == null || this.error instanceof AuthException);
                callback.run();
            }
        };
        load(passThru);
    }

    @Override
    public void verifyHost(String text, ResultCallback callback) {
        // The host text is ignored, and the callback runs with whatever state it already carries;
        // ping does the same.
        callback.run();
    }

    @Override
    public void release() {
        //noop
    }

    @Override
    public void refresh(ResultCallback callback) {
        load(callback);
    }

    @Override
    public void disconnect() {
        service.onStop();
    }

    @Override
    public void addWifiNetwork(NewWifiNetwork wifiNetwork, ResultCallback callback) {
        // Throws synchronously, so the callback never runs; deleteWifiNetwork behaves the same
        // way.
        throw new UnsupportedOperationException("Askey doesn't support addWifiNetwork");
    }

    @Override
    public Boolean isMeshSupported() {
        return false;
    }

    @Override
    public void ping(ResultCallback callback) {
        callback.run();
    }

    @Override
    public void setSchedule(boolean enabled, String name, Weekday[] days,Calendar start, Calendar end, boolean allDay,StringCallback callback) {
        client.updateSchedule(enabled,name,days,start,end,allDay,callback);
    }

    @Override
    public void setSchedules(boolean enabled, String name, Weekday[] days, Calendar start1, Calendar end1, Calendar start2, Calendar end2, boolean allDay, StringCallback callback) {
        client.updateScheduleWindow(enabled,name,days,start1,end1,start2,end2,allDay,callback);
    }

    @Override
    public void clearSession() {
        // Forgets the saved credentials before stopping the service; disconnect only stops the
        // service and keeps the credentials.
        settings.clearCredentials();
        service.onStop();
    }

    @Override
    public void deleteWifiNetwork(WifiNetwork wifiNetwork, ResultCallback callback) {
        throw new UnsupportedOperationException("Askey doesn't support deleteWifiNetwork");
    }

    @Override
    public String getUserGuideUrl() {
        return "https://support.gateway.example/manuals/LTE%20Wi-Fi%20Gateway%20User%20Guide.pdf";
    }

    @Override
    public Boolean supportsRemoteAccess() {
        return false;
    }

    @Override
    public Boolean supportsParentalControl() {
        return true;
    }

    /**
     * Reads the WAN connections first. Cellular status is requested only when that reply parses
     * and its first entry is not connected (see hasConnectedDevice). Otherwise, including when the
     * reply cannot be parsed, the command runs with a null status. In the cellular branch, a
     * transport error on the first reply runs the command with that error, and no second request
     * is made.
     */
    @Override
    public void fetchSignal(RouterCommand command) {
        StringCallback serviceCallback = new StringCallback() {
            @Override
            public void run() {
                ListResponse response = XmlObjectParser.parseObjectsFromXml(text,WanConnection.class);
                if(response != null && !hasConnectedDevice(response)){
                    if(error != null){
                        command.setError(error);
                        command.run();
                    }else {
                        StringCallback netCallback = new StringCallback() {
                            @Override
                            public void run() {
                                ListResponse statuses = XmlObjectParser.parseObjectsFromXml(text, CellularStatus.class);
                                if (statuses != null) {
                                    CellularStatus status;
                                    if (statuses.getItems() != null && statuses.getItems().size() > 0) {
                                        // Only the first cellular status item is turned into a
                                        // NetworkStatus; any others are ignored.
                                        status = (CellularStatus) statuses.getItems().get(0);
                                        NetworkStatus networkStatus = new NetworkStatus(status.getSimStatus(), status.getSignalLevel(), status.getTechStatus(), status.getPlmnName(), status.getRoamStatus());
                                        command.setStatus(networkStatus);
                                    }
                                    // A response-level error is recorded even when a status was
                                    // already set, so the command can carry both.
                                    if (statuses.isNetworkResponseError()) {
                                        command.setError(new Exception(statuses.getStatus()));
                                    }
                                }
                                if(error != null){
                                    command.setError(error);
                                }
                                command.run();
                            }
                        };
                        service.fetchCellularStatus(netCallback);
                    }
                }else{
                    command.setStatus(null);
                    command.run();
                }
            }
        };
        service.fetchSignal(serviceCallback);
    }



    @Override
    public Boolean isAvailable() {
        return available;
    }

    @Override
    public Date getLastUpdated() {
        // The timestamp comes from the schedule client's last sync, not from any request made by
        // this adapter.
        return client.getLastSync();
    }

    @Override
    public void fetchInternetStatus(ModelResultTask task) {
        // Parses the reply as AppsModem items and hands the first one to the task as
        // ComponentVersions. A response-level error and a transport error are both recorded, the
        // transport error last. The task runs whether or not anything parsed.
        StringCallback modelCallback = new StringCallback() {
            @Override
            public void run() {

                ListResponse apps = XmlObjectParser.parseObjectsFromXml(text, AppsModem.class);
                if(apps != null) {
                    if (apps.getItems() != null && apps.getItems().size() > 0){
                        ComponentVersions component = (ComponentVersions) apps.getItems().get(0);
                        task.setResponse(component);
                    }
                    if(apps.isNetworkResponseError()){
                        task.setError(new Exception(apps.getStatus()));
                    }
                }
                if(error != null){
                    task.setError(error);
                }
                task.run();

            }
        };
        service.fetchInternetStatus(modelCallback);
    }

    /**
     * Chains the same request as fetchInternetStatus with a SIM-info request. First-stage results
     * go to setDevice and setError, and second-stage results go to setSettings and setException.
     * The SIM request is made even when the first stage failed. The task runs once, after the
     * second stage, tagged with the equipment-type string resource.
     */
    @Override
    public void fetchEquipmentInfo(RouterTask task) {
        StringCallback infoCallback = new StringCallback() {
            @Override
            public void run() {
                ListResponse apps = XmlObjectParser.parseObjectsFromXml(text, AppsModem.class);
                if(apps != null) {
                    if (apps.getItems() != null && apps.getItems().size() > 0){
                        ComponentVersions component = (ComponentVersions) apps.getItems().get(0);
                        task.setDevice(component);
                    }
                    if(apps.isNetworkResponseError()){
                        task.setError(new Exception(apps.getStatus()));
                    }
                }
                if(error != null){
                    task.setError(error);
                }
                StringCallback simCallback = new StringCallback() {
                    @Override
                    public void run() {
                        ListResponse sims = XmlObjectParser.parseObjectsFromXml(text, SimIdentity.class);
                        if(sims != null) {
                            if (sims.getItems() != null && sims.getItems().size() > 0){
                                SimIdentifiers identity = (SimIdentifiers) sims.getItems().get(0);
                                task.setSettings(identity);
                            }
                            if(sims.isNetworkResponseError()){
                                task.setException(new Exception(sims.getStatus()));
                            }
                        }
                        if(error != null){
                            task.setException(error);
                        }
                        task.setResultCode(R.string.feedbackEmail_equipmentType_Askey);
                        task.run();
                    }
                };
                service.fetchSimInfo(simCallback);
            }
        };
        service.fetchInternetStatus(infoCallback);
    }

    @Override
    public void validateToken(ResultCallback callback) {
        callback.setSuccess(true);
        callback.run();
    }

    /**
     * Reads the serving index and CGI, then fetches cell details and picks the entry at that
     * index. It stores that entry under the LTE label as the only band. If the index is missing,
     * cannot be parsed, or is not positive, index stays -1: the task then runs with
     * InvalidIndexException and no second request is made.
     */
    @Override
    public void fetchBand(ScanTask task) {
        StringCallback serviceCallback = new StringCallback() {
            @Override
            public void run() {
                ListResponse response = XmlObjectParser.parseObjectsFromXml(text,ServiceIndexInfo.class);
                int index = -1;
                String cgi = "";
                if(response != null){
                    if(response.getItems() != null && response.getItems().size() > 0){
                        ServiceIndexInfo serviceIndexInfo = (ServiceIndexInfo) response.getItems().get(0);
                        try{
                            String servIdx = serviceIndexInfo.getServ_idx();
                            // serv_idx is 1-based. For example, "2" becomes 1 and selects the
                            // second cell entry, while "0" becomes -1 and is treated as invalid
                            // below. Non-numeric text throws, and the catch records
                            // InvalidIndexException.
                            index = Integer.parseInt(servIdx) - 1;
                            cgi = serviceIndexInfo.getCgi();
                        }catch(Exception ex){
                            task.setError(new InvalidIndexException());
                        }
                    }
                    if(response.isNetworkResponseError()){
                        task.setError(new Exception(response.getStatus()));
                        task.setFailure(new Exception(response.getStatus()));
                    }
                    // The transport error is copied only when the reply parsed; a reply that
                    // cannot be parsed falls straight to the invalid-index branch.
                    if(error != null){
                        task.setError(error);
                    }
                }
                if(index >= 0) {
                    final int bandIndex = index;
                    final String bandCgi = cgi;
                    StringCallback netCallback = new StringCallback() {
                        @Override
                        public void run() {
                            ListResponse statuses = XmlObjectParser.parseObjectsFromXml(text, CellSignalInfo.class);
                            if (statuses != null) {
                                CellSignalInfo status;
                                if (statuses.getItems() != null && statuses.getItems().size() > 0) {
                                    try {
                                        // Any exception here, such as an index past the end of the
                                        // detail list or an item of another type, is reported
                                        // through setFailure as BandParseException.
                                        status = (CellSignalInfo) statuses.getItems().get(bandIndex);
                                        status.setCgi(bandCgi);
                                        Map<String,SignalMetrics> map = new HashMap<>();
                                        map.put(NetworkType.LTE.getLabel(),status);
                                        task.setLabel(NetworkType.LTE.getLabel());
                                        task.setBands(map);
                                    } catch (Exception ex) {
                                        task.setFailure(new BandParseException());
                                    }
                                }
                                if (statuses.isNetworkResponseError()) {
                                    task.setFailure(new Exception(statuses.getStatus()));
                                }
                            }
                            if (error != null) {
                                task.setFailure(error);
                            }
                            task.run();
                        }
                    };
                    service.fetchCellDetails(netCallback);
                }else{
                    task.setError(new InvalidIndexException());
                    task.run();
                }
            }
        };
        service.fetchBand(serviceCallback);
    }

    @Override
    public void scheduleTask(Runnable callback){
        // The Runnable must actually be a StringCallback, or this cast throws ClassCastException.
        // The service is stopped right after the callback is registered.
        service.scheduleCallback((StringCallback)callback);
        service.onStop();
    }

    @Override
    public boolean supportsDualBand() {
        return false;
    }

    /**
     * Checks the old password against the stored one first; a mismatch runs the callback with
     * AuthException, and nothing is sent. Unlike updatePassword, the new credentials are saved
     * only when the request returns no error at all.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword,boolean changeSync, StringCallback callback) {
        if(!settings.checkPassword(oldPassword)){
            callback.setError(new AuthException());
            callback.run();
            return;
        }
        PasswordChange passwordChange = new PasswordChange(oldPassword,newPassword);
        service.changePassword(passwordChange,new StringCallback() {
            @Override
            public void run() {
                callback.setError(error);
                callback.setText(text);
                if(error == null) {
                    if (!settings.saveAdminCredentials(newPassword, changeSync)) {
                        callback.setError(new Exception("Unable to update password"));
                    }
                }
                callback.run();
            }
        });
    }

    @Override
    public void updateRouterSettings(Device device, StringCallback callback) {
        AskeyDevice dev = new AskeyDevice(device);
        client.blockDevice(dev,callback);
    }
}
