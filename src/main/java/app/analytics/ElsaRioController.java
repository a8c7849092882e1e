/*
 * Declares the app's remote-config reads, gateway setup calls and analytics logging for the setup
 * flow. The boolean and String getters return their values directly. fetchRemoteConfig,
 * checkForceUpdate, prepareGateway and fetchGatewayStatus return nothing and take an
 * OnCompleteListener or a ResultCallback for their outcome. Most setup log methods take an isHsi
 * flag; the rest take either no argument or event-specific data.
 */
package app.analytics;

import app.gateway.ResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.valsaro.homeisq.model.FirmwareInfo;

/**
 * Remote settings, gates and analytics events of the app's flows.
 */
public interface ElsaRioController {
    boolean isUpdateRequired();

    boolean isOsSupported();

    boolean isSunsetAppEnabled();

    /**
     * The listener uses the Play services Task type with a Void result, so it learns only whether
     * the fetch completed, not any config values.
     */
    void fetchRemoteConfig(OnCompleteListener<Void> listener);

    void saveSplunkUrl();

    void recordUpdateSeen(FirmwareInfo update);

    void checkForceUpdate(ResultCallback callback);

    NotificationContent getDeviceAlert();

    boolean isCustomerFeedbackEnabled();

    boolean isGatewayPlacementEnabled();

    boolean isAdvancedSsidEnabled();

    String getHelpVideosUrl();

    String getHelpVideosUrlSpanish();

    void prepareGateway(ResultCallback callback);

    void fetchGatewayStatus(ResultCallback callback);

    boolean isFirstTimeSetup();

    boolean isFirstDashboardView();

    /**
     * PasswordMode is either NORMAL or ABRIDGED.
     */
    void applySetupType(PasswordMode type);

    void logSetupSuccess();

    /**
     * signalStrength is a boxed Integer, so callers can pass null along with the failed flag.
     */
    void setSignalStrength(Integer signalStrength, boolean failed);

    void setUserSkippedLocation(boolean userSkipped);

    void runAfterAuthentication(Runnable afterAuth);

    void logTmoLoginClicked();

    void logMetroLoginClicked();

    void logSetupStarted(boolean isHsi);

    void logSetupCompleted(boolean isHsi);

    void logSkippedOnEntry(boolean isHsi);

    void logSkippedOnEnterAddress(boolean isHsi);

    void logSkippedOnSelect(boolean isHsi);

    void logSkippedOnConfirmLocation(boolean isHsi);

    void logSkippedOnDirectionFailure(boolean isHsi);

    void logSkippedOnDirectionError(boolean isHsi);

    void logSkippedOnSignalResults(boolean isHsi);

    void logSkippedOnUnplug(boolean isHsi);

    void logSkippedOnGpsFailure(boolean isHsi);

    void logNoDirectionFound(boolean isHsi);

    void logTowerDirectionFound(boolean isHsi);

    void logFtsPresented(boolean isHsi);

    void logLocationPermissionGranted();

    void logLocationPermissionDeclined();

    /**
     * timeToLocation is a plain int, so callers must pass a value even when none was measured.
     */
    void logGpsLocateSuccess(int timeToLocation);

    void logGpsLocateFailed();

    void logGpsLocateAborted();

    void logSunsetDownloadClicked();

    void logApiFailOkClicked();

    void logQrCodeClicked();

    /**
     * This method and logSupportNumberCalled take the same two arguments, a CareLine constant and
     * the name of the calling screen.
     */
    void logSupportNumberClicked(CareLine careLine, String callingScreen);

    void logSupportNumberCalled(CareLine careLine, String callingScreen);

    void logViewHelpVideos();
}
