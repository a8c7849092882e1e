/*
 * Adapter that shows devices as rows with a display name, a connection status, a status icon and
 * an optional Wi-Fi strength icon. sortDevices orders available devices first and then by name.
 * getView inflates a fresh row for each call, shows a disabled placeholder row for null items, and
 * delegates status text, color and icon to DeviceStatus.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.DeviceList;

import java.util.Comparator;

public class DeviceListAdapter extends ArrayAdapter<Device> {

    public DeviceListAdapter(Context context, DeviceList deviceList) {
        // Layout id 0 because getView inflates its own layouts; the adapter works directly on the
        // device list passed in, so sorting reorders that list.
        super(context, 0, deviceList.getDeviceList());
    }

    /**
     * Available means connected and not blocked by schedule, and a device with no parental control
     * info counts as unblocked. Available devices come before the rest, and within each group
     * names are compared ignoring case. For example, a connected "Zed" sorts before an offline
     * "Abe".
     */
    private Comparator<Device> deviceOrder() {
        return new Comparator<Device>() {
            @Override
            public int compare(Device device1, Device device2) {
                if (device1.isConnected() && (device1.getParentalControlInformation() == null ||
                        !device1.getParentalControlInformation().isBlockedBySchedule())) {
                    if (device2.isConnected() && (device2.getParentalControlInformation() == null ||
                            !device2.getParentalControlInformation().isBlockedBySchedule())) {
                        return device1.getDeviceName().compareToIgnoreCase(device2.getDeviceName());
                    } else {
                        return -1;
                    }
                } else {
                    if (device2.isConnected() && (device2.getParentalControlInformation() == null ||
                            !device2.getParentalControlInformation().isBlockedBySchedule())) {
                        return 1;
                    } else {
                        return device1.getDeviceName().compareToIgnoreCase(device2.getDeviceName());
                    }
                }
            }
        };
    }

    public void sortDevices() {
        super.sort(deviceOrder());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Device device = getItem(position);
        View itemView;
        // A null entry stands for an empty list and is shown as a disabled "no devices" row.
        if (device == null) {
            itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_no_devices, parent, false);
            itemView.setEnabled(false);
            return itemView;
        }

        // convertView is ignored, so every call inflates a new row.
        itemView = LayoutInflater.from(getContext())
            .inflate(R.layout.item_device, parent, false);
        TextView deviceName = itemView.findViewById(R.id.device_name);
        String deviceMac = device.getDeviceMac();
        String cutMac = null;

        if (deviceMac != null) {
            // Keeps the last five characters without colons, e.g. "AA:BB:CC:DD:EE:FF" gives
            // "EEFF"; null or short addresses fall back to "xxxx" below.
            if (deviceMac.length() > 5) {
                cutMac = deviceMac.substring(deviceMac.length() - 5).replace(":", "");
            }
        }

        if (cutMac == null) {
            cutMac = "xxxx";
        }

        String formattedName = device.getDeviceName();
        // Names that are empty or contain "unknown" in any letter case are replaced by a formatted
        // name carrying the MAC suffix; getDeviceName must not return null here.
        if (formattedName.toLowerCase().contains("unknown") || formattedName.isEmpty()) {
            formattedName = itemView.getResources().getString(R.string.devices_name_unknown, cutMac);
        }

        deviceName.setText(formattedName);
        deviceName.setEnabled(true);
        ImageView deviceIcon = itemView.findViewById(R.id.devices_status_icon);
        TextView deviceStatus = itemView.findViewById(R.id.device_status);
        ImageView signalStrengthIcon =
            itemView.findViewById(R.id.devices_connectionStrength);
        DeviceStatus status = new DeviceStatus(device, itemView.getResources());

        deviceStatus.setTextColor(status.getStatusColor());
        deviceStatus.setText(status.getStatusText());

        deviceIcon.setImageResource(status.getStatusIcon());
        deviceIcon.setContentDescription(status.getStatusText());
        // Devices that report no signal strength hide the icon entirely instead of showing a weak
        // signal.
        if (device.getWifiSignalStrength() == null) {
            signalStrengthIcon.setVisibility(View.GONE);
        } else {
            signalStrengthIcon.setVisibility(View.VISIBLE);
            Integer signalStrength = device.getWifiSignalStrength();

            signalStrengthIcon.setContentDescription(signalStrength.toString());

            // A fresh theme per row lets the chosen style tint only this row's drawable.
            Resources.Theme theme = itemView.getResources().newTheme();

            // Values 0 and 1, as well as any value outside 0 to 4, use the weakest style; 2, 3 and
            // 4 map to their own styles.
            switch (signalStrength) {
                case 0:
                case 1:
                default:
                    theme.applyStyle(R.style.SignalStrength1, true);
                    break;
                case 2:
                    theme.applyStyle(R.style.SignalStrength2, true);
                    break;
                case 3:
                    theme.applyStyle(R.style.SignalStrength3, true);
                    break;
                case 4:
                    theme.applyStyle(R.style.SignalStrength4, true);
                    break;
            }

            signalStrengthIcon.
                setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(),
                    R.drawable.ic_wifi_signal, theme));
        }

        return itemView;
    }
}
