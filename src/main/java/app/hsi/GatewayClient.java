/*
 * Operations on the gateway's web interface. Apart from resetHost, clearSession and
 * getGatewayVersion, every method takes a callback that receives its result or error. In
 * NokiaGatewayClient most of them log in first through ensureLoggedIn and are re-run after
 * clearing the session when the gateway rejects it.
 */
package app.hsi;

import java.util.List;

import com.valsaro.homeisq.model.nokia.NokiaWifiNetworkConfig;

import app.gateway.ResultCallback;
import app.network.NokiaCallback;
import app.network.NokiaDeviceHandler;
import app.network.NokiaFormCallback;
import app.network.NokiaInfoHandler;
import app.network.NokiaNetworkHandler;
import app.network.NokiaParentalCallback;
import app.network.NokiaRestartCallback;
import app.network.NokiaSettingsHandler;
import app.network.NokiaStatusHandler;
import app.network.NokiaWlanHandler;
import app.network.PinCallback;
import app.network.WanInfoCallback;

public interface GatewayClient {
    /**
     * In NokiaGatewayClient this also rebuilds the HTTP client, so it must run before the first
     * request.
     */
    void resetHost();
    void checkSession(ResultCallback callback);
    /**
     * Forgets the login so that the next ensureLoggedIn call logs in again.
     */
    void clearSession();
    /**
     * Returns the interface version saved from the last getLoginStatus response, or 0 when the
     * stored text is not a number.
     */
    float getGatewayVersion();
    /**
     * Calls back with success when a usable session exists or a new login succeeds.
     */
    void ensureLoggedIn(ResultCallback callback);
    void updateDeviceList(List<NokiaWifiNetworkConfig> ssidList, NokiaWlanHandler callback);
    void setProfileName(String profileName, Boolean status, NokiaCallback callback);
    void getWanInfo(WanInfoCallback callback);
    void moveDevice(int source, int destination, int deviceId, NokiaCallback callback);
    void configureWhwPassword(String ssid, String password, String newPassword, NokiaFormCallback callback);
    void validatePin(String pin, PinCallback pinCallback);
    void setProfileInternetCtrl(int profileId, Boolean status, NokiaCallback callback);
    void getDeviceList(NokiaDeviceHandler callback);
    void getSchedules(NokiaSettingsHandler callback);
    void getParentalInfo(NokiaParentalCallback callback);
    void startSession(NokiaNetworkHandler callback);
    void setAdminPassword(String password, NokiaFormCallback callback);
    void getLoginStatus(NokiaInfoHandler callback);
    void getFirmwareInfo(NokiaStatusHandler callback);
    void deleteSchedule(int parentId, int scheduleId, NokiaCallback callback);
    void setScheduleEnabled(int parentId, int scheduleId, boolean enabled, NokiaCallback callback);
    void reboot(NokiaRestartCallback callback);
    void resetPin(PinCallback handler);
    void setOnboardFlag(Integer onboardFlag, NokiaFormCallback callback);
    void addSchedule(int parentId, String startTime, String endTime, int dayOfWeek, NokiaCallback callback);
}
