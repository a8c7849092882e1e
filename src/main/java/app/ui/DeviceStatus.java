/*
 * Computes a device's status text, text color and icon once, at construction, from its connection
 * state and parental control info; the getters only return these values.
 */
package app.ui;

import android.content.res.Resources;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ParentalControlInfo;

public class DeviceStatus {
    int statusColor;
    int statusIcon;
    String statusText;

    public DeviceStatus(Device device, Resources resources) {

        // Defaults cover the offline and disabled cases, which keep grey text and the disconnected
        // icon.
        statusColor = resources.getColor(R.color.darkGrey59, null);
        statusIcon = R.drawable.ic_disconnected_icon;

        ParentalControlInfo pcInfo = device.getParentalControlInformation();

        // With no parental control info, or when the device is neither schedule-blocked nor
        // blacklisted, the text depends only on whether the device is connected.
        if (pcInfo == null || (!pcInfo.isBlockedBySchedule() && !pcInfo.isBlacklisted())) {
            if (device.isConnected()) {
                statusIcon = R.drawable.ic_connected_icon;
                statusColor = resources.getColor(R.color.colorPrimary, null);
                statusText = resources.getString(R.string.devices_connected);
            } else {
                statusText = resources.getString(R.string.devices_offline);
            }
        } else {
            statusText = resources.getString(R.string.devices_disabled);
        }

        // A scheduled, non-blacklisted device gets its text wrapped in the scheduled format and a
        // schedule icon. The icon is magenta only when the device is connected and not currently
        // blocked, and the text color stays as chosen above.
        if (pcInfo != null && pcInfo.isFollowingSchedule() && !pcInfo.isBlacklisted()) {
            statusText = resources.getString(R.string.devices_scheduled, statusText);
            statusIcon = device.isConnected() && !pcInfo.isBlockedBySchedule() ?
                R.drawable.ic_scheduling_magenta : R.drawable.ic_scheduling;
        }
    }

    public int getStatusColor() {
        return statusColor;
    }

    public int getStatusIcon() {
        return statusIcon;
    }

    public String getStatusText() {
        return statusText;
    }
}
