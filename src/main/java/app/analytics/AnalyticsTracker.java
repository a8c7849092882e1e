/*
 * Sends setup-flow and screen events to Firebase Analytics and answers feature, version and alert
 * questions from Firebase Remote Config. Once-per-install behaviour rests on entries in a private
 * SharedPreferences file. The setup attempt, setup success, dashboard view and tower-direction
 * events each set a flag there, and that flag stops them from being logged again. The setup
 * attempt and success events need a gateway identifier, which runAfterAuthentication derives from
 * a status fetch and stores; until it exists, applySetupType and logSetupSuccess hand themselves
 * to that method and run again afterwards. Remote-config getters guarded by remoteConfigReady
 * return fallback values until fetchRemoteConfig has both fetched and activated. Signal readings
 * and the location-skip flag are kept in memory only and travel with the setup-success event.
 */
package app.analytics;

import app.gateway.ClientApi;
import app.gateway.ResultCallback;
import app.gateway.RouterTask;
import app.gateway.ModelResultTask;
import app.gateway.StatusApi;

import app.hsi.RouterGateway;
import app.hsi.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.FirmwareInfo;

import flags.FeatureFlags;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Apart from the preferences file, all state lives in this instance, so a new instance starts with
 * no signal readings, no cached gateway type and remote config marked not ready.
 */
public class AnalyticsTracker implements ElsaRioController {

    private final String appTag = "sweepr";

    Context context;
    SharedPreferences prefs;
    StatusApi deviceSession;
    ClientApi locationClient;
    private PreferenceStore settingsStore;
    RouterGateway gatewayService;
    /**
     * Set only in onRemoteConfigFetched: true after an activate task succeeds, false after a
     * failed fetch or activation.
     */
    boolean remoteConfigReady = false;
    private boolean userSkippedLocation = false;
    /**
     * Lowercased with Locale.ROOT; filled by prepareGateway or lazily by logSetupSuccess, and used
     * as the key prefix in findFirmwareVersion.
     */
    String gatewayType;
    /**
     * Holds response.getApps() from ensureAppsLoaded; once non-null it is never requested again,
     * and findFirmwareVersion matches it against firmware versions ignoring case.
     */
    String appVersion;
    /**
     * Remembered on every applySetupType call, even calls that log nothing, so recordCurrentFlow
     * can replay it after authentication.
     */
    private PasswordMode setupType = PasswordMode.NORMAL;
    /**
     * The initial pair keeps the first reading and the final pair keeps the latest; the success
     * event sends a null strength as -1 and a null failure as false.
     */
    private Integer initialSignalStrength;
    private Integer finalSignalStrength;
    private Boolean initialSignalFailed;
    private Boolean finalSignalFailed;
    /**
     * Null when createRemoteConfig caught a NullPointerException, in which case fetchRemoteConfig
     * does nothing.
     */
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    private FirmwareInfo pendingUpdate;

    /**
     * createRemoteConfig is protected so a subclass can supply the instance; it is called here,
     * before the other fields are assigned.
     */
    AnalyticsTracker(
            Context context,
            ClientApi locationClient,
            RouterGateway gatewayService,
            StatusApi deviceSession,
            PreferenceStore settingsStore
    ) {
        this.remoteConfig = createRemoteConfig();

        this.context = context;
        this.locationClient = locationClient;
        this.gatewayService = gatewayService;
        this.deviceSession = deviceSession;
        this.settingsStore = settingsStore;
        // Every once-only flag and the stored gateway identifier live in this private file, so
        // they persist across app restarts.
        prefs = context.getSharedPreferences("com.valsaro.homeisq.analytics", Context.MODE_PRIVATE);
    }


    /**
     * Requests appVersion from locationClient only while it is null; once it is set, later calls
     * report success at once without a request. On an error the callback gets the error and
     * success false, and on every path callback.run is reached.
     */
    private void ensureAppsLoaded(ResultCallback callback) {
        if (appVersion == null) {
            locationClient.execute(new ModelResultTask() {
                // Guards against the task's run being invoked more than once, so the caller's
                // callback fires at most once per request.
                private Boolean done = false;

                @Override
                public void run() {
                    if (!done) {
                        done = true;

                        if (error != null) {
                            callback.setError(error);
                            callback.setSuccess(false);
                        } else {
                            callback.setSuccess(true);

                            // Success is reported even for a null response, which leaves
                            // appVersion null so the next call requests again.
                            if (response != null) {
                                appVersion = response.getApps();
                            }
                        }

                        callback.run();
                    }
                }
            });
        } else {
            callback.setSuccess(true);
            callback.run();
        }
    }

    /**
     * Before remote config is ready this gives an empty string, which saveSplunkUrl then refuses
     * to store because it has no dot.
     */
    private String getSplunkUrl() {
        if (remoteConfigReady) {
            return remoteConfig.getString("splunk_logging_url");
        }


        return "";
    }

    // true when the remotely configured minimum version is above 307
    @Override
    public boolean isUpdateRequired() {
        return 307L < remoteConfig.getLong("minSupportedVersion_android");
    }

    /**
     * The type is always remembered, but the attempt event is logged at most once per install.
     * Without a stored gateway identifier the call is deferred: runAfterAuthentication stores one
     * and runs this method again, which then finds it and logs.
     */
    @Override
    public void applySetupType(PasswordMode type) {
        setupType = type;

        // Once this flag is set, later calls change only setupType.
        if (prefs.getBoolean("com.valsaro.homeisq.userFirstTimeFlowAttempt", false)) {
            return;
        }

        String deviceIdentifier = prefs.getString("com.valsaro.homeisq.userFirstTimeConnectToRouter", null);
        if (deviceIdentifier != null) {
            String event = type == PasswordMode.ABRIDGED
                    ? context.getString(R.string.abbreviatedSetupAttemptEvent)
                    : context.getString(R.string.fullSetupAttemptEvent);

            Bundle bundle = new Bundle();
            bundle.putString(context.getString(R.string.gatewayIdentifierParameter), deviceIdentifier);
            bundle.putString(context.getString(R.string.firstTimeFlowTypeParameter), type.toString());

            FirebaseAnalytics.getInstance(context)
                    .logEvent(event, bundle);

            // The flow type written here is what logSetupSuccess later reads to choose the
            // abridged or full success event.
            prefs.edit().putBoolean("com.valsaro.homeisq.userFirstTimeFlowAttempt", true).apply();
            prefs.edit().putString("com.valsaro.homeisq.firstTimeFlowType", type.toString()).apply();
        } else {
            runAfterAuthentication(() -> applySetupTypeDeferred(type));
        }
    }

    /**
     * Runs when authentication completes and simply calls applySetupType again with the type
     * captured when the call was deferred.
     */
    private void applySetupTypeDeferred(PasswordMode type) {
        applySetupType(type);
    }

    /**
     * Replays the remembered setup type first, so the attempt event and stored flow type can exist
     * before the success event is tried again.
     */
    private void recordCurrentFlow() {
        applySetupType(setupType);
        logSetupSuccess();
    }

    /**
     * Unsupported only when the configured minimum exceeds the device API level; for example, a
     * minimum of 26 passes on API 26 and fails on API 25.
     */
    @Override
    public boolean isOsSupported() {
        if (remoteConfig.getLong("minOS_android") > Build.VERSION.SDK_INT) {
            return false;
        }

        return true;
    }

    /**
     * Logs the success event at most once per install. Without a stored identifier or flow type it
     * defers to runAfterAuthentication and replays the whole flow through recordCurrentFlow.
     */
    @Override
    public void logSetupSuccess() {
        boolean hasSucceeded = prefs.getBoolean("com.valsaro.homeisq.userFirstTimeFlowSuccess", false);
        String deviceIdentifier = prefs.getString("com.valsaro.homeisq.userFirstTimeConnectToRouter", null);
        String firstTimeFlowType = prefs.getString("com.valsaro.homeisq.firstTimeFlowType", null);
        if (hasSucceeded) {
            return;
        }

        if (deviceIdentifier == null || firstTimeFlowType == null) {
            runAfterAuthentication(() -> recordCurrentFlow());
            return;
        }


        // The stored flow type must be the name of a PasswordMode constant, since valueOf throws
        // IllegalArgumentException for any other string.
        String event = (PasswordMode.valueOf(firstTimeFlowType) == PasswordMode.ABRIDGED)
                ? context.getString(R.string.abbreviatedSetupSuccessEvent)
                : context.getString(R.string.fullSetupSuccessEvent);

        // When the gateway type is still unknown, the method returns without logging or setting
        // the success flag, so a later call can try again.
        if (gatewayType == null) {
            Enum type = gatewayService.getGatewayType();
            if (type == null) {
                return;
            }

            gatewayType = type.toString().toLowerCase(Locale.ROOT);
        }

        Bundle bundle = new Bundle();

        bundle.putString(context.getString(R.string.gatewayIdentifierParameter), deviceIdentifier);
        bundle.putString(context.getString(R.string.gatewayTypeParameter), gatewayType);
        bundle.putString(context.getString(R.string.firstTimeFlowTypeParameter), firstTimeFlowType);
        // Every parameter is a string; a missing reading becomes "-1" and a missing failure result
        // becomes "false".
        bundle.putString(context.getString(R.string.initialSignalStrengthParameter), String.valueOf(initialSignalStrength != null ? initialSignalStrength : -1));
        bundle.putString(context.getString(R.string.initialSignalTestFailedParameter), String.valueOf(initialSignalFailed != null ? initialSignalFailed : false));
        bundle.putString(context.getString(R.string.finalSignalStrengthParameter), String.valueOf(finalSignalStrength != null ? finalSignalStrength : -1));
        bundle.putString(context.getString(R.string.finalSignalTestFailedParameter), String.valueOf(finalSignalFailed != null ? finalSignalFailed : false));
        bundle.putString(context.getString(R.string.userSkippedLocationSearchParameter), String.valueOf(userSkippedLocation));

        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);

        // Set after the event is sent, so isFirstTimeSetup turns false from this point on.
        prefs.edit().putBoolean("com.valsaro.homeisq.userFirstTimeFlowSuccess", true).apply();
    }


    /**
     * A fetch interval of 0 asks the server every time instead of using cached values. Readiness
     * is set only after both this fetch and the follow-up activate() task succeed.
     */
    @Override
    public void fetchRemoteConfig(OnCompleteListener<Void> listener) {
        // With no remote config instance, the listener is never called.
        if (remoteConfig != null) {
            remoteConfig.fetch(0L)
                    .addOnCompleteListener(task -> onConfigFetchComplete(listener, task));
        }
    }

    /**
     * When the fetch fails, this method clears readiness and calls the listener with the fetch task.
     */
    private void onConfigFetchComplete(OnCompleteListener<Void> listener, Task<Void> task) {
        if (task.isSuccessful()) {
            // The listener later receives this fetch task, not the activate task, so its result
            // says nothing about activation; remoteConfigReady reflects that instead.
            this.remoteConfig.activate()
                    .addOnCompleteListener(remoteTask -> onRemoteConfigFetched(listener, task, remoteTask));
        } else {
            remoteConfigReady = false;
            listener.onComplete(task);
        }
    }

    /**
     * The Boolean result of activate is not read; only whether that task succeeded decides
     * readiness.
     */
    private void onRemoteConfigFetched(
            OnCompleteListener<Void> listener,
            Task<Void> task,
            Task<Boolean> remoteTask
    ) {
        if (remoteTask.isSuccessful()) {
            remoteConfigReady = true;
        } else {
            remoteConfigReady = false;
        }

        listener.onComplete(task);
    }

    @Override
    public boolean isCustomerFeedbackEnabled() {
        // Read without checking readiness, so it returns whatever the config instance holds at
        // that moment, activated or not.
        return remoteConfig.getBoolean("feature_customer_feedback");
    }

    @Override
    public boolean isGatewayPlacementEnabled() {
        if (remoteConfigReady) {
            return remoteConfig.getBoolean("feature_gateway_placement");
        }

        // Placement is treated as enabled until remote config is ready.
        return true;
    }

    /**
     * With the flag on, the gateway type is cached on success and cleared on failure. Either way
     * the callback reports success true and carries any error, so callers must check the error to
     * learn whether selection worked. With the flag off it reports success false.
     */
    @Override
    public void prepareGateway(ResultCallback callback) {
        if (FeatureFlags.gatewayEnabled) {
            gatewayService.selectGateway(new ResultCallback() {
                @Override
                public void run() {
                    if (success) {
                        gatewayType = gatewayService.getGatewayType().toString().toLowerCase(Locale.ROOT);
                    } else {
                        gatewayType = null;
                    }

                    callback.setSuccess(true);
                    callback.setError(error);
                    callback.run();
                }
            });
        } else {
            callback.setSuccess(false);
            callback.run();
        }
    }

    /**
     * Succeeds when the gateway answers a status request.
     */
    @Override
    public void fetchGatewayStatus(ResultCallback callback) {
        deviceSession.fetchStatus(new RouterTask() {
            @Override
            public void run() {
                callback.setSuccess(error == null && exception == null);
                // When both are set, error takes precedence over exception as the reported error.
                callback.setError(error != null ? error : exception);
                callback.run();
            }
        });
    }

    /**
     * True until a first-time setup has been logged as successful.
     */
    @Override
    public boolean isFirstTimeSetup() {
        return !prefs.getBoolean("com.valsaro.homeisq.userFirstTimeFlowSuccess", false);
    }

    /**
     * True only the first time it is asked on this install.
     */
    @Override
    public boolean isFirstDashboardView() {
        // Setting the flag here makes every later call return false, including in later app
        // sessions.
        if (prefs.getBoolean("com.valsaro.homeisq.dashboardViewed", false)) {
            return false;
        }
        prefs.edit().putBoolean("com.valsaro.homeisq.dashboardViewed", true).apply();
        return true;
    }

    /**
     * The initial strength and initial failure are each fixed by the first non-null value they
     * receive. Example: (null, false) then (40, true) leaves initial strength 40 and initial
     * failure false, with final 40 and true.
     */
    @Override
    public void setSignalStrength(Integer signalStrength, boolean failed) {
        initialSignalStrength = initialSignalStrength == null ? signalStrength : initialSignalStrength;
        initialSignalFailed = initialSignalFailed == null ? failed : initialSignalFailed;

        finalSignalStrength = signalStrength;
        finalSignalFailed = failed;
    }

    @Override
    public void saveSplunkUrl() {
        String url = getSplunkUrl();

        // Only a value containing a dot is stored, so an empty or dotless value leaves any earlier
        // stored URL in place.
        if (url.contains(".")) {
            settingsStore.putString("com.valsaro.homeisq.splunkUrl", url);
        }
    }

    /**
     * Null until remote config is ready; the Spanish variant behaves the same way.
     */
    @Override
    public String getHelpVideosUrl() {
        if (remoteConfigReady) {
            return remoteConfig.getString("helpVideosUrl");
        }

        return null;
    }

    @Override
    public String getHelpVideosUrlSpanish() {
        if (remoteConfigReady) {
            return remoteConfig.getString("helpVideosUrlSpanish");
        }

        return null;
    }

    @Override
    public void logTmoLoginClicked() {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent(
                context.getString(R.string.supportDataUsageUrlTMOLoginClickedEvent),
                bundle
        );
    }

    @Override
    public void logMetroLoginClicked() {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent(
                context.getString(R.string.supportDataUsageUrlMetroLoginClickedEvent),
                bundle
        );
    }

    /**
     * The general started event is always logged, followed by the core variant when isHsi is true
     * or the fts variant otherwise; logSetupCompleted follows the same pattern.
     */
    @Override
    public void logSetupStarted(boolean isHsi) {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaStartedEvent), bundle);
        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaCoreStartedEvent), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaFtsStartedEvent), bundle);
        }
    }

    @Override
    public void logSetupCompleted(boolean isHsi) {

        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaCompletedEvent), bundle);
        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaCoreCompletedEvent), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaFtsCompletedEvent), bundle);
        }
    }

    @Override
    public void logSkippedOnEntry(boolean isHsi) {
        Bundle bundle = new Bundle();
        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnEntryCore), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnEntryFts), bundle);
        }
    }

    /**
     * For core flows each skip point logs its own event plus the shared gpaSkippedCore event; fts
     * flows log only the specific event.
     */
    @Override
    public void logSkippedOnEnterAddress(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnEnterAddressCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnEnterAddressFts), bundle);
        }
    }

    @Override
    public void logSkippedOnSelect(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnSelectCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnSelectFts), bundle);
        }
    }

    @Override
    public void logSkippedOnConfirmLocation(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnConfirmLocationCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnConfirmLocationFts), bundle);
        }
    }

    @Override
    public void logSkippedOnDirectionFailure(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnDirectionFailureCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnDirectionFailureFts), bundle);
        }
    }

    @Override
    public void logSkippedOnDirectionError(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnDirectionErrorCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnDirectionErrorFts), bundle);
        }
    }

    /**
     * For non-core flows nothing is logged; logSkippedOnUnplug behaves the same way.
     */
    @Override
    public void logSkippedOnSignalResults(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnSignalResultsCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        }
    }

    @Override
    public void logSkippedOnUnplug(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnUnplugGatewayCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        }
    }

    @Override
    public void logSkippedOnGpsFailure(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnGpsFailureCore), bundle);
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedCore), bundle);
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaSkippedOnGpsFailureFts), bundle);
        }
    }


    /**
     * Shares its flag keys with logTowerDirectionFound, so per install only the first direction
     * outcome is recorded for the general event, and separately for each flow kind. Example: a
     * core no-direction call followed by an fts found call logs the general and core no-direction
     * events and the fts found event.
     */
    @Override
    public void logNoDirectionFound(boolean isHsi) {
        Bundle bundle = new Bundle();
        bundle.putString(
                context.getString(R.string.placementServiceMethodParam),
                context.getString(R.string.placementServiceMethodValueLocation)
        );

        logOnce("towerDirectionLogged", context.getString(R.string.gpaNoDirectionFound), bundle);

        if (isHsi) {
            logOnce("towerDirectionCoreLogged", context.getString(R.string.gpaCoreNoDirectionFound), bundle);
        } else {
            logOnce("towerDirectionFtsLogged", context.getString(R.string.gpaFtsNoDirectionFound), bundle);
        }
    }

    @Override
    public void logTowerDirectionFound(boolean isHsi) {
        Bundle bundle = new Bundle();
        logOnce("towerDirectionLogged", context.getString(R.string.gpaDirectionFound), bundle);

        if (isHsi) {
            logOnce("towerDirectionCoreLogged", context.getString(R.string.gpaCoreDirectionFound), bundle);
        } else {
            logOnce("towerDirectionFtsLogged", context.getString(R.string.gpaFtsDirectionFound), bundle);
        }
    }

    /**
     * Checks and sets a boolean in prefs under the given key, logging the event only on the first
     * call for that key; the flag is saved before the event is sent.
     */
    private void logOnce(String key, String event, Bundle bundle) {
        if (prefs.getBoolean(key, false)) {
            return;
        }

        prefs.edit().putBoolean(key, true).apply();
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /**
     * The presented event exists only for non-core flows; core calls log nothing.
     */
    @Override
    public void logFtsPresented(boolean isHsi) {
        Bundle bundle = new Bundle();

        if (!isHsi) {
            FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaFtsPresentedEvent), bundle);
        }
    }

    @Override
    public void logLocationPermissionGranted() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaLocationPermissionGranted), bundle);
    }

    @Override
    public void logLocationPermissionDeclined() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaLocationPermissionDeclined), bundle);
    }

    /**
     * Buckets include their upper bound: 5 goes to the 5s event, 12 to the 15s event, and anything
     * above 30, however large, to the 60s event.
     */
    @Override
    public void logGpsLocateSuccess(int timeToLocation) {
        Bundle bundle = new Bundle();

        if (timeToLocation <= 5) {
            logEventById(R.string.gpaGpsLocateSuccessIn5s, bundle);
        } else if (timeToLocation <= 10) {
            logEventById(R.string.gpaGpsLocateSuccessIn10s, bundle);
        } else if (timeToLocation <= 15) {
            logEventById(R.string.gpaGpsLocateSuccessIn15s, bundle);
        } else if (timeToLocation <= 30) {
            logEventById(R.string.gpaGpsLocateSuccessIn30s, bundle);
        } else {
            logEventById(R.string.gpaGpsLocateSuccessIn60s, bundle);
        }
    }

    @Override
    public void logGpsLocateFailed() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaGpsLocateFailed), bundle);
    }

    @Override
    public void logGpsLocateAborted() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.gpaGpsLocateAborted), bundle);
    }

    @Override
    public boolean isAdvancedSsidEnabled() {
        return remoteConfig.getBoolean("feature_advanced_ssid");
    }

    @Override
    public boolean isSunsetAppEnabled() {
        return remoteConfig.getBoolean("sunset_hsi_app");
    }

    @Override
    public void logSunsetDownloadClicked() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.sunsetDownloadAppClickedEvent), bundle);
    }

    @Override
    public void logApiFailOkClicked() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.hsiApiFailOkButtonClickedEvent), bundle);

    }

    /**
     * Returns null if getInstance throws NullPointerException, leaving the tracker without remote
     * config.
     */
    protected com.google.firebase.remoteconfig.FirebaseRemoteConfig createRemoteConfig() {
        try {
            return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        } catch (NullPointerException npe) {
            return null;
        }
    }

    /**
     * An alert qualifies when it is enabled, and its target ids contain the session id lowercased
     * with Locale.ROOT, and its shown count is below the maximum. A maximum of -1 means unlimited.
     * The count is read from prefs under the alert key; nothing here increases it.
     */
    private boolean isAlertEligible(NotificationContent alert) {
        if (!alert.isEnabled()) {
            return false;
        }

        // Targets are compared with the gateway vendor name lowercased with Locale.ROOT, so target
        // entries must be lowercase to match.
        if (!alert.getTargetIds().contains(gatewayService.getVendorName().toLowerCase(Locale.ROOT))) {
            return false;
        }

        // Example: a maximum of 3 with a stored count of 2 qualifies, while a stored count of 3
        // does not.
        return ((alert.getMaxDisplayCount() == -1) || (prefs.getInt(alert.getKey(), 0) < alert.getMaxDisplayCount()));
    }

    /**
     * Returns the first eligible alert among remote keys starting with alert_. It returns null
     * when config is not ready, the alerts feature is off or no alert qualifies.
     */
    @Override
    public NotificationContent getDeviceAlert() {
        if (remoteConfigReady) {
            if (!remoteConfig.getBoolean("feature_device_alerts")) {
                return null;
            }

            Set<String> alertKeys = remoteConfig.getKeysByPrefix("alert_");
            String[] sortedKeys = alertKeys.toArray(new String[0]);
            // Collator.getInstance uses the device's default locale, so the key order, and with it
            // which alert wins, can depend on that locale.
            Arrays.sort(sortedKeys, Collator.getInstance());

            for (String key : sortedKeys) {
                String notificationJson = remoteConfig.getString(key);
                // Each alert is parsed afresh on every call; nothing is kept between calls.
                NotificationContent alert = new Gson().fromJson(notificationJson, NotificationContent.class);
                if (isAlertEligible(alert)) {
                    return alert;
                }
            }
        }

        return null;

    }

    /**
     * Returns null unless remote config is ready and appVersion is loaded. The list is read from
     * the gateway type followed by _firmwareVersions, so a type abc reads the key
     * abc_firmwareVersions.
     */
    protected FirmwareInfo findFirmwareVersion() {
        if (remoteConfigReady) {
            if (appVersion != null) {
                String key = gatewayType + "_firmwareVersions";
                String stringVal = remoteConfig.getString(key);
                List<FirmwareInfo> firmwareList = new GsonBuilder().create().fromJson(stringVal, new com.google.gson.reflect.TypeToken<List<FirmwareInfo>>() {
                }.getType());

                // Gson yields null for an empty string, which becomes an empty list so the loop
                // finds nothing.
                firmwareList = (firmwareList != null ? firmwareList : new ArrayList<>());

                // The first entry whose version equals appVersion, ignoring case, wins.
                for (FirmwareInfo fInfo : firmwareList) {
                    if (fInfo.getVersion().equalsIgnoreCase(appVersion)) {
                        return fInfo;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A failed load is not reported separately: the inner callback goes on to the lookup, which
     * finds nothing while appVersion is null, so the caller gets success false.
     */
    @Override
    public void checkForceUpdate(ResultCallback callback) {
        ensureAppsLoaded(new ResultCallback() {
            @Override
            public void run() {
                FirmwareInfo firmwareInfo = findFirmwareVersion();
                if (firmwareInfo != null) {
                    callback.setSuccess(firmwareInfo.shouldForceUpdate());
                    callback.run();
                } else {
                    callback.setSuccess(false);
                    callback.run();
                }
            }
        });
    }

    /**
     * Keeps the update the user was last told of; null clears it once the prompt is left.
     */
    @Override
    public void recordUpdateSeen(FirmwareInfo update) {
        pendingUpdate = update;
    }

    @Override
    public void setUserSkippedLocation(boolean userSkipped) {
        userSkippedLocation = userSkipped;
    }

    /**
     * Runs afterAuth only when the status fetch returns settings and the derived identifier
     * differs from the stored one; in every other case afterAuth is dropped. The identifier is the
     * decimal hash code of the IMEI, so a hash of -120 is stored as "-120".
     */
    @Override
    public void runAfterAuthentication(Runnable afterAuth) {
        deviceSession.fetchStatus(new RouterTask() {
            @Override
            public void run() {
                if (settings != null) {
                    String deviceId = Integer.toString(settings.getImei().hashCode());
                    String last = prefs.getString("com.valsaro.homeisq.userFirstTimeConnectToRouter", null);

                    // A second deferral for the same gateway stops here, so the authentication
                    // event and afterAuth happen once per new identifier.
                    if (last != null && last.equals(deviceId)) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString(context.getString(R.string.gatewayIdentifierParameter), deviceId);
                    // Stored before afterAuth runs, so applySetupType and logSetupSuccess find the
                    // identifier when they rerun.
                    prefs.edit().putString("com.valsaro.homeisq.userFirstTimeConnectToRouter", deviceId).apply();

                    FirebaseAnalytics.getInstance(context)
                            .logEvent(context.getString(R.string.appAuthenticationSuccessfulEvent), bundle);

                    if (afterAuth != null) {
                        afterAuth.run();
                    }
                }
            }
        });
    }

    @Override
    public void logQrCodeClicked() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics.getInstance(context).logEvent(context.getString(R.string.whatsAQRCodeClickedEvent), bundle);
    }

    /**
     * The calling screen goes into every event. A CareLine value outside the three cases logs
     * nothing, and a null one makes the switch throw NullPointerException. logSupportNumberCalled
     * uses the same mapping.
     */
    @Override
    public void logSupportNumberClicked(CareLine careLine, String callingScreen) {
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.callingScreenKey), callingScreen);
        switch (careLine) {
            case home:
                logEventById(R.string.supportNumberHomeClickedEvent, bundle);
                break;
            case business:
                logEventById(R.string.supportNumberBusinessClickedEvent, bundle);
                break;
            case metro:
                logEventById(R.string.supportNumberMetroClickedEvent, bundle);
                break;
        }
    }

    @Override
    public void logSupportNumberCalled(CareLine careLine, String callingScreen) {
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.callingScreenKey), callingScreen);
        switch (careLine) {
            case home:
                logEventById(R.string.supportNumberHomeCalledEvent, bundle);
                break;
            case business:
                logEventById(R.string.supportNumberBusinessCalledEvent, bundle);
                break;
            case metro:
                logEventById(R.string.supportNumberMetroCalledEvent, bundle);
                break;
        }
    }

    @Override
    public void logViewHelpVideos() {
        // Logged with no parameters.
        logEventById(R.string.viewHelpVideosEvent, null);
    }

    /**
     * Resolves the event name from a string resource on each call and sends it with the bundle as
     * given.
     */
    public void logEventById(int eventId, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(context.getString(eventId), bundle);
    }
}
