/*
 * Adapts a gateway client and its event channel to the app's GatewayApi. Most public calls start
 * one or more asynchronous client requests and report by setting text, success or error on the
 * caller's callback and then calling run. Schedule, parental control and Wi-Fi changes are chains
 * in which each response callback starts the next request, so a failure stops the chain and leaves
 * earlier steps applied. Event callbacks update cached state (devices, profiles, firmwareInfo,
 * equipmentInfo, lastRouterTime) and push results to whichever listener login, fetchInternetStatus
 * or fetchEquipmentInfo last registered. Per-device schedule helpers read the shared profiles
 * field, so loadProfileForDevice must fill it first.
 */
package hsi.adapter;

import android.util.Log;

import app.analytics.ElsaRioController;
import app.gateway.ScanTask;
import app.gateway.ModelResultTask;
import app.gateway.NetworkListTask;
import app.gateway.ResultCallback;
import app.gateway.ResultTask;
import app.gateway.RouterCommand;
import app.gateway.RouterTask;
import app.cell.NetworkType;
import app.hsi.AdminSessionApi;
import app.hsi.GatewayClient;
import app.hsi.LogUtil;
import app.hsi.WebsocketController;
import app.network.NokiaDeviceHandler;
import app.network.NokiaInfoHandler;
import app.network.NokiaNetworkHandler;
import app.network.NokiaFormCallback;
import app.network.WanInfoCallback;
import app.network.PinCallback;
import app.network.NokiaCallback;
import app.network.NokiaRestartCallback;
import app.network.NokiaSettingsHandler;
import app.network.NokiaStatusHandler;
import app.network.NokiaWlanHandler;
import app.network.NokiaParentalCallback;
import app.network.StringCallback;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.ComponentVersions;
import com.valsaro.homeisq.model.ConnectionType;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.DeviceList;
import com.valsaro.homeisq.model.EncryptionMode;
import com.valsaro.homeisq.model.NetworkStatus;
import com.valsaro.homeisq.model.NewWifiNetwork;
import com.valsaro.homeisq.model.ParentalControlInfo;
import com.valsaro.homeisq.model.SecurityMode;
import com.valsaro.homeisq.model.SecuritySettings;
import com.valsaro.homeisq.model.SignalMetrics;
import com.valsaro.homeisq.model.SimIdentifiers;
import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.WifiNetwork;
import com.valsaro.homeisq.model.nokia.AccessPoint;
import com.valsaro.homeisq.model.nokia.CellStatus;
import com.valsaro.homeisq.model.nokia.DeviceInfo;
import com.valsaro.homeisq.model.nokia.DeviceSoftware;
import com.valsaro.homeisq.model.nokia.NetworkDevice;
import com.valsaro.homeisq.model.nokia.NokiaConfigWlanResponse;
import com.valsaro.homeisq.model.nokia.NokiaScheduleManager;
import com.valsaro.homeisq.model.nokia.NokiaWifiNetworkConfig;
import com.valsaro.homeisq.model.nokia.ParentalControlResponse;
import com.valsaro.homeisq.model.nokia.RadioMetrics;
import com.valsaro.homeisq.model.nokia.SimCardInfo;
import com.valsaro.homeisq.model.nokia.SimStatusResponse;
import com.valsaro.homeisq.model.nokia.WifiClient;
import com.valsaro.homeisq.model.nokia.WlanNetworksResponse;

import mapper.EncryptionModeMapper;
import mapper.SecurityModeMapper;
import mapper.UnsupportedOidException;

import app.errors.ApiException;
import app.errors.AuthException;
import app.errors.GatewayErrorException;
import app.errors.InvalidPinException;
import app.errors.MissingParentalInfoException;
import app.errors.MissingProfileException;
import app.errors.NoFreeBandException;
import app.errors.OperationFailedException;
import app.errors.OverlapException;
import app.errors.UnsupportedException;

import parentalcontrol.ParentalControlUtil;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NokiaNetworkManager implements GatewayApi, NokiaEventHandler
{
    static String TAG = "f";

    private GatewayClient api;
    private RouterTask statusListener;
    private ResultTask deviceListener;
    private ModelResultTask profileListener;
    private StringCallback signalListener;
    private WebsocketController notifier;
    /**
     * Software version last built from a root access point's image version. New
     * fetchInternetStatus listeners receive it at once, and while it is null, repeated unknown
     * event statuses can restart the session.
     */
    public ComponentVersions firmwareInfo;
    private DeviceList deviceList;
    /**
     * Raw device list from the event callbacks. It stays null until setDevices, and addDevices and
     * updateDevices store nothing while it is null.
     */
    private List < NetworkDevice > devices;
    private AdminSessionApi localStore;
    /**
     * Router-local time of the last device update, used by buildDeviceList to judge whether a
     * schedule is active now. It falls back to the phone's clock.
     */
    private Date lastRouterTime;
    /**
     * Error from the last loadParentalProfiles call, null on success. Every notifyDevicesUpdated
     * passes it to the device listener.
     */
    private Exception lastError;
    /**
     * MAC address whose RSSI onSignalSamples collects. While this or signalListener is null,
     * samples are ignored.
     */
    private String targetMac;
    private String targetBand;
    private SimIdentifiers equipmentInfo;
    /**
     * Compared case-insensitively against statuses in onWebSocketStatus. Any other status counts
     * as a failure.
     */
    private final String okStatus = "200 OK";
    private final String unauthorizedStatus = "401 UNAUTHORIZED";
    /**
     * minIndex and indexOne split arrays into head and tail in the chained request helpers.
     * indexOne through indexFour are also the SSID indexes that onSignalSamples treats as 2.4 GHz.
     */
    private final int minIndex = 0;
    private final int defaultIndex = 0;
    private final int indexOne = 1;
    private final int indexTwo = 2;
    private final int indexThree = 3;
    private final int indexFour = 4;
    private final int indexFive = 5;
    /**
     * Only access points reporting this role feed firmware info in onFirmwareInfo.
     */
    private final String rootRole = "root";
    /**
     * When true, waitForSettle skips its five-second pause after a Wi-Fi change.
     */
    private boolean fastMode;
    /**
     * Profiles from the first parental control list of the last WAN info response.
     * loadProfileForDevice and loadParentalProfiles fill it; buildDeviceList and every schedule
     * callback read it, so they see whatever the latest fetch stored.
     */
    private ParentalControlResponse.ParentalProfile[] profiles;
    ElsaRioController capabilities;
    /**
     * RSSI values gathered for targetMac. Once it holds three, every further sample batch runs
     * signalListener.
     */
    private ArrayList < Integer > rssiSamples = new ArrayList <> ();
    /**
     * Counts event statuses that are neither OK nor unauthorized. It is reset by
     * onConnectionChanged(true) and by the session restart that follows more than maxFailures.
     */
    private Integer failureCount = 0;
    private Integer maxFailures = 10;

    /**
     * Only stores the collaborators; the constructor sends no request.
     */
    public NokiaNetworkManager(GatewayClient api, WebsocketController notifier, AdminSessionApi localStore,
        ElsaRioController capabilityManager) {
        this.api = api;
        this.notifier = notifier;
        this.localStore = localStore;
        this.capabilities = capabilityManager;
    }

    /**
     * Linear search by exact SSID, returning the list position or -1. Both Wi-Fi converters use
     * the result to choose between appending and merging.
     */
    private Integer findNetworkIndex(WlanNetworksResponse.WlanNetwork network, List < WifiNetwork > networks) {
        for (int i = 0; i < networks.size(); i++) {
            WifiNetwork current = networks.get(i);
            if (network.getSsid().equals(current.getSsid())) {
                return i;
            }
        }
        return - 1;
    }

    /**
     * First step of every per-device parental control call: fetches WAN info, stores its profiles
     * in the shared field and looks up the device's MAC. On a match, onFound gets the match's two
     * oids as first and second and runs. A request error or no match goes to callback instead, so
     * onFound never runs.
     */
    private void loadProfileForDevice(final String mac, final IndexCallback onFound, final StringCallback callback) {
        api.getWanInfo(new WanInfoCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                ParentalControlUtil.ProfileMatch match = null;
                // Only the first parental control list is read. With no list the previous profiles
                // stay, but match stays null, so the call ends in MissingParentalInfoException.
                if (response != null && response.getNokiaParentalControlList() != null && response.getNokiaParentalControlList().length > 0) {
                    profiles = response.getNokiaParentalControlList()[0].getProfileList();
                    match = ParentalControlUtil.findMatch(profiles, mac);
                }

                if (match == null) {
                    callback.setError(new MissingParentalInfoException());
                    callback.run();
                    return;
                }

                onFound.setFirst(match.getFirstOid());
                onFound.setSecond(match.getSecondOid());
                onFound.run();
            }
        });
    }

    /**
     * Updates lastRouterTime from the gateway status and then always runs callback. No error is
     * set even when the request failed, so device updates are not held back by a failed time
     * fetch.
     */
    private void refreshLocalTime(final StringCallback callback) {
        api.getFirmwareInfo(new NokiaStatusHandler() {
            @Override
            public void run() {
                // Set first so that a failed request or a missing status still leaves the phone's
                // current time.
                lastRouterTime = new Date();
                if (error != null || status == null) {
                    callback.run();
                    return;
                }

                try {
                    // Local time and zone are joined with no space. The local time must therefore
                    // end with the four-digit year, and the zone must be in the +hhmm form that Z
                    // accepts. Any parse failure falls back to the phone's time.
                    lastRouterTime = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyyZ", Locale.ENGLISH)
                        .parse(status.getCurrentLocalTime() + status.getLocalTimeZone());
                } catch (ParseException e) {
                    lastRouterTime = new Date();
                }

                callback.run();
            }
        });
    }

    /**
     * Shifts each weekday index by one with wrap-around: indexes {2, 6} become {3, 0}. It works on
     * a clone, so the caller's array is untouched and the order is kept.
     */
    final Weekday[] nextDays(Weekday[] days) {
        Weekday[] results = days.clone();
        for (int i = 0; i < days.length; i++) {
            results[i] = Weekday.getDay((days[i].getIndex() + 1) % 7);
        }
        return results;
    }

    /**
     * True for 1, 5 and 9, which are the first oid of each group of four that bandForOid uses. The
     * legacy converter merges by SSID only for these.
     */
    private Boolean isPrimaryBandOid(int oid) {
        return oid == indexOne || oid == indexFive || oid == 9;
    }

    /**
     * Moves an entry through the client's moveDevice call with from, to and index as given. On
     * result 0 it runs onSuccess when there is one, otherwise it reports the result text "0". An
     * error or a nonzero result goes to callback, and onSuccess does not run.
     */
    private void reorderWlan(int from, int to, int index, final IndexCallback onSuccess, final StringCallback callback) {
        api.moveDevice(from, to, index, new NokiaCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                // Success is result 0 only; a null response counts as failure too.
                if (response == null || response.getResult() != 0) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                if (onSuccess != null) {
                    onSuccess.run();
                    return;
                }

                callback.setText(response.getResult().toString());
                callback.run();
            }
        });
    }

    /**
     * Removes the one schedule rule of the device's profile that ParentalControlUtil matches to
     * day, start and end. No profile, or no matching rule, ends with an error before any delete
     * request is sent.
     */
    private void setDeviceSchedule(final String mac, final Weekday day, final Calendar start, final Calendar end, final StringCallback callback) {
        loadProfileForDevice(mac, new IndexCallback() {
            @Override
            public void run() {
                ParentalControlResponse.ParentalProfile profile = ParentalControlUtil.findProfile(profiles, mac);
                if (profile == null) {
                    callback.setError(new MissingProfileException());
                    callback.run();
                    return;
                }

                ParentalControlResponse.ScheduleRule rule = ParentalControlUtil.findScheduleRule(profile, day, start, end);
                if (rule == null) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                deleteScheduleEntries(profile.getOID(), new Integer[] {
                    rule.getOid()
                }, null, callback);
            }
        }, callback);
    }

    /**
     * Replaces firmwareInfo with the given version and pushes it to the profile listener, if one
     * is registered.
     */
    private void updateAppsInfo(String appsValue) {
        DeviceSoftware software = new DeviceSoftware(appsValue);
        firmwareInfo = software;
        if (profileListener == null) {
            return;
        }

        profileListener.setResponse(software);
        profileListener.run();
    }

    /**
     * Sends setScheduleEnabled with blocked for every schedule rule of the device's profile, one
     * request at a time. A profile with no rules reports "0" without any request.
     */
    private void setProfileSchedulesEnabled(final String mac, final boolean blocked, final StringCallback callback) {
        loadProfileForDevice(mac, new IndexCallback() {
            @Override
            public void run() {
                ParentalControlResponse.ParentalProfile profile = ParentalControlUtil.findProfile(profiles, mac);
                if (profile == null) {
                    callback.setError(new MissingProfileException());
                    callback.run();
                    return;
                }

                Integer[] scheduleOids = ParentalControlUtil.findScheduleOids(profile);
                if (scheduleOids.length > 0) {
                    deleteProfileSchedules(blocked, profile.getOID(), scheduleOids, callback);
                } else {
                    callback.setText("0");
                    callback.run();
                }
            }
        }, callback);
    }

    /**
     * Builds the UI device list from raw devices plus cached profiles. Beacon entries are dropped,
     * and each remaining device gets parental control state from the profile matching its MAC, a
     * display name and a Wi-Fi signal level. A null input list gives an empty DeviceList.
     */
    private DeviceList buildDeviceList(List < NetworkDevice > foundDevices) {
        DeviceList deviceList = new DeviceList();
        List < DeviceInfo > deviceInfos = new ArrayList <> ();

        if (foundDevices != null) {
            for (NetworkDevice device: foundDevices) {
                if (device.getBeacon()) {
                    continue;
                }

                ParentalControlResponse.ParentalProfile profile = null;
                Boolean paused = false;
                Boolean scheduled = false;
                Boolean followed = false;
                String label = "";
                NokiaScheduleManager schedule = null;

                // Without cached profiles or a MAC match, the device shows as not paused, not
                // scheduled and not following, with an empty label and no schedule.
                if (profiles != null) {
                    ParentalControlUtil.ProfileMatch match = ParentalControlUtil.findMatch(profiles, device.getMac());
                    if (match != null) {
                        profile = profiles[match.getIndex()];
                        paused = !profile.canAccessInternet();
                        // Active-schedule state is judged against lastRouterTime, so it is only as
                        // fresh as the last refreshLocalTime.
                        scheduled = ParentalControlUtil.isScheduleActive(profile.getScheduleList(), getLastUpdated());
                        label = profile.getProfileName();
                        followed = profile.isFollowingSchedule();
                        // A schedule manager is attached only when the profile has at least one
                        // rule; otherwise it stays null.
                        if (profile.getScheduleList().length > 0) {
                            schedule = new NokiaScheduleManager(profile.getScheduleList());
                        }
                    }
                }

                ConnectionType connectionType = parseConnectionType(device.getDeviceInterface());
                // Only the string "1" counts as active. Anything else, null included, is inactive.
                Boolean activeStatus = "1".equals(device.getActive());
                String displayName = "";
                // A friendly name of "*" gives an empty name. A null or empty name, or one
                // containing "Unknown", falls back to the host name.
                if ("*".equals(device.getFriendlyName())) {
                    displayName = "";
                } else if (device.getFriendlyName() != null && !device.getFriendlyName().isEmpty() && !device.getFriendlyName().contains("Unknown")) {
                    displayName = device.getFriendlyName();
                } else {
                    displayName = device.getHost();
                }

                ParentalControlInfo controlInfo = new ParentalControlInfo(Boolean.TRUE, paused, scheduled, followed, label, schedule);
                DeviceInfo result = new DeviceInfo(connectionType, displayName, device.getGw(),
                    device.getMac(), device.getIp(), activeStatus, controlInfo,
                    getSignalStrengthLevel(device.getRssi(), connectionType, activeStatus));
                deviceList.add(result);
                deviceInfos.add(result);
            }
        }

        return deviceList;
    }

    /**
     * Groups enabled WLAN entries into user-facing networks: entries sharing an SSID merge into
     * one network that lists every band and oid. Gateways without remote access take the legacy
     * path instead. A null response or a null list gives an empty result.
     */
    private List < WifiNetwork > convertWlanNetworks(WlanNetworksResponse response) {
        if (!supportsRemoteAccess()) {
            return convertWlanNetworksLegacy(response);
        }

        List < WifiNetwork > results = new ArrayList <> ();

        if (response == null || response.getWlanNetworks() == null) {
            return results;
        }

        for (WlanNetworksResponse.WlanNetwork inputNetwork: response.getWlanNetworks()) {
            if (!inputNetwork.isEnabled()) {
                continue;
            }
            try {
                WifiNetwork network = createWlanNetwork(inputNetwork);
                Integer index = findNetworkIndex(inputNetwork, results);
                if (index == - 1) {
                    results.add(network);
                } else {
                    // The cast holds because createWlanNetwork always builds the gateway-specific
                    // network type.
                    com.valsaro.homeisq.model.nokia.WifiNetwork existingNetwork = (com.valsaro.homeisq.model.nokia.WifiNetwork) results.get(index);
                    existingNetwork.addFrequency(inputNetwork.getType());
                    existingNetwork.addOid(String.valueOf(inputNetwork.getOid()));
                    results.set(index, existingNetwork);
                }
            } catch (UnsupportedOidException e) {
                LogUtil.debug(TAG, "Ignoring network oid=" + inputNetwork.getOid() + " due to lack of support: " + e.getMessage());
            }
        }

        return results;
    }

    /**
     * Legacy grouping: entries with a primary-band oid (1, 5, 9) merge by SSID. Every other
     * enabled entry becomes its own network, appended after all the merged ones in response order.
     */
    private List < WifiNetwork > convertWlanNetworksLegacy(WlanNetworksResponse response) {
        List < WifiNetwork > additionalNetworks = new ArrayList <> ();
        List < WifiNetwork > results = new ArrayList <> ();

        if (response == null || response.getWlanNetworks() == null) {
            return results;
        }

        for (WlanNetworksResponse.WlanNetwork inputNetwork: response.getWlanNetworks()) {
            if (!inputNetwork.isEnabled()) {
                continue;
            }
            try {
                String oid = String.valueOf(inputNetwork.getOid());
                // Always "1" here, since disabled entries were skipped above.
                String enabled = inputNetwork.isEnabled() ? "1" : "0";
                String ssid = inputNetwork.getSsid();
                String band = inputNetwork.getType();
                String groupId = inputNetwork.getOid().toString();
                SecurityMode securityMode = SecurityModeMapper.parseSecurityMode(inputNetwork.getBeaconType());
                EncryptionMode encryptionMode = EncryptionModeMapper.parseEncryptionMode(inputNetwork.getWpaEncryptionModes());
                String password = inputNetwork.getPreSharedKey();

                com.valsaro.homeisq.model.nokia.SecurityConfig config = new com.valsaro.homeisq.model.nokia.SecurityConfig(groupId, securityMode, encryptionMode, password);
                com.valsaro.homeisq.model.nokia.WifiNetwork network = new com.valsaro.homeisq.model.nokia.WifiNetwork(oid, enabled, ssid, band, config,
                    isPrimaryBandOid(inputNetwork.getOid()), inputNetwork.isHidden());

                if (isPrimaryBandOid(inputNetwork.getOid())) {
                    Integer index = findNetworkIndex(inputNetwork, results);
                    if (index == - 1) {
                        results.add(network);
                    } else {
                        com.valsaro.homeisq.model.nokia.WifiNetwork existingNetwork = (com.valsaro.homeisq.model.nokia.WifiNetwork) results.get(index);
                        // Only the band is added, not the oid, so a merged legacy network keeps
                        // the oid of the first entry with that SSID.
                        existingNetwork.addFrequency(inputNetwork.getType());
                        results.set(index, existingNetwork);
                    }
                } else {
                    additionalNetworks.add(network);
                }
            } catch (UnsupportedOidException e) {
                LogUtil.debug(TAG, "Ignoring network oid=" + inputNetwork.getOid() + " due to lack of support: " + e.getMessage());
            }
        }

        results.addAll(additionalNetworks);
        return results;
    }

    /**
     * Adds one schedule entry per day, one request at a time: the first day now, the rest after it
     * succeeds. Times go out as H:mm, e.g. 7:05 or 23:30. days must not be empty. A failure stops
     * the chain and earlier days stay added. onComplete receives profileOid as second.
     */
    final void applyDayRanges(final int profileOid, final Weekday[] days, final Calendar start, final Calendar end, final IndexCallback onComplete, final StringCallback callback) {
        String formattedStart = String.format(Locale.US, "%d:%02d", start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
        String formattedEnd = String.format(Locale.US, "%d:%02d", end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        final int weekday = days[minIndex].getIndex();
        final Weekday[] pendingDays = Arrays.copyOfRange(days, indexOne, days.length);

        api.addSchedule(profileOid, formattedStart, formattedEnd, weekday, new NokiaCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                if (response == null || response.getResult() != 0) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                // Each recursive call takes the next day as its head, with the same profile, times
                // and callbacks, so onComplete is reached only after the last day.
                if (pendingDays.length > 0) {
                    applyDayRanges(profileOid, pendingDays, start, end, onComplete, callback);
                    return;
                }

                // A split-range callback, when the caller gave one, continues the chain here.
                // Without one the caller receives the result text "0".
                if (onComplete != null) {
                    onComplete.setSecond(profileOid);
                    onComplete.run();
                    return;
                }

                callback.setText(response.getResult().toString());
                callback.run();
            }
        });
    }

    /**
     * Sends the given onboarding flag and reports success only when the form result equals "0". A
     * request error just reports failure; the error itself is not passed on.
     */
    private void checkSessionStatus(int status, final ResultCallback callback) {
        api.setOnboardFlag(status, new NokiaFormCallback() {
            @Override
            public void run() {
                if (response != null && response.getResult().equals(String.valueOf(0))) {
                    callback.setSuccess(true);
                } else {
                    callback.setSuccess(false);
                }

                callback.run();
            }
        });
    }

    /**
     * Replaces one existing rule. It finds the rule for the single day with times start–end,
     * checks activeStart–activeEnd for overlaps with every other rule, then deletes the old rule
     * and adds the new range through ScheduleRangeCallback. The check runs before the delete, so a
     * rejected range leaves the old rule in place.
     */
    private void applyScheduleOnce(final String deviceMac, final Weekday[] days, final Calendar start, final Calendar end, final Calendar activeStart, final Calendar activeEnd, final StringCallback callback) {
        final ScheduleRangeCallback rangeCallback = new ScheduleRangeCallback(this, activeStart, activeEnd, days, callback);
        final IndexCallback onComplete = new IndexCallback() {
            @Override
            public void run() {
                // Passes the profile oid on, so the new entries are added under the profile the
                // old rule was deleted from.
                rangeCallback.setSecond(second);
                deleteScheduleEntries(second, new Integer[] {
                    fourth
                }, rangeCallback, callback);
            }
        };

        loadProfileForDevice(deviceMac, new IndexCallback() {
            @Override
            public void run() {
                ParentalControlResponse.ParentalProfile profile = ParentalControlUtil.findProfile(profiles, deviceMac);
                // Null days, more than one day, or a missing profile is rejected with
                // MissingProfileException.
                if (profile == null || days == null || days.length > 1) {
                    callback.setError(new MissingProfileException());
                    callback.run();
                    return;
                }

                ParentalControlResponse.ScheduleRule rule = ParentalControlUtil.findScheduleRule(profile, days[minIndex], start, end);
                if (rule == null) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                // second carries the profile oid and fourth the oid of the rule to delete. Both
                // are read only when onComplete runs after the conflict check.
                onComplete.second = profile.getOID();
                onComplete.setFourth(rule.getOid());
                // The rule being replaced is passed as an exclusion, so the new range is not
                // reported as overlapping the rule it replaces.
                checkScheduleConflict(deviceMac, days, activeStart, activeEnd, new ParentalControlResponse.ScheduleRule[] {
                    rule
                }, onComplete, callback);
            }
        }, callback);
    }

    /**
     * Checks the device's profile rules on the given days and fails with OverlapException at the
     * first overlap with start–end; with no overlap it runs onComplete. existingRules lists rules
     * to skip. A range crossing midnight is checked in two halves by recursion. Null or empty days
     * fails with OperationFailedException.
     */
    private void checkScheduleConflict(final String deviceMac, final Weekday[] days, final Calendar start, final Calendar end, final ParentalControlResponse.ScheduleRule[] existingRules, final IndexCallback onComplete, final StringCallback callback) {
        if (days == null || days.length == 0) {
            callback.setError(new OperationFailedException());
            callback.run();
            return;
        }

        Integer startMinutes = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
        Integer endMinutes = end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE);

        // One pass is enough when the range ends at 00:00 or ends after it starts, e.g.
        // 09:00–17:00 or 20:00–00:00. Ranges such as 22:00–02:00 and 10:00–10:00 fall through to
        // the split below.
        if (endMinutes == 0 || (endMinutes >= startMinutes && !startMinutes.equals(endMinutes))) {
            ParentalControlResponse.ParentalProfile profile = ParentalControlUtil.findProfile(profiles, deviceMac);
            if (profile != null && profile.getScheduleList() != null && profile.getScheduleList().length > 0) {
                for (ParentalControlResponse.ScheduleRule rule: profile.getScheduleList()) {
                    boolean isExisting = false;
                    for (ParentalControlResponse.ScheduleRule existingRule: existingRules) {
                        if (rule.getOid() == existingRule.getOid()) {
                            isExisting = true;
                            break;
                        }
                    }
                    if (isExisting) {
                        continue;
                    }

                    for (Weekday day: days) {
                        // A rule's days are a comma-separated list of weekday indexes such as
                        // "1,3,5", matched as strings against each requested day.
                        List < String > ruleDays = Arrays.asList(rule.getDaysOfWeekList().split(","));
                        if (!ruleDays.contains(String.valueOf(day.getIndex()))) {
                            continue;
                        }

                        Calendar ruleStart = ParentalControlUtil.parseTime(rule.getStartTime());
                        Calendar ruleEnd = ParentalControlUtil.parseTime(rule.getEndTime());

                        int newStartMinutes = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);
                        int newEndMinutes = end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE);
                        // An end of 00:00 means end of day and is compared as 1439 minutes
                        // (23:59), so it sorts after every start.
                        if (newEndMinutes == 0) {
                            newEndMinutes = 24 * 60 - 1;
                        }

                        int existingStartMinutes = ruleStart.get(Calendar.HOUR_OF_DAY) * 60 + ruleStart.get(Calendar.MINUTE);
                        int existingEndMinutes = ruleEnd.get(Calendar.HOUR_OF_DAY) * 60 + ruleEnd.get(Calendar.MINUTE);
                        if (existingEndMinutes == 0) {
                            existingEndMinutes = 24 * 60 - 1;
                        }

                        // An overlap means the new range covers the existing start, covers its
                        // end, or sits inside it. New 09:00–10:00 (540–600) against 09:30–11:00
                        // (570–660) matches the first clause. New 08:00–09:30 (480–570) against
                        // the same rule matches none, so ranges that only touch are allowed.
                        if ((newStartMinutes <= existingStartMinutes && newEndMinutes > existingStartMinutes) ||
                            (newStartMinutes < existingEndMinutes && newEndMinutes >= existingEndMinutes) ||
                            (newStartMinutes >= existingStartMinutes && newEndMinutes <= existingEndMinutes)) {
                            callback.setError(new OverlapException());
                            callback.run();
                            return;
                        }
                    }
                }
            }

            onComplete.run();
            return;
        }

        // The range runs past midnight: check until the end of today (00:00, compared as 23:59),
        // then from 00:00 on the following days.
        Calendar newEnd = Calendar.getInstance();
        newEnd.set(Calendar.HOUR_OF_DAY, 0);
        newEnd.set(Calendar.MINUTE, 0);

        final Calendar newStart = Calendar.getInstance();
        newStart.set(Calendar.HOUR_OF_DAY, 0);
        newStart.set(Calendar.MINUTE, 0);

        final Weekday[] nextDays = nextDays(days);

        // The first half, start–00:00 on the original days, takes the single-pass branch. Only if
        // it finds no overlap does the second half, 00:00–end on the next days, run and then reach
        // onComplete.
        checkScheduleConflict(deviceMac, days, start, newEnd, existingRules, new IndexCallback() {
            @Override
            public void run() {
                checkScheduleConflict(deviceMac, nextDays, newStart, end, existingRules, onComplete, callback);
            }
        }, callback);
    }

    /**
     * Picks one unused oid per requested band. Oids 1–4 are the 2.4 slots and 5–8 the 5 slots;
     * oids used by existing networks are struck out, and the lowest remaining one is taken. For
     * example, existing oids {1, 5} with bands {"2.4", "5"} give {"2", "6"}. Returns null when a
     * requested band has no slot left, and ignores bands other than "2.4" and "5".
     */
    private HashSet < String > findFreeBandOids(Collection < String > bands, List < WifiNetwork > existingNetworks) {
        List < String > band24Oids = new ArrayList <> (Arrays.asList("1", "2", "3", "4"));
        List < String > band5Oids = new ArrayList <> (Arrays.asList("5", "6", "7", "8"));

        for (WifiNetwork baseNetwork: existingNetworks) {
            com.valsaro.homeisq.model.nokia.WifiNetwork network = (com.valsaro.homeisq.model.nokia.WifiNetwork) baseNetwork;
            for (String oid: network.getOids()) {
                // Groups of four: 1–4 give 0 and 5–8 give 1. Oids 9 and up fall outside both cases
                // and free nothing.
                int bandIndex = (Integer.parseInt(oid) - 1) / 4;
                switch (bandIndex) {
                    case 0:
                        band24Oids.remove(oid);
                        break;
                    case 1:
                        band5Oids.remove(oid);
                        break;
                }
            }
        }

        HashSet < String > freeOids = new HashSet <> ();
        for (String band: bands) {
            if ("2.4".equals(band)) {
                if (band24Oids.size() == 0) {
                    return null;
                }
                freeOids.add(band24Oids.get(0));
            } else if ("5".equals(band)) {
                if (band5Oids.size() == 0) {
                    return null;
                }
                freeOids.add(band5Oids.get(0));
            }
        }

        return freeOids;
    }

    /**
     * Sets internet access for the device's schedule group. An existing group index gets
     * setProfileInternetCtrl with blocked; otherwise a group is created with blocked. When the
     * profile holding the device (first) is not its group (third), reorderWlan then moves the
     * device entry (second) from first to third.
     */
    private void setDeviceBlocked(final Device device, final Boolean blocked, final StringCallback callback) {
        final IndexCallback onComplete = new IndexCallback() {
            @Override
            public void run() {
                // first is the profile holding the device and third its group index; when they
                // match, nothing moves.
                if (first != third) {
                    reorderWlan(first, third, second, null, callback);
                } else {
                    callback.setText(String.valueOf(0));
                    callback.run();
                }
            }
        };

        IndexCallback onLoadProfile = new IndexCallback() {
            @Override
            public void run() {
                int deviceIndex = ParentalControlUtil.findIndex(profiles, device.getDeviceMac());
                ParentalControlUtil.ProfileMatch match = ParentalControlUtil.findMatch(profiles, device.getDeviceMac());

                if (match == null) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                int profileOid = match.getFirstOid();
                int groupOid = match.getSecondOid();

                // A deviceIndex of -1 means the device has no group index yet, so one is created
                // and its new index becomes third. Otherwise the found index is third, and only
                // its internet control is set.
                if (deviceIndex == - 1) {
                    onComplete.setFirst(profileOid);
                    onComplete.setSecond(groupOid);
                    createScheduleGroup(device.getDeviceMac().toLowerCase(), blocked, onComplete, callback);
                } else {
                    onComplete.setFirst(profileOid);
                    onComplete.setSecond(groupOid);
                    onComplete.setThird(deviceIndex);
                    setNetworkEnabled(deviceIndex, blocked, onComplete, callback);
                }
            }
        };

        loadProfileForDevice(device.getDeviceMac(), onLoadProfile, callback);
    }

    /**
     * Merges new equipment details into the cache. Each null argument keeps the previous value, or
     * "" when nothing is cached, so partial updates do not erase earlier fields. The merged SIM
     * and software details then go to the status listener, if one is registered.
     */
    private void updateEquipmentInfo(String apps, String imei, String imsi, String iccid, String msisdn) {
        if (apps == null) {
            apps = firmwareInfo != null ? firmwareInfo.getApps() : "";
        }
        firmwareInfo = new DeviceSoftware(apps);

        if (imei == null) {
            imei = equipmentInfo != null ? equipmentInfo.getImei() : "";
        }
        if (imsi == null) {
            imsi = equipmentInfo != null ? equipmentInfo.getImsi() : "";
        }
        if (iccid == null) {
            iccid = equipmentInfo != null ? equipmentInfo.getIccid() : "";
        }
        if (msisdn == null) {
            msisdn = equipmentInfo != null ? equipmentInfo.getMsisdn() : "";
        }

        SimCardInfo simCardInfo = new SimCardInfo(imei, imsi, iccid, msisdn);
        equipmentInfo = simCardInfo;

        if (statusListener == null) {
            return;
        }

        statusListener.setSettings(simCardInfo);
        statusListener.setDevice(firmwareInfo);
        statusListener.setResultCode(R.string.feedbackEmail_equipmentType_Nokia);
        statusListener.run();
    }

    /**
     * Builds one network per WLAN entry for the remote-access path. Unlike the legacy path, every
     * entry is marked primary. UnsupportedOidException propagates to the converter, which skips
     * the entry.
     */
    private WifiNetwork createWlanNetwork(WlanNetworksResponse.WlanNetwork inputNetwork) throws UnsupportedOidException {
        String oid = String.valueOf(inputNetwork.getOid());
        String enabled = inputNetwork.isEnabled()?"1" : "0";
        String ssid = inputNetwork.getSsid();
        String band = inputNetwork.getType();
        com.valsaro.homeisq.model.nokia.SecurityConfig config = new com.valsaro.homeisq.model.nokia.SecurityConfig(
            inputNetwork.getOid().toString(),
            SecurityModeMapper.parseSecurityMode(inputNetwork.getBeaconType()),
            EncryptionModeMapper.parseEncryptionMode(inputNetwork.getWpaEncryptionModes()),
            inputNetwork.getPreSharedKey()
        );
        com.valsaro.homeisq.model.nokia.WifiNetwork network = new com.valsaro.homeisq.model.nokia.WifiNetwork(oid, enabled, ssid, band, config,
            Boolean.TRUE, inputNetwork.isHidden());
        return network;
    }

    /**
     * Creates a schedule group named by the lowercase MAC with the given blocked state. On result
     * 0 the response's new group schedule index is stored as onSuccess's third before onSuccess
     * runs.
     */
    private void createScheduleGroup(String mac, boolean blocked, final IndexCallback onSuccess, final StringCallback callback) {
        api.setProfileName(mac, blocked, new NokiaCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                if (response == null || response.getResult() != 0) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                onSuccess.setThird(response.getNewGroupScheduleIndex());
                onSuccess.run();
            }
        });
    }

    /**
     * Sets internet control of the group at index through setProfileInternetCtrl, and runs
     * onSuccess only on result 0. Errors and nonzero results go to callback.
     */
    private void setNetworkEnabled(int index, boolean enabled, final IndexCallback onSuccess, final StringCallback callback) {
        api.setProfileInternetCtrl(index, enabled, new NokiaCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                if (response == null || response.getResult() != 0) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                onSuccess.run();
            }
        });
    }

    /**
     * Adds a schedule range for a device. It loads the profile, checks start–end against all
     * existing rules, and makes sure the device has a group index, creating one if needed. It then
     * moves the device entry when profile and group differ, and adds the range day by day through
     * DayRangeCallback.
     */
    private void applyScheduleToDevice(final String mac, final Weekday[] days, final Calendar start, final Calendar end, final StringCallback callback) {
        final DayRangeCallback rangeCallback = new DayRangeCallback(this, start, end, days, callback);

        final IndexCallback onReorder = new IndexCallback() {
            @Override
            public void run() {
                // The two values swap. The range callback gets the group index as second, which
                // DayRangeCallback passes to applyDayRanges as the profile oid, and it gets the
                // group oid as third.
                rangeCallback.setThird(second);
                rangeCallback.setSecond(third);
                if (first != third) {
                    // reorderWlan runs the range callback only after the move succeeds, so no
                    // entry is added if the move fails.
                    reorderWlan(first, third, second, rangeCallback, callback);
                } else {
                    rangeCallback.run();
                }
            }
        };

        IndexCallback onLoadProfile = new IndexCallback() {
            @Override
            public void run() {
                int deviceIndex = ParentalControlUtil.findIndex(profiles, mac);
                ParentalControlUtil.ProfileMatch match = ParentalControlUtil.findMatch(profiles, mac);

                if (match == null) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                int profileOid = match.getFirstOid();
                int groupOid = match.getSecondOid();

                if (deviceIndex == - 1) {
                    onReorder.setFirst(profileOid);
                    onReorder.setSecond(groupOid);
                    createScheduleGroup(mac.toLowerCase(), true, onReorder, callback);
                } else {
                    onReorder.setFirst(profileOid);
                    onReorder.setSecond(groupOid);
                    onReorder.setThird(deviceIndex);
                    onReorder.run();
                }
            }
        };

        loadProfileForDevice(mac, new IndexCallback() {
            @Override
            public void run() {
                // No rule is excluded, so any overlap with an existing rule stops the call before
                // anything is created or moved.
                checkScheduleConflict(mac, days, start, end, new ParentalControlResponse.ScheduleRule[0], onLoadProfile, callback);
            }
        }, callback);
    }

    /**
     * Deletes every schedule rule of the device's profile, one request at a time. A profile with
     * no rules reports "0" without any request.
     */
    private void removeSchedules(String mac, final StringCallback callback) {
        loadProfileForDevice(mac, new IndexCallback() {
            @Override
            public void run() {
                ParentalControlResponse.ParentalProfile profile = ParentalControlUtil.findProfile(profiles, mac);
                if (profile == null) {
                    callback.setError(new MissingProfileException());
                    callback.run();
                    return;
                }

                Integer[] scheduleOids = ParentalControlUtil.findScheduleOids(profile);
                if (scheduleOids.length > 0) {
                    deleteScheduleEntries(profile.getOID(), scheduleOids, null, callback);
                } else {
                    callback.setText("0");
                    callback.run();
                }
            }
        }, callback);
    }

    /**
     * Deletes the oids in order, one request each, recursing on the tail after each success; oids
     * must be non-empty. The first error or nonzero result stops the chain and keeps the earlier
     * deletions. After the last delete, onComplete runs if given; otherwise the caller gets the
     * result.
     */
    private void deleteScheduleEntries(final int profileOid, final Integer[] oids, final IndexCallback onComplete, final StringCallback callback) {
        final int currentOid = oids[minIndex];
        final Integer[] pendingOids = Arrays.copyOfRange(oids, indexOne, oids.length);

        api.deleteSchedule(profileOid, currentOid, new NokiaCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                if (response == null || response.getResult() != 0) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                if (pendingOids.length > 0) {
                    deleteScheduleEntries(profileOid, pendingOids, onComplete, callback);
                    return;
                }

                if (onComplete != null) {
                    onComplete.run();
                    return;
                }

                // Reached only with result 0, so the text is "0" and the error is cleared.
                callback.setText(response.getResult().toString());
                callback.setError(response.getResult().equals(Integer.valueOf(0)) ? null : new OperationFailedException());
                callback.run();
            }
        });
    }

    /**
     * Same one-at-a-time chain as deleteScheduleEntries, but each oid gets setScheduleEnabled with
     * the enabled flag instead of a delete. scheduleOids must be non-empty.
     */
    private void deleteProfileSchedules(final boolean enabled, final int profileOid, final Integer[] scheduleOids, final StringCallback callback) {
        final int currentOid = scheduleOids[minIndex];
        final Integer[] pendingOids = Arrays.copyOfRange(scheduleOids, indexOne, scheduleOids.length);

        api.setScheduleEnabled(profileOid, currentOid, enabled, new NokiaCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                if (response == null || response.getResult() != 0) {
                    callback.setError(new OperationFailedException());
                    callback.run();
                    return;
                }

                if (pendingOids.length > 0) {
                    deleteProfileSchedules(enabled, profileOid, pendingOids, callback);
                    return;
                }

                callback.setText(response.getResult().toString());
                callback.setError(response.getResult().equals(Integer.valueOf(0)) ? null : new OperationFailedException());
                callback.run();
            }
        });
    }

    /**
     * Classifies by substring: "802.11ac" gives Wifi and "Ethernet" gives Ethernet. Null or any
     * other value gives null, which getSignalStrengthLevel treats as not Wi-Fi.
     */
    private ConnectionType parseConnectionType(String connectionType) {
        if (connectionType == null) {
            return null;
        }

        if (connectionType.contains("802.11")) {
            return ConnectionType.Wifi;
        } else if (connectionType.contains("Ethernet")) {
            return ConnectionType.Ethernet;
        }

        return null;
    }

    /**
     * Uses the same password path that connectNetwork takes without remote access support.
     */
    @Override
    public void setNetwork(WifiNetwork proposedNetwork, StringCallback callback) {
        updateWifiPassword(proposedNetwork, callback);
    }

    /**
     * Returns the existing network's oids on bands the proposal drops. Existing bands {"2.4", "5"}
     * with oids {"1", "5"} and a proposal of {"5"} give {"1"}, which connectNetwork then disables.
     */
    HashSet < String > findAddedOids(WifiNetwork proposedNetwork, com.valsaro.homeisq.model.nokia.WifiNetwork existingNetwork) {
        HashSet < String > removedFrequencies = new HashSet <> (existingNetwork.getFrequencies());
        removedFrequencies.removeAll(proposedNetwork.getFrequencies());
        HashSet < String > existingOids = existingNetwork.getOids();
        return intersectOidsByBand(existingOids, removedFrequencies);
    }

    /**
     * Passes false as blocked to setDeviceBlocked; updateRouterSettings passes true.
     */
    @Override
    public void updateDevice(Device proposedDevice, StringCallback callback) {
        setDeviceBlocked(proposedDevice, Boolean.FALSE, callback);
    }

    /**
     * Returns every oid the proposed network should be enabled on: one free oid for each band it
     * adds, plus its existing oids on the bands it keeps. Existing {"2.4"} with oid {"1"}, a
     * proposal of {"2.4", "5"} and no other network give {"5", "1"}. Returns null when an added
     * band has no free oid.
     */
    HashSet < String > findChangedOids(WifiNetwork proposedNetwork, com.valsaro.homeisq.model.nokia.WifiNetwork existingNetwork, List < WifiNetwork > existingNetworks) {
        HashSet < String > addedFrequencies = new HashSet <> (proposedNetwork.getFrequencies());
        addedFrequencies.removeAll(existingNetwork.getFrequencies());

        HashSet < String > newOids = findFreeBandOids(addedFrequencies, existingNetworks);
        if (newOids == null) {
            return null;
        }

        HashSet < String > remainingFrequencies = new HashSet <> (existingNetwork.getFrequencies());
        remainingFrequencies.retainAll(proposedNetwork.getFrequencies());

        HashSet < String > existingOids = existingNetwork.getOids();
        newOids.addAll(intersectOidsByBand(existingOids, remainingFrequencies));
        return newOids;
    }

    /**
     * Changes the Wi-Fi password using the first network's SSID and current pre-shared key. A null
     * or empty list returns without running callback.
     */
    @Override
    public void updatePassword(List < WifiNetwork > existingNetworks, final String password, final boolean persist, final StringCallback callback) {
        if (existingNetworks == null || existingNetworks.size() <= 0) {
            return;
        }

        WifiNetwork network = existingNetworks.get(0);
        String ssid = network.getSsid();
        String currentPassword = network.getSecurity().getWpaPreSharedKey();
        api.configureWhwPassword(ssid, currentPassword, password, new NokiaFormCallback() {
            @Override
            public void run() {
                callback.setError(error);
                if (response != null) {
                    callback.setText(response.getResult());
                }
                // No error and connection-type errors (socket, connect, unknown host, timeout,
                // ApiException) are all handled as a completed change: the local store is disabled
                // and the new password saved. The request error itself stays on the callback
                // unless saving fails and replaces it.
                if (error == null || error instanceof SocketException || error instanceof ConnectException ||
                    error instanceof UnknownHostException || error instanceof ApiException ||
                    error instanceof SocketTimeoutException) {
                    localStore.setEnabled(false);
                    if (!localStore.saveAdminCredentials(password, persist)) {
                        callback.setError(new Exception("Unable to update password"));
                    }
                }
                callback.run();
            }
        });
    }

    /**
     * Fetches WAN info to refresh the cached profiles, then rebuilds and sends the device list
     * with success true. A failed fetch keeps the old profiles, and its error reaches the device
     * listener.
     */
    public void loadParentalProfiles() {
        api.getWanInfo(new WanInfoCallback() {
            @Override
            public void run() {
                if (response != null && response.getNokiaParentalControlList() != null &&
                    response.getNokiaParentalControlList().length > 0) {
                    profiles = response.getNokiaParentalControlList()[0].getProfileList();
                }
                lastError = error;
                notifyDevicesUpdated(true);
            }
        });
    }

    /**
     * Clears every schedule rule of the device's profile rather than writing the device's
     * schedule.
     */
    @Override
    public void updateSchedule(Device proposedDevice, StringCallback callback) {
        removeSchedules(proposedDevice.getDeviceMac(), callback);
    }

    /**
     * Keeps the oids whose bandForOid result is in bands; oids that map to null never match.
     */
    HashSet < String > intersectOidsByBand(HashSet < String > oids, HashSet < String > bands) {
        HashSet < String > results = new HashSet <> ();
        for (String oid: oids) {
            String band = bandForOid(oid);
            if (bands.contains(band)) {
                results.add(oid);
            }
        }
        return results;
    }

    /**
     * Loading only makes sure the client is logged in; refresh does the same.
     */
    @Override
    public void load(ResultCallback callback) {
        api.ensureLoggedIn(callback);
    }

    /**
     * Registers the device listener, connects the event channel with this object as handler, and
     * loads profiles, which sends the current device list once they arrive.
     */
    @Override
    public void login(ResultTask listener) {
        deviceListener = listener;
        notifier.connect(this);
        loadParentalProfiles();
    }

    /**
     * Always reports success without contacting the gateway.
     */
    @Override
    public void validate(ResultCallback callback) {
        callback.setSuccess(true);
        callback.run();
    }

    /**
     * Applies the device's parental control flag to each schedule rule of its profile through
     * setProfileSchedulesEnabled.
     */
    @Override
    public void setParentalControl(Device proposedDevice, StringCallback callback) {
        Boolean isEnabled = proposedDevice.getParentalControlInformation().isParentalControlEnabled();
        setProfileSchedulesEnabled(proposedDevice.getDeviceMac(), isEnabled, callback);
    }

    /**
     * Changes an existing network's bands and settings. It fetches the current networks, finds the
     * one with the same identifier, and sends up to two configs in one update: the proposed
     * settings enabled on the new oid set, and the dropped bands' oids disabled. Without remote
     * access support it only calls updateWifiPassword.
     */
    @Override
    public void connectNetwork(final WifiNetwork proposedNetwork, final StringCallback callback) {
        if (!supportsRemoteAccess()) {
            updateWifiPassword(proposedNetwork, callback);
            return;
        }

        // Thrown on the calling thread before any request; the other failures reach callback.
        if (proposedNetwork == null || proposedNetwork.getIdentifier() == null) {
            throw new IllegalArgumentException("proposedNetwork must not be null or have a null identifier");
        }

        fetchDevices(new NetworkListTask() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                Boolean found = false;
                for (WifiNetwork baseNetwork: networks) {
                    if (!proposedNetwork.getIdentifier().equals(baseNetwork.getIdentifier())) {
                        continue;
                    }

                    ArrayList < NokiaWifiNetworkConfig > configs = new ArrayList <> ();
                    com.valsaro.homeisq.model.nokia.WifiNetwork existingNetwork = (com.valsaro.homeisq.model.nokia.WifiNetwork) baseNetwork;
                    HashSet < String > updatedOids = findChangedOids(proposedNetwork, existingNetwork, networks);

                    // Null means an added band has no free oid.
                    if (updatedOids == null) {
                        callback.setError(new NoFreeBandException());
                        callback.run();
                        return;
                    }

                    // Empty only when the proposal lists no band, in which case no enable config
                    // is sent.
                    if (updatedOids.size() > 0) {
                        configs.add(buildNetworkRequest(proposedNetwork, true, updatedOids));
                    }

                    HashSet < String > removedOids = findAddedOids(proposedNetwork, existingNetwork);
                    if (removedOids.size() > 0) {
                        configs.add(buildNetworkRequest(baseNetwork, false, removedOids));
                    }

                    if (configs.size() > 0) {
                        api.updateDeviceList(configs, new NokiaWlanHandler() {
                            @Override
                            public void run() {
                                // Blocks the response thread for the settle pause before
                                // reporting.
                                waitForSettle();
                                callback.setError(error);
                                // When present, the WLAN config response replaces the request
                                // error with its own exception, which may be null.
                                NokiaConfigWlanResponse updateResponse = getWlanConfig();
                                if (updateResponse != null) {
                                    callback.setError(updateResponse.getException());
                                }
                                callback.run();
                            }
                        });
                    } else {
                        // With nothing to change, the callback runs with no error and no text.
                        callback.run();
                    }
                    found = true;
                    break;
                }

                // A network that is not found is logged and reported as plain completion, without
                // an error.
                if (!found) {
                    LogUtil.error(TAG, "Unable to locate existing network with identifier=" + proposedNetwork.getIdentifier());
                    callback.run();
                }
            }
        });
    }

    /**
     * Lists Wi-Fi networks: convertWlanNetworks groups the client's getParentalInfo response. On
     * error no networks are set.
     */
    @Override
    public void fetchDevices(final NetworkListTask callback) {
        api.getParentalInfo(new NokiaParentalCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                } else {
                    callback.setNetworks(convertWlanNetworks(response));
                }
                callback.run();
            }
        });
    }

    /**
     * Maps an oid to its band by groups of four. Oids 1–4 give "2.4" and 5–12 give "5", e.g. 7 →
     * (7-1)/4 = 1 → "5"; 13 and up give null. A non-numeric oid throws NumberFormatException.
     */
    String bandForOid(String oid) {
        int oidValue = Integer.parseInt(oid);
        int groupIndex = ((oidValue - 1) / 4);
        switch (groupIndex) {
            case 0:
                return "2.4";
            case 1:
            case 2:
                return "5";
            default:
                return null;
        }
    }

    /**
     * Asks for login status. An error sets only the error, with no success value. A missing info,
     * or an onboard status of 3 or more, disables the local store and reports false; any lower
     * status enables it and reports true.
     */
    @Override
    public void checkLogin(final ResultCallback callback) {
        api.getLoginStatus(new NokiaInfoHandler() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                } else if (info == null || info.getOnboardStatus() >= 3) {
                    localStore.setEnabled(false);
                    callback.setSuccess(false);
                } else {
                    callback.setSuccess(true);
                    localStore.setEnabled(true);
                }
                callback.run();
            }
        });
    }

    /**
     * Replaces the whole device list once the router time is refreshed, then notifies with success
     * false.
     */
    @Override
    public void setDevices(final NetworkDevice[] devices) {
        refreshLocalTime(new StringCallback() {
            @Override
            public void run() {
                NokiaNetworkManager.this.devices = new ArrayList <> (Arrays.asList(devices));
                notifyDevicesUpdated(false);
            }
        });
    }

    /**
     * Clears the client session, then pauses five seconds unless fastMode is set. An interrupt
     * ends the pause early and the interrupt flag is set again for callers to see.
     */
    void waitForSettle() {
        api.clearSession();
        if (!fastMode) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * OK starts a client session with a no-op handler. Unauthorized sends AuthException to every
     * registered listener. Any other status counts as a failure.
     */
    @Override
    public void onWebSocketStatus(String status) {
        if (status.equalsIgnoreCase(okStatus)) {
            NokiaNetworkHandler setHandler = new NokiaNetworkHandler() {
                @Override
                public void run() {}
            };
            api.startSession(setHandler);
        } else if (status.equalsIgnoreCase(unauthorizedStatus)) {
            Log.d(TAG, "Websocket auth failed passing error upstream");
            if (profileListener != null) {
                profileListener.setError(new AuthException());
                profileListener.run();
            }
            if (statusListener != null) {
                statusListener.setError(new AuthException());
                statusListener.run();
            }
            if (deviceListener != null) {
                deviceListener.setError(new AuthException());
                deviceListener.run();
            }
            if (signalListener != null) {
                signalListener.setError(new AuthException());
                signalListener.run();
            }
        } else {
            failureCount += 1;
            // After more than maxFailures such statuses (the 11th with the default of 10), a new
            // session starts, but only while devices or firmwareInfo has not arrived. The count
            // resets only then or on reconnect.
            if (failureCount > maxFailures && (devices == null || firmwareInfo == null)) {
                api.startSession(new NokiaNetworkHandler() {
                    @Override
                    public void run() {}
                });
                failureCount = 0;
            }
        }
    }

    /**
     * Runs the profile and status listeners with whatever state they last held, gives the
     * exception to the device listener, then disconnects the event channel.
     */
    @Override
    public void onWebSocketError(Exception ex) {
        Log.d(TAG, "Websocket failed passing error upstream" + ex);
        if (profileListener != null) {
            profileListener.run();
        }
        if (statusListener != null) {
            statusListener.run();
        }
        if (deviceListener != null) {
            deviceListener.setError(ex);
            deviceListener.run();
        }
        notifier.disconnect();
    }

    /**
     * Rebuilds the device list from cached devices and profiles on every call, then hands it,
     * success and lastError to the device listener. enabled and blocked are always set to true.
     */
    public void notifyDevicesUpdated(boolean success) {
        deviceList = buildDeviceList(devices);
        if (deviceListener != null) {
            deviceListener.setResult(deviceList);
            deviceListener.setEnabled(true);
            deviceListener.setBlocked(true);
            deviceListener.setSuccess(success);
            deviceListener.setError(lastError);
            deviceListener.run();
        }
    }

    /**
     * Success here only means checkLogin set no error; its own success flag is not read.
     */
    @Override
    public void checkSession(final ResultCallback callback) {
        checkLogin(new ResultCallback() {
            @Override
            public void run() {
                callback.setSuccess(error == null);
                callback.setError(error);
                callback.run();
            }
        });
    }

    /**
     * Appends the devices once the router time is refreshed. loadParentalProfiles starts at the
     * same moment rather than after, so both may notify the device listener, in either order.
     */
    @Override
    public void addDevices(final NetworkDevice[] incomingDevices) {
        refreshLocalTime(new StringCallback() {
            @Override
            public void run() {
                if (devices != null) {
                    devices.addAll(Arrays.asList(incomingDevices));
                    notifyDevicesUpdated(true);
                }
            }
        });
        loadParentalProfiles();
    }

    /**
     * Checks a PIN. Reasons 1 and 3 give InvalidPinException whatever the result; otherwise a
     * nonzero result gives GatewayErrorException. success is true only for result 0.
     */
    @Override
    public void verifyHost(String pinNumber, final ResultCallback callback) {
        api.validatePin(pinNumber, new PinCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setSuccess(false);
                    callback.setError(error);
                } else {
                    callback.setSuccess(response.getResult().equals(0));
                    int reason = response.getReason();
                    if (reason == 1 || reason == 3) {
                        callback.setError(new InvalidPinException());
                    } else {
                        callback.setError(response.getResult().equals(Integer.valueOf(0)) ? null : new GatewayErrorException());
                    }
                }
                callback.run();
            }
        });
    }

    /**
     * Only root-role access points with an image version count. Each one overwrites the cached
     * version and is sent to both the status and profile listeners, so with several the last one
     * wins.
     */
    @Override
    public void onFirmwareInfo(AccessPoint[] details) {
        if (details != null && details.length > 0) {
            for (AccessPoint detail: details) {
                if (rootRole.equals(detail.getRole()) && detail.getImageVersion() != null) {
                    updateEquipmentInfo(detail.getImageVersion(), null, null, null, null);
                    updateAppsInfo(detail.getImageVersion());
                }
            }
        }
    }

    /**
     * Collects up to three RSSI readings for targetMac, at most one per batch, and records the
     * band from the SSID index: 1–4 give "2.4", other numbers give "5", and an unparsable index
     * gives "2.4". From the third reading on, every batch runs signalListener.
     */
    @Override
    public void onSignalSamples(WifiClient[] samples) {
        if (signalListener != null && targetMac != null) {
            if (rssiSamples.size() < 3) {
                for (WifiClient sample: samples) {
                    if (sample.getMac().equals(targetMac)) {
                        rssiSamples.add(Integer.parseInt(sample.getRssi()));
                        try {
                            int wlanIndex = Integer.parseInt(sample.getSsidIndex());
                            if (wlanIndex == indexOne || wlanIndex == indexTwo || wlanIndex == indexThree ||
                                wlanIndex == indexFour) {
                                targetBand = "2.4";
                            } else {
                                targetBand = "5";
                            }
                        } catch (NumberFormatException e) {
                            targetBand = "2.4";
                        }
                        break;
                    }
                }
            }
            if (rssiSamples.size() >= 3) {
                signalListener.run();
            }
        }
    }

    /**
     * Sends the network's SSID, its current pre-shared key and an empty new value through
     * configureWhwPassword. It then clears the session and always pauses five seconds, ignoring
     * fastMode, before reporting. A null network returns without running callback.
     */
    void updateWifiPassword(WifiNetwork proposedNetwork, final StringCallback callback) {
        if (proposedNetwork == null) {
            return;
        }

        String ssid = proposedNetwork.getSsid();
        String currentPassword = proposedNetwork.getSecurity().getWpaPreSharedKey();
        String emptyPassword = "";
        api.configureWhwPassword(ssid, currentPassword, emptyPassword, new NokiaFormCallback() {
            @Override
            public void run() {
                api.clearSession();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                callback.setError(error);
                if (response != null) {
                    callback.setText(response.getResult());
                }
                callback.run();
            }
        });
    }

    @Override
    public void refresh(ResultCallback callback) {
        load(callback);
    }

    @Override
    public void disconnect() {
        api.clearSession();
    }

    /**
     * Adds a network. It fetches the current networks, refuses once four exist or when a requested
     * band has no free oid, and otherwise enables the new settings on the chosen oids in one
     * update.
     */
    @Override
    public void addWifiNetwork(final NewWifiNetwork newNetwork, final ResultCallback callback) {
        if (!supportsRemoteAccess()) {
            callback.setError(new UnsupportedException());
            callback.setSuccess(false);
            callback.run();
            return;
        }

        fetchDevices(new NetworkListTask() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                // Four networks is the limit whatever their bands, so this can refuse even when
                // findFreeBandOids would still find a slot.
                if (networks.size() >= 4) {
                    callback.setError(new NoFreeBandException());
                    callback.run();
                    return;
                }

                HashSet < String > availableOids = findFreeBandOids(newNetwork.getFrequencies(), networks);
                if (availableOids == null) {
                    callback.setError(new NoFreeBandException());
                    callback.run();
                    return;
                }

                NokiaWifiNetworkConfig config = buildNetworkRequest(newNetwork, true, availableOids);
                ArrayList < NokiaWifiNetworkConfig > configs = new ArrayList <> ();
                configs.add(config);

                api.updateDeviceList(configs, new NokiaWlanHandler() {
                    @Override
                    public void run() {
                        waitForSettle();
                        callback.setError(error);
                        NokiaConfigWlanResponse configResponse = getWlanConfig();
                        if (configResponse != null) {
                            callback.setError(configResponse.getException());
                        }
                        callback.run();
                    }
                });
            }
        });
    }

    /**
     * Depends only on the client's reported gateway version being 5.3 or later.
     */
    @Override
    public Boolean isMeshSupported() {
        return api.getGatewayVersion() >= 5.3f;
    }

    /**
     * Uses the client's resetPin request as the check: result 0 is success, anything else gives
     * GatewayErrorException.
     */
    @Override
    public void ping(final ResultCallback callback) {
        api.resetPin(new PinCallback() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                } else {
                    callback.setSuccess(response.getResult().equals(0));
                    callback.setError(response.getResult().equals(Integer.valueOf(0)) ? null : new GatewayErrorException());
                }
                callback.run();
            }
        });
    }

    /**
     * duration true adds a range through applyScheduleToDevice. duration false with exactly one
     * weekday removes the matching rule through setDeviceSchedule. Any other weekday count fails
     * with MissingProfileException.
     */
    @Override
    public void setSchedule(boolean days, String mac, Weekday[] weekdays, Calendar start, Calendar end, boolean duration, StringCallback callback) {
        if (duration) {
            applyScheduleToDevice(mac, weekdays, start, end, callback);
        } else if (weekdays != null && weekdays.length == 1) {
            setDeviceSchedule(mac, weekdays[0], start, end, callback);
        } else {
            callback.setError(new MissingProfileException());
            callback.run();
        }
    }

    /**
     * Replaces the rule matching start–end on the single weekday with evalStart–evalEnd.
     */
    @Override
    public void setSchedules(boolean days, String mac, Weekday[] weekdays, Calendar start, Calendar end, Calendar evalStart, Calendar evalEnd, boolean persist, StringCallback callback) {
        applyScheduleOnce(mac, weekdays, start, end, evalStart, evalEnd, callback);
    }

    /**
     * Clears stored credentials and disconnects events at once. Credentials are cleared again,
     * together with the client session, only if the later session check succeeds.
     */
    @Override
    public void clearSession() {
        localStore.clearCredentials();
        notifier.disconnect();
        api.checkSession(new ResultCallback() {
            @Override
            public void run() {
                if (success) {
                    api.clearSession();
                    localStore.clearCredentials();
                }
            }
        });
    }

    /**
     * Deletes the first network whose SSID matches by disabling all its oids in one update; no
     * match completes without an error. A null network or SSID throws before any request.
     */
    @Override
    public void deleteWifiNetwork(final WifiNetwork networkToDelete, final ResultCallback callback) {
        if (!supportsRemoteAccess()) {
            callback.setError(new UnsupportedException());
            callback.setSuccess(false);
            callback.run();
            return;
        }

        if (networkToDelete == null || networkToDelete.getSsid() == null) {
            throw new IllegalArgumentException("networkToDelete must not be null and its ssid must not be null");
        }

        fetchDevices(new NetworkListTask() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                Boolean success = false;
                for (WifiNetwork networkObj: networks) {
                    if (!networkToDelete.getSsid().equals(networkObj.getSsid())) {
                        continue;
                    }

                    NokiaWifiNetworkConfig config = buildNetworkRequest((com.valsaro.homeisq.model.nokia.WifiNetwork) networkObj, false,
                        ((com.valsaro.homeisq.model.nokia.WifiNetwork) networkObj).getOids());
                    ArrayList < NokiaWifiNetworkConfig > configs = new ArrayList <> ();
                    configs.add(config);

                    api.updateDeviceList(configs, new NokiaWlanHandler() {
                        @Override
                        public void run() {
                            waitForSettle();
                            callback.setError(error);
                            NokiaConfigWlanResponse configResponse = getWlanConfig();
                            if (configResponse != null) {
                                callback.setError(configResponse.getException());
                            }
                            callback.run();
                        }
                    });
                    success = true;
                    break;
                }

                if (!success) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Picks the Spanish guide when the default locale's three-letter language code is "spa";
     * otherwise the default guide.
     */
    @Override
    public String getUserGuideUrl() {
        String lang = Locale.getDefault().getISO3Language();
        if (lang.equals("spa")) {
            return "https://es.gateway-help.example/support/devices/getting-started-high-speed-internet-gateway";
        } else {
            return "https://www.gateway-help.example/support/devices/getting-started-high-speed-internet-gateway";
        }
    }

    /**
     * Needs both gateway version 5.3 or later and the advanced SSID capability. The Wi-Fi add,
     * delete and band-change paths check this first.
     */
    @Override
    public Boolean supportsRemoteAccess() {
        return api.getGatewayVersion() >= 5.3f && capabilities.isAdvancedSsidEnabled();
    }

    /**
     * Replaces each incoming device by MAC, ignoring case, or appends it when new; runs
     * synchronized on this object. It still notifies with success true when devices is null and
     * nothing was stored.
     */
    @Override
    public synchronized void updateDevices(NetworkDevice[] devicesToUpdate) {
        for (NetworkDevice updateDevice: devicesToUpdate) {
            NetworkDevice existingDevice = null;
            if (devices != null) {
                for (NetworkDevice device: devices) {
                    if (updateDevice.getMac().equalsIgnoreCase(device.getMac())) {
                        existingDevice = device;
                    }
                }
                if (existingDevice != null) {
                    devices.remove(existingDevice);
                }
                devices.add(updateDevice);
            }
        }
        notifyDevicesUpdated(true);
    }

    /**
     * Depends only on the client's gateway version being 5.1 or later.
     */
    @Override
    public Boolean supportsParentalControl() {
        return api.getGatewayVersion() >= 5.1f;
    }

    /**
     * Reads the cellular signal level from the LTE strength index, falling back to 5G only when
     * LTE reports 0 or is absent. Technology "NR5GNSA" or "NR5GSA" shows as "5G", and empty or
     * null as "no service". A request error or a null device sends only the error.
     */
    @Override
    public void fetchSignal(final RouterCommand callback) {
        api.getDeviceList(new NokiaDeviceHandler() {
            @Override
            public void run() {
                if (error != null || device == null) {
                    callback.setError(error);
                    callback.run();
                    return;
                }

                NetworkStatus status = new NetworkStatus();

                int signalLevel = 0;
                if (device.getCellStatusLte() != null && device.getCellStatusLte().length > 0) {
                    signalLevel = device.getCellStatusLte()[0].getRsrpStrengthIndex();
                }
                if (signalLevel == 0 && device.getCellStatus5g() != null && device.getCellStatus5g().length > 0) {
                    signalLevel = device.getCellStatus5g()[0].getRsrpStrengthIndex();
                }
                status.setSignalLevel(String.valueOf(signalLevel));

                if (device.getCellStatusGeneric() != null && device.getCellStatusGeneric().length > 0) {
                    CellStatus.CellGenericStatus genericStatus = device.getCellStatusGeneric()[0];
                    String techStatus = genericStatus.getAccessTechnology();
                    if (techStatus == null || techStatus.isEmpty()) {
                        techStatus = "no service";
                    } else if (techStatus.equalsIgnoreCase("NR5GNSA") || techStatus.equalsIgnoreCase("NR5GSA")) {
                        techStatus = "5G";
                    }
                    status.setTechStatus(techStatus);
                    status.setSimStatus(genericStatus.getStatus());
                }

                callback.setStatus(status);
                callback.run();
            }
        });
    }

    @Override
    public Boolean isAvailable() {
        return true;
    }

    /**
     * Converts an RSSI string to 1–4 bars for active Wi-Fi devices: -55..0 give 4, -75..-56 give
     * 3, -85..-76 give 2 and -99..-86 give 1, so -60 gives 3. Any value outside these ranges, an
     * unparsable string, an inactive device or a non-Wi-Fi connection gives null.
     */
    protected Integer getSignalStrengthLevel(String rssi, ConnectionType connectionType, boolean active) {
        int minThreshold = - 99;
        int midLowThreshold = - 85;
        int midHighThreshold = - 75;
        int maxThreshold = - 55;

        Integer result = null;
        try {
            result = Integer.valueOf(rssi);
        } catch (NumberFormatException e) {}

        if (active && connectionType == ConnectionType.Wifi && result != null) {
            if (isInRange(result, maxThreshold, 0)) {
                result = 4;
            } else if (isInRange(result, midHighThreshold, maxThreshold - 1)) {
                result = 3;
            } else if (isInRange(result, midLowThreshold, midHighThreshold - 1)) {
                result = 2;
            } else if (isInRange(result, minThreshold, midLowThreshold - 1)) {
                result = 1;
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public Date getLastUpdated() {
        return lastRouterTime;
    }

    /**
     * Registers the profile listener, connects events, and delivers the cached software version at
     * once when there is one. Otherwise the listener waits for onFirmwareInfo.
     */
    @Override
    public void fetchInternetStatus(ModelResultTask listener) {
        profileListener = listener;
        notifier.connect(this);
        if (firmwareInfo != null) {
            listener.setResponse(firmwareInfo);
            listener.run();
        }
    }

    /**
     * Registers the status listener and sends cached details first, then connects events and asks
     * the client for SIM statuses. Only the first SIM status is merged. An error re-sends the
     * cached details, and a response with no statuses sends nothing.
     */
    @Override
    public void fetchEquipmentInfo(final RouterTask callback) {
        statusListener = callback;
        if (firmwareInfo != null || equipmentInfo != null) {
            updateEquipmentInfo(null, null, null, null, null);
        }
        notifier.connect(this);
        api.getSchedules(new NokiaSettingsHandler() {
            @Override
            public void run() {
                if (error != null) {
                    updateEquipmentInfo(null, null, null, null, null);
                } else if (settings != null && settings.getStatuses() != null && settings.getStatuses().length > 0) {
                    SimStatusResponse.SimStatus status = settings.getStatuses()[0];
                    updateEquipmentInfo(null, status.getImei(), status.getImsi(), status.getIccid(), status.getMsisdn());
                }
            }
        });
    }

    /**
     * Maps a network to a WLAN config on the given oids. enabled becomes "true" or "false", and
     * the last field is "false" for a hidden network and "true" otherwise.
     */
    NokiaWifiNetworkConfig buildNetworkRequest(WifiNetwork proposedNetwork, boolean enabled, HashSet < String > newOids) {
        SecuritySettings proposedSecurity = proposedNetwork.getSecurity();
        NokiaWifiNetworkConfig updatedNetwork = new NokiaWifiNetworkConfig(newOids, enabled ? "true" : "false", proposedNetwork.getSsid(),
            proposedSecurity.getWpaPreSharedKey(), SecurityModeMapper.formatSecurityMode(proposedSecurity.getSecurityMode()),
            EncryptionModeMapper.formatEncryptionMode(proposedSecurity.getEncryptionMode()),
            proposedNetwork.isHidden() ? "false" : "true");
        return updatedNetwork;
    }

    /**
     * Sends onboarding flag 3 through checkSessionStatus.
     */
    @Override
    public void validateToken(ResultCallback callback) {
        checkSessionStatus(3, callback);
    }

    /**
     * On reconnect, resets the failure count and sends credentials; a disconnect does nothing.
     */
    @Override
    public void onConnectionChanged(Boolean connected) {
        if (connected) {
            failureCount = 0;
            notifier.sendCredentials();
        }
    }

    /**
     * Reports cellular band metrics keyed by network type label. Technology "NR5GNSA" or "LTE"
     * labels the connection LTE, and any other non-null value labels it 5G. Out-of-range readings
     * are sent as 0.
     */
    @Override
    public void fetchBand(final ScanTask callback) {
        api.getDeviceList(new NokiaDeviceHandler() {
            @Override
            public void run() {
                if (error != null) {
                    callback.setError(error);
                } else if (device != null) {
                    String comTac = null;
                    Map < String, SignalMetrics > results = new HashMap <> ();

                    if (device.getCellStatusGeneric() != null && device.getCellStatusGeneric().length > 0) {
                        CellStatus.CellGenericStatus genericStatus = device.getCellStatusGeneric()[0];
                        comTac = genericStatus.getComTac();
                        String techStatus = genericStatus.getAccessTechnology();
                        if (techStatus != null) {
                            if (techStatus.equals("NR5GNSA") || techStatus.equals("LTE")) {
                                callback.setLabel(NetworkType.LTE.getLabel());
                            } else {
                                callback.setLabel(NetworkType.FIVE_G.getLabel());
                            }
                        }
                    }

                    if (device.getCellStatusLte() != null && device.getCellStatusLte().length > 0) {
                        CellStatus.CellLteStatus lteStatus = device.getCellStatusLte()[0];
                        // LTE limits: RSSI below -100, RSRQ below -20, RSRP at or below -100 and
                        // SNR at or below 0 become 0. An RSRP of -105 is sent as "0".
                        RadioMetrics metrics = new RadioMetrics(lteStatus.getCqi(),
                            String.valueOf(lteStatus.getRssi() < - 100 ? 0 : lteStatus.getRssi()),
                            String.valueOf(lteStatus.getRsrq() < - 20 ? 0 : lteStatus.getRsrq()),
                            String.valueOf(lteStatus.getRsrp() <= - 100 ? 0 : lteStatus.getRsrp()),
                            String.valueOf(lteStatus.getSnr() <= 0 ? 0 : lteStatus.getSnr()),
                            lteStatus.getBand(), lteStatus.getBandwidth(), lteStatus.getCellId(), lteStatus.getEcgi(), comTac);
                        results.put(NetworkType.LTE.getLabel(), metrics);
                    }

                    if (device.getCellStatus5g() != null && device.getCellStatus5g().length > 0) {
                        CellStatus.CellLteStatus lteStatus = device.getCellStatus5g()[0];
                        // 5G uses its own limits: RSRQ below -16 and RSRP below -112 become 0, and
                        // SNR is kept only at 5 or above. CQI, RSSI, cell id and ECGI are sent
                        // empty.
                        RadioMetrics metrics = new RadioMetrics("", "",
                            String.valueOf(lteStatus.getRsrq() < - 16 ? 0 : lteStatus.getRsrq()),
                            String.valueOf(lteStatus.getRsrp() < - 112 ? 0 : lteStatus.getRsrp()),
                            String.valueOf(lteStatus.getSnr() >= 5 ? lteStatus.getSnr() : 0),
                            lteStatus.getBand(), lteStatus.getBandwidth(), "", "", comTac);
                        results.put(NetworkType.FIVE_G.getLabel(), metrics);
                    }

                    callback.setBands(results);
                }
                callback.run();
            }
        });
    }

    /**
     * listener must be the restart callback type that the client's reboot call takes, or the cast
     * throws ClassCastException.
     */
    @Override
    public void scheduleTask(Runnable listener) {
        api.reboot((NokiaRestartCallback) listener);
    }

    /**
     * Checks the current password locally before any request. The new password is saved only when
     * the request had no error. The client then logs in again in every case, and an error from
     * that login replaces the earlier one.
     */
    @Override
    public void changePassword(String currentPassword, final String newPassword, final boolean persist, final StringCallback callback) {
        if (!localStore.checkPassword(currentPassword)) {
            callback.setError(new AuthException());
            callback.run();
            return;
        }

        api.setAdminPassword(newPassword, new NokiaFormCallback() {
            @Override
            public void run() {
                callback.setError(error);
                if (response != null) {
                    callback.setText(response.getResult());
                }
                if (error == null) {
                    if (!localStore.saveAdminCredentials(newPassword, persist)) {
                        callback.setError(new Exception("Unable to update password"));
                    }
                }
                api.ensureLoggedIn(new ResultCallback() {
                    @Override
                    public void run() {
                        if (error != null) {
                            callback.setError(error);
                        }
                        callback.run();
                    }
                });
            }
        });
    }

    /**
     * Passes true as blocked to setDeviceBlocked.
     */
    @Override
    public void updateRouterSettings(Device proposedDevice, StringCallback callback) {
        setDeviceBlocked(proposedDevice, Boolean.TRUE, callback);
    }

    /**
     * Both bounds are inclusive.
     */
    private boolean isInRange(int value, int minValue, int maxValue) {
        return (minValue <= value && value <= maxValue);
    }

    @Override
    public String getVendorName() {
        return "nokia";
    }

    @Override
    public boolean supportsDualBand() {
        return true;
    }

    /**
     * Nothing to release here; the session is ended through disconnect or clearSession.
     */
    @Override
    public void release() {}
}
