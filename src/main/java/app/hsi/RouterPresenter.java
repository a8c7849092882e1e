/*
 * Routes every RouterGateway call to one vendor adapter, the delegate, chosen by selectGateway
 * from what Detector reports. Each forwarding method checks delegate first; when it is null,
 * callback-based methods complete their callback right away on the caller's thread, mostly with a
 * fixed error, and queries return false, null or an empty string. delegate and type are the shared
 * state, and only selectGateway assigns them; it also passes the detected type to the settings
 * through applyMode. Method names here and on the adapter differ, so each mapping is noted below.
 */
package app.hsi;

import app.gateway.DetectionCallback;
import app.gateway.ModelResultTask;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.ResultTask;
import app.gateway.RouterCommand;
import app.gateway.RouterTask;
import app.gateway.ScanTask;
import app.network.NokiaRestartCallback;
import app.network.StringCallback;

import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.WifiNetwork;

import dagger.Lazy;

import app.errors.DefaultError;
import app.errors.ErrorResult;
import app.errors.GatewayError;
import app.errors.InvalidRequestError;
import app.errors.NoServiceException;
import app.errors.NokiaAccountParser;
import app.errors.NokiaSettingsParser;
import app.errors.NokiaWlanParser;
import app.errors.NotSupportedError;
import app.errors.TimeoutError;
import app.errors.UnknownError;
import app.errors.UnsupportedFeatureError;

import hsi.adapter.AskeyGateway;
import hsi.adapter.GatewayApi;
import hsi.adapter.HsiAdapter;
import hsi.adapter.NokiaNetworkManager;

import java.net.ConnectException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RouterPresenter implements RouterGateway {
    /**
     * Runs detection; its callback reports the vendor in detectedType.
     */
    private Detector connector;
    /**
     * Adapters are held as Lazy so only the detected vendor's adapter is built; a Dagger Lazy
     * returns the same instance on every get.
     */
    private Lazy<AskeyGateway> askeyProvider;
    private Lazy<NokiaNetworkManager> nokiaProvider;
    private Lazy<HsiAdapter> hsiProvider;

    /**
     * Current adapter; null before detection and after detection reports NONE, which sends every
     * call down its fallback path.
     */
    private GatewayApi delegate;
    /**
     * Last detected type; selectGateway clears it to force a new detection when the session check
     * fails.
     */
    private GatewayType type;
    private AdminSessionApi settings;

    public RouterPresenter(Detector connector, Lazy<AskeyGateway> askeyProvider, Lazy<NokiaNetworkManager> nokiaProvider, Lazy<HsiAdapter> hsiProvider, AdminSessionApi settings) {
        this.connector = connector;
        this.askeyProvider = askeyProvider;
        this.nokiaProvider = nokiaProvider;
        this.hsiProvider = hsiProvider;
        this.settings = settings;
    }

    /**
     * Forwards to setNetwork; without a gateway the callback gets a GatewayError.
     */
    @Override
    public void updateDeviceConfig(WifiNetwork network, StringCallback callback) {
        if (delegate != null) {
            delegate.setNetwork(network, callback);
        } else {
            callback.setError(new GatewayError());
            callback.run();
        }
    }

    /**
     * Forwards to updateDevice; NotSupportedError without a gateway.
     */
    @Override
    public void updateWifiSettings(Device device, StringCallback callback) {
        if (delegate != null) {
            delegate.updateDevice(device, callback);
        } else {
            callback.setError(new NotSupportedError());
            callback.run();
        }
    }

    /**
     * Forwards networks, admin password and MAC flag to updatePassword; GatewayError without a
     * gateway.
     */
    @Override
    public void updateDevices(List<WifiNetwork> networks, String adminPassword, boolean isMac, StringCallback callback) {
        if (delegate != null) {
            delegate.updatePassword(networks, adminPassword, isMac, callback);
        } else {
            callback.setError(new GatewayError());
            callback.run();
        }
    }

    /**
     * Empty string, not null, when no gateway is selected.
     */
    @Override
    public String getVendorName() {
        if (delegate != null) {
            return delegate.getVendorName();
        }
        return "";
    }

    /**
     * Forwards to the adapter's updateSchedule; NotSupportedError without a gateway.
     */
    @Override
    public void updateRadioSettings(Device device, StringCallback callback) {
        if (delegate != null) {
            delegate.updateSchedule(device, callback);
        } else {
            callback.setError(new NotSupportedError());
            callback.run();
        }
    }

    /**
     * Forwards to load; without a gateway the callback's error is a NokiaAccountParser.
     */
    @Override
    public void refreshDevices(ResultCallback callback) {
        if (delegate != null) {
            delegate.load(callback);
        } else {
            callback.setError(new NokiaAccountParser());
            callback.run();
        }
    }

    /**
     * With a known type and adapter, asks the adapter to check its session and reports success
     * without detecting again. If that check fails, type is cleared and the method calls itself,
     * which now takes the detection path with the same callback. Detection maps detectedType to an
     * adapter, calls release on it and reports success; NONE leaves delegate null and reports
     * failure with a ConnectException. In both outcomes settings.applyMode receives the type
     * before callback.run is reached.
     */
    @Override
    public void selectGateway(ResultCallback callback) {
        if (type != null && delegate != null) {
            // Reuse the current gateway if its session is still valid, otherwise detect again
            ResultCallback sessionCheck = new ResultCallback() {
                @Override
                public void run() {
                    // success is the flag checkSession set on this inner callback.
                    if (success) {
                        callback.setSuccess(true);
                        callback.run();
                    } else {
                        type = null;
                        selectGateway(callback);
                    }
                }
            };
            delegate.checkSession(sessionCheck);
        } else {
            connector.detect(new DetectionCallback() {
                @Override
                public void run() {
                    type = detectedType;
                    // detectedType must be non-null, since a switch on a null enum throws
                    // NullPointerException.
                    switch (type) {
                        case ASKEY:
                            delegate = askeyProvider.get();
                            break;
                        case NOKIA:
                            delegate = nokiaProvider.get();
                            break;
                        case HSI:
                            delegate = hsiProvider.get();
                            break;
                        case NONE:
                            delegate = null;
                            break;
                    }
                    if (delegate == null) {
                        callback.setSuccess(false);
                        callback.setError(new ConnectException());
                    } else {
                        // release runs on the adapter every time it is selected, before success is
                        // reported.
                        delegate.release();
                        callback.setSuccess(true);
                    }
                    settings.applyMode(type);
                    callback.run();
                }
            });
        }
    }

    /**
     * Forwards to validate; GatewayError without a gateway.
     */
    @Override
    public void cancelPending(ResultCallback callback) {
        if (delegate != null) {
            delegate.validate(callback);
        } else {
            callback.setError(new GatewayError());
            callback.run();
        }
    }

    /**
     * Forwards to setParentalControl; the fallback error is a plain ErrorResult.
     */
    @Override
    public void updateParentalControls(Device device, StringCallback callback) {
        if (delegate != null) {
            delegate.setParentalControl(device, callback);
        } else {
            callback.setError(new ErrorResult());
            callback.run();
        }
    }

    /**
     * Forwards to connectNetwork; GatewayError without a gateway.
     */
    @Override
    public void updateLanSettings(WifiNetwork network, StringCallback callback) {
        if (delegate != null) {
            delegate.connectNetwork(network, callback);
        } else {
            callback.setError(new GatewayError());
            callback.run();
        }
    }

    /**
     * Forwards to fetchDevices; without a gateway the task's error is a NokiaSettingsParser.
     */
    @Override
    public void updateFirewall(NetworkListTask task) {
        if (delegate != null) {
            delegate.fetchDevices(task);
        } else {
            task.setError(new NokiaSettingsParser());
            task.run();
        }
    }

    /**
     * Forwards to the adapter's login; UnknownError without a gateway.
     */
    @Override
    public void updateSchedule(ResultTask task) {
        if (delegate != null) {
            delegate.login(task);
        } else {
            task.setError(new UnknownError());
            task.run();
        }
    }

    /**
     * null until the first detection completes; NONE after a detection that found no supported
     * gateway.
     */
    @Override
    public GatewayType getGatewayType() {
        return type;
    }

    /**
     * Forwards to refresh. Without a gateway only success=false is set, with no error object, so
     * callers must check the flag rather than the error.
     */
    @Override
    public void logIn(ResultCallback callback) {
        if (delegate != null) {
            delegate.refresh(callback);
        } else {
            callback.setSuccess(false);
            callback.run();
        }
    }

    /**
     * Forwards to disconnect; no-op without a gateway.
     */
    @Override
    public void logOut() {
        if (delegate != null) {
            delegate.disconnect();
        }
    }

    /**
     * Forwards the new network to addWifiNetwork; GatewayError without a gateway.
     */
    @Override
    public void restartDevice(NewWifiNetwork newWifiNetwork, ResultCallback callback) {
        if (delegate != null) {
            delegate.addWifiNetwork(newWifiNetwork, callback);
        } else {
            callback.setError(new GatewayError());
            callback.run();
        }
    }

    /**
     * Answers from isMeshSupported.
     */
    @Override
    public Boolean isConnected() {
        if (delegate != null) {
            return delegate.isMeshSupported();
        } else {
            return false;
        }
    }

    /**
     * Forwards to ping; InvalidRequestError without a gateway.
     */
    @Override
    public void fetchStatus(ResultCallback callback) {
        if (delegate != null) {
            delegate.ping(callback);
        } else {
            callback.setError(new InvalidRequestError());
            callback.run();
        }
    }

    /**
     * Passes the single-window schedule unchanged to setSchedule; NotSupportedError without a
     * gateway.
     */
    @Override
    public void updateTimeRange(boolean enable, String accessPoint, Weekday[] days, Calendar start, Calendar end, boolean overNight, StringCallback callback) {
        if (delegate != null) {
            delegate.setSchedule(enable, accessPoint, days, start, end, overNight, callback);
        } else {
            callback.setError(new NotSupportedError());
            callback.run();
        }
    }

    /**
     * Two-window variant forwarded to setSchedules together with the reset flag; NotSupportedError
     * without a gateway.
     */
    @Override
    public void updateTimeRangeWithDays(boolean enable, String accessPoint, Weekday[] days, Calendar start, Calendar end, Calendar start2, Calendar end2, boolean reset, StringCallback callback) {
        if (delegate != null) {
            delegate.setSchedules(enable, accessPoint, days, start, end, start2, end2, reset, callback);
        } else {
            callback.setError(new NotSupportedError());
            callback.run();
        }
    }

    /**
     * Clears the adapter's session; delegate and type stay set. No-op without a gateway.
     */
    @Override
    public void reset() {
        if (delegate != null) {
            delegate.clearSession();
        }
    }

    /**
     * Forwards to deleteWifiNetwork; GatewayError without a gateway.
     */
    @Override
    public void updateDeviceName(WifiNetwork network, ResultCallback callback) {
        if (delegate != null) {
            delegate.deleteWifiNetwork(network, callback);
        } else {
            callback.setError(new GatewayError());
            callback.run();
        }
    }

    /**
     * null without a gateway.
     */
    @Override
    public String getUserGuideUrl() {
        if (delegate != null) {
            return delegate.getUserGuideUrl();
        }
        return null;
    }

    /**
     * Answers from supportsRemoteAccess.
     */
    @Override
    public Boolean isEnabled() {
        if (delegate != null) {
            return delegate.supportsRemoteAccess();
        } else {
            return false;
        }
    }

    /**
     * Forwards to checkLogin. Without a gateway it reports success=true rather than an error.
     */
    @Override
    public void loadSettings(ResultCallback callback) {
        if (delegate != null) {
            delegate.checkLogin(callback);
        } else {
            callback.setSuccess(true);
            callback.run();
        }
    }

    /**
     * Answers from supportsParentalControl.
     */
    @Override
    public Boolean isSupported() {
        if (delegate != null) {
            return delegate.supportsParentalControl();
        } else {
            return false;
        }
    }

    /**
     * Forwards to fetchSignal; NoServiceException without a gateway.
     */
    @Override
    public void loadWifiChannels(RouterCommand command) {
        if (delegate != null) {
            delegate.fetchSignal(command);
        } else {
            command.setError(new NoServiceException());
            command.run();
        }
    }

    /**
     * Answers from isAvailable.
     */
    @Override
    public Boolean isRunning() {
        if (delegate != null) {
            return delegate.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * null without a gateway.
     */
    @Override
    public Date getLastUpdate() {
        if (delegate != null) {
            return delegate.getLastUpdated();
        }
        return null;
    }

    /**
     * Forwards to fetchInternetStatus; UnsupportedFeatureError without a gateway.
     */
    @Override
    public void subscribeEvents(ModelResultTask task) {
        if (delegate != null) {
            delegate.fetchInternetStatus(task);
        } else {
            task.setError(new UnsupportedFeatureError());
            task.run();
        }
    }

    /**
     * Forwards to fetchEquipmentInfo; without a gateway the task still runs, with no error set.
     */
    @Override
    public void runWhenReady(RouterTask task) {
        if (delegate != null) {
            delegate.fetchEquipmentInfo(task);
        } else {
            task.run();
        }
    }

    /**
     * Forwards to validateToken; GatewayError without a gateway.
     */
    @Override
    public void clearCache(ResultCallback callback) {
        if (delegate != null) {
            delegate.validateToken(callback);
        } else {
            callback.setError(new GatewayError());
            callback.run();
        }
    }

    /**
     * Forwards the host name to verifyHost; InvalidRequestError without a gateway.
     */
    @Override
    public void setHostName(String newHostName, ResultCallback callback) {
        if (delegate != null) {
            delegate.verifyHost(newHostName, callback);
        } else {
            callback.setError(new InvalidRequestError());
            callback.run();
        }
    }

    /**
     * Forwards to fetchBand; TimeoutError without a gateway.
     */
    @Override
    public void scanDevices(ScanTask task) {
        if (delegate != null) {
            delegate.fetchBand(task);
        } else {
            task.setError(new TimeoutError());
            task.run();
        }
    }

    /**
     * Forwards to scheduleTask. Without a gateway the task must be a StringCallback or a
     * NokiaRestartCallback, since any other Runnable fails the cast with ClassCastException before
     * run is reached.
     */
    @Override
    public void runOnGateway(Runnable task) {
        if (delegate != null) {
            delegate.scheduleTask(task);
        } else {
            if (task instanceof StringCallback) {
                ((StringCallback) task).setError(new NokiaWlanParser());
            } else {
                ((NokiaRestartCallback) task).setError(new NokiaWlanParser());
            }
            task.run();
        }
    }

    @Override
    public boolean shouldShowTabs() {
        if (delegate != null) {
            // The log line queries supportsDualBand separately from the return, so the adapter is
            // asked twice.
            LogUtil.debug("CellTowerInfoPresenter", "Should show tabs = " + delegate.supportsDualBand());
            return delegate.supportsDualBand();
        } else {
            return false;
        }
    }

    /**
     * Forwards all arguments to the adapter's changePassword; DefaultError without a gateway.
     */
    @Override
    public void changePassword(String oldPassword, String username, boolean isHsi, StringCallback callback) {
        if (delegate != null) {
            delegate.changePassword(oldPassword, username, isHsi, callback);
        } else {
            callback.setError(new DefaultError());
            callback.run();
        }
    }

    /**
     * Forwards to updateRouterSettings; NotSupportedError without a gateway.
     */
    @Override
    public void updateGuestNetwork(Device device, StringCallback callback) {
        if (delegate != null) {
            delegate.updateRouterSettings(device, callback);
        } else {
            callback.setError(new NotSupportedError());
            callback.run();
        }
    }
}
