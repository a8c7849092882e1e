/*
 * Displays one network device, found by the MAC in the "mac" argument, and lets the user change
 * its connection and whether it follows its schedule. onResume fetches the Device from the
 * injected presenter, retrying once after a second, and bindDeviceDetails fills every view from
 * it. A change request shows an overlay, makes the window untouchable and hands a callback to the
 * presenter. That callback and its refresh task then unlock input, reload the device and call
 * bindDeviceDetails again. The fields presenter, device, mac, activity and both overlays are
 * package-visible because those callback classes read and write them.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.presenter.RouterPresenter;
import app.ui.ActionBarFragment;
import app.ui.DeviceStatus;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ParentalControlInfo;
import com.valsaro.homeisq.model.ScheduleStatus;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Shows the details of a single device on the network and lets the user
 * block it or change whether it follows its schedule.
 */

public class DeviceDetailFragment extends ActionBarFragment {

    /**
     * Set from outside by DeviceDetailInjector; it must be in place before onResume, which uses it
     * straight away.
     */
    RouterPresenter presenter;

    // Views to show.
    private TextView deviceNameView;
    private TextView connectionSwitchLabel;
    private TextView connectionTypeView;
    private TextView ipView;
    private TextView macView;
    private TextView statusText;
    private ImageView connectionIcon;
    private Switch connectionSwitch;
    private RelativeLayout scheduleStateWrapper;
    private TextView scheduleStatusLabel;
    private Switch followScheduleSwitch;
    private TextView followScheduleLabel;
    private RelativeLayout signalStrengthLayout;
    private View signalBar1;
    private View signalBar2;
    private View signalBar3;
    private View signalBar4;
    private ImageButton whitelistInfoButton;
    /**
     * Overlay shown during connection and rename requests; the schedule toggle uses overlay
     * instead.
     */
    RelativeLayout connectionOverlay;

    /**
     * Device for mac; null until onResume finds it, and replaced by the refresh steps after each
     * successful change.
     */
    Device device;
    /**
     * Read from the arguments in onCreateView; it is the key for every getRouterStatus call here
     * and in the callbacks.
     */
    String mac;
    /**
     * Host captured in onAttach; setInputEnabled and the callbacks' failure dialogs use it.
     */
    Activity activity;
    /**
     * IPv4 address of this phone's wlan interface, compared by bindConnectionState to spot the
     * device the app runs on.
     */
    private String localAddress;
    View overlay;

    /**
     * Sends the text currently in deviceNameView to updateRouter for this mac, after locking input
     * and showing connectionOverlay; RenameCallback and its refresh step undo both.
     */
    private void applyDeviceName()
    {
        setInputEnabled(false);
        connectionOverlay.setVisibility(View.VISIBLE);
        presenter.updateRouter(mac, deviceNameView.getText().toString(), new RenameCallback(this));
    }

    /**
     * Blocks or restores touch for the whole window with FLAG_NOT_TOUCHABLE. Every path that
     * passes false has to reach a later call with true, or the screen stays untouchable.
     */
    final void setInputEnabled(boolean state)
    {
        if (state)
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        else
        {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Creates a listener for enabling/disabling a schedule.
     *
     * @param enable
     *            true to enable the schedule, false to disable it
     */
    private View.OnClickListener createScheduleListener(final boolean enable)
    {
        // The flag is fixed when the listener is built, so bindScheduleFollowing creates a new one
        // on each bind.
        return new ScheduleToggleListener(this, enable);
    }

    /**
     * Scans interfaces whose name contains "wlan" and returns the first non-loopback address of
     * the wanted family; text without a colon counts as IPv4. An IPv6 result loses any zone suffix
     * and is uppercased, e.g. "fe80::1%wlan0" gives "FE80::1". Returns "" when nothing matches or
     * any exception is thrown.
     */
    public static String findLocalAddress(boolean useIPv4)
    {
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces)
            {
                if (intf.getName().contains("wlan"))
                {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs)
                    {
                        if (!addr.isLoopbackAddress())
                        {
                            String sAddr = addr.getHostAddress();
                            boolean isIPv4 = sAddr.indexOf(':') < 0;

                            if (useIPv4)
                            {
                                if (isIPv4)
                                    return sAddr;
                            }
                            else
                            {
                                if (!isIPv4)
                                {
                                    // drop ip6 zone suffix
                                    int delim = sAddr.indexOf('%');
                                    return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }
        return "";
    }

    /**
     * Leaves the screen when the dialog from bindDeviceDetails reports its positive button;
     * getActivity is checked because the fragment may be detached by then.
     */
    private void onDialogResult(String request, Bundle data)
    {
        if (data.getBoolean("positive_key"))
            if (getActivity() != null)
                getActivity().onBackPressed();
    }

    /**
     * Updates the views with the data from router.
     */
    final void bindDeviceDetails()
    {
        // No device means the lookup failed; a dialog that cannot be cancelled is shown, and its
        // positive button goes back through onDialogResult.
        if(device == null){
            CustomDialogFragment customDialog = CustomDialogFragment.newInstance(true);
            customDialog.setMessage(getResources().getString(R.string.dialog_something_went_wrong));
            customDialog.setPositiveButtonResId(R.string.ok);
            customDialog.setShowNegativeButton(false);
            customDialog.setCancelable(false);
            customDialog.show(getChildFragmentManager(), "DevicesFragment");
            // Listens on the child fragment manager under "ButtonPressed", bound to this
            // fragment's lifecycle.
            getChildFragmentManager().setFragmentResultListener("ButtonPressed", this, (requestKey, result) -> onDialogResult(requestKey, result));
            return;
        }
        // Get device details
        ParentalControlInfo devicePX = device.getParentalControlInformation();

        // Used when mac is null or five characters or fewer. For "AA:BB:CC:DD:EE:FF" the last five
        // characters "EE:FF" become "EEFF".
        String shortmac = "xxxx";
        if (mac != null && mac.length() > 5)
        {
            shortmac = mac.substring(mac.length() - 5).replace(":", "");
        }

        // Device name/short mac
        String name = device.getDeviceName();
        // A name that contains "unknown" in any case, or is empty, is replaced by a generic label
        // built with shortmac; a null name skips the check.
        if (name != null && (name.toLowerCase().contains("unknown") || name.isEmpty()))
        {
            name = getResources().getString(R.string.devices_name_unknown, shortmac);
        }
        deviceNameView.setText(name);

        // Connection switch setup
        connectionSwitch.setChecked(!devicePX.isBlacklisted());
        // The switch starts checked when the device is not blacklisted. The click sees the state
        // after the toggle: checked goes to enableConnection, unchecked to applyDeviceName, and
        // both keep input locked until their callback ends.
        connectionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (connectionSwitch.isChecked())
                    enableConnection();
                else
                    applyDeviceName();
            }
        });
        // These need device to be non-null and the views found in onActivityCreated.
        bindConnectionState();
        bindScheduleFollowing();
        bindConnectionDetails();
    }

    private void bindConnectionState()
    {
        // All three controls are hidden first, then only one is shown: the current-device label
        // when the device IP equals localAddress, else the whitelist info button when the
        // presenter is connected and not busy, else the switch.
        connectionSwitch.setVisibility(View.GONE);
        connectionSwitchLabel.setVisibility(View.GONE);
        whitelistInfoButton.setVisibility(View.GONE);
        if (device.getDeviceIp() != null && device.getDeviceIp().equals(localAddress))
        {
            connectionSwitchLabel.setVisibility(View.VISIBLE);
            connectionSwitchLabel.setText(R.string.devices_current_device);
        }
        else if (presenter.isConnected() && !presenter.isBusy())
            whitelistInfoButton.setVisibility(View.VISIBLE);
        else
            connectionSwitch.setVisibility(View.VISIBLE);

        // DeviceStatus works out colour, text and icon from the device; the same text becomes the
        // icon's content description.
        DeviceStatus status = new DeviceStatus(device, getResources());
        statusText.setTextColor(status.getStatusColor());
        statusText.setText(status.getStatusText());
        connectionIcon.setImageResource(status.getStatusIcon());
        connectionIcon.setContentDescription(status.getStatusText());
    }

    /**
     * Each detail line is hidden when its value on the device is null.
     */
    private void bindConnectionDetails()
    {
        // Connection type
        if (device.getConnectionType() == null)
        {
            connectionTypeView.setVisibility(View.GONE);
        }
        else
        {
            // Connection types other than Wifi and Ethernet get no type name.
            String ctype = "";
            switch (device.getConnectionType())
            {
                case Wifi:
                    ctype = getResources().getString(R.string.connectionType_wifi);
                    break;
                case Ethernet:
                    ctype = getResources().getString(R.string.connectionType_ethernet);
                    break;
            }
            connectionTypeView.setText(getResources().getString(R.string.deviceDetail_connection_type, ctype));
        }

        // IP
        if (device.getDeviceIp() == null)
        {
            ipView.setVisibility(View.GONE);
        }
        else
        {
            ipView.setText(getResources().getString(R.string.deviceDetail_ip_details, device.getDeviceIp()));
        }

        // Signal strength
        if (device.getWifiSignalStrength() == null)
        {
            signalStrengthLayout.setVisibility(View.GONE);
        }
        else
        {
            // Reached only with a non-null strength, which bindSignalStrength unboxes to an int.
            bindSignalStrength();
        }

        // MAC
        if (device.getDeviceMac() == null)
        {
            macView.setVisibility(View.GONE);
        }
        else
        {
            macView.setText(getResources().getString(R.string.deviceDetail_mac_details, device.getDeviceMac()));
        }
    }

    /**
     * Called only from bindScheduleFollowing, when the device has a schedule, follows it and is
     * not blacklisted. It builds an end-time phrase and then wraps it in a message for one of
     * three states: blocked by the schedule now, offline, or connected.
     */
    private void bindScheduleStatus(){
        Resources resources = getResources();

        ScheduleStatus status = presenter.getScheduleInfo(device.getDeviceMac());

        String timeString;

        // End time comes in three forms: time plus "today" when it ends later today,
        // "indefinitely" when there is no day string, otherwise time plus that day.
        if (status.isLaterToday())
        {
            timeString = resources.getString(R.string.deviceDetail_endString, status.getTimeString(), resources.getString(R.string.today));
        }
        else if (status.getDayString() == null)
        {
            timeString = resources.getString(R.string.indefinitely);
        }
        else
        {
            timeString = resources.getString(R.string.deviceDetail_endString, status.getTimeString(), status.getDayString());
        }

        String text;

        // Update the status label.
        if (device.getParentalControlInformation().isBlockedBySchedule())
        {
            text = resources.getString(R.string.deviceDetail_disabledUntil, timeString);
            // The blocked state uses the primary colour; the other two states share dark grey.
            scheduleStatusLabel.setTextColor(getResources().getColor(R.color.colorPrimary, null));
        }
        else if (!device.isConnected())
        {
            text = resources.getString(R.string.deviceDetail_ableToConnectUntil, timeString);
            scheduleStatusLabel.setTextColor(getResources().getColor(R.color.darkGrey59, null));
        }
        else
        {
            text = resources.getString(R.string.deviceDetail_connectedUntil, timeString);
            scheduleStatusLabel.setTextColor(getResources().getColor(R.color.darkGrey59, null));
        }

        scheduleStatusLabel.setText(text);

    }

    /**
     * Sets the follow-schedule switch and label from isFollowingSchedule and attaches a listener
     * that holds the opposite value, so a click asks for the other state.
     */
    private void bindScheduleFollowing()
    {
        ParentalControlInfo devicePX = device.getParentalControlInformation();

        // Scheduler views visibility
        boolean enabled = devicePX.isFollowingSchedule();
        followScheduleSwitch.setChecked(enabled);
        // The label reads the switch that was just set, so it matches enabled.
        followScheduleLabel.setText(followScheduleSwitch.isChecked() ? getResources().getString(R.string.devices_following_schedule) : getResources().getString(R.string.devices_not_following_schedule));
        followScheduleSwitch.setOnClickListener(createScheduleListener(!enabled));

        if (devicePX.hasSchedule())
        {
            scheduleStateWrapper.setVisibility(View.VISIBLE);

            if (enabled && !devicePX.isBlacklisted())
            {
                // bindScheduleStatus also asks presenter.getScheduleInfo for this device's MAC.
                bindScheduleStatus();
                scheduleStatusLabel.setVisibility(View.VISIBLE);
            }
            else
            {
                // The schedule status is only shown while the device follows the schedule and is not blocked
                scheduleStatusLabel.setVisibility(View.GONE);
            }
        }
        else
        {
            // Don't show anything when there is no schedule
            scheduleStateWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Informational dialog only; it casts the view's context to FragmentActivity to reach its
     * fragment manager.
     */
    private void showWhitelistInfo()
    {
        CustomDialogFragment customDialog = new CustomDialogFragment();
        customDialog.setMessage(getResources().getString(R.string.devices_whitelist_message));
        customDialog.setPositiveButtonResId(R.string.okayBtn);
        customDialog.setShowNegativeButton(false);
        customDialog.setCancelable(false);
        FragmentActivity activity = (FragmentActivity) getView().getContext();
        customDialog.show(activity.getSupportFragmentManager(), "NoRestart");
    }

    /**
     * Same locking pattern as applyDeviceName; EnableCallback either reports failure or starts a
     * router refresh.
     */
    private void enableConnection(){
        setInputEnabled(false);
        connectionOverlay.setVisibility(View.VISIBLE);
        presenter.rebootDevice(mac, new EnableCallback(this));
    }

    /**
     * Each of the four bars is fully opaque when the strength is at least its index, and at 0.25
     * otherwise. For strength 2, bars 1 and 2 show at 1.0 and bars 3 and 4 at 0.25; 0 or less dims
     * all four, 4 or more lights all four.
     */
    public void bindSignalStrength(){
        // Signal strength
        int signalStrength = device.getWifiSignalStrength();

        // Set bar 1 (low signal)
        double opacity = 0.25;
        if (signalStrength >= 1)
            opacity = 1.0;
        signalBar1.setAlpha((float) opacity);

        // Set bar 2 (mid signal)
        opacity = 0.25;
        if (signalStrength >= 2)
            opacity = 1.0;
        signalBar2.setAlpha((float) opacity);

        // Set bar 3 (high signal)
        opacity = 0.25;
        if (signalStrength >= 3)
            opacity = 1.0;
        signalBar3.setAlpha((float) opacity);

        // Set bar 4 (max signal)
        opacity = 0.25;
        if (signalStrength >= 4)
            opacity = 1.0;
        signalBar4.setAlpha((float) opacity);

        // Accessibility text.
        signalStrengthLayout.setContentDescription(getString(R.string.deviceDetail_signalStrengthAccessibilityLbl, signalStrength));
    }

    /**
     * Looks up every view and wires the whitelist and manage-schedule clicks, but only when
     * getView is non-null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        if(view != null){
            // Worked out once here; bindConnectionState compares the device IP against it.
            localAddress = findLocalAddress(true);

            // Get views
            deviceNameView = getView().findViewById(R.id.deviceDetail_deviceName);
            ipView = getView().findViewById(R.id.deviceDetail_deviceIp);
            signalStrengthLayout = getView().findViewById(R.id.deviceDetail_signalStrength);
            macView = getView().findViewById(R.id.deviceDetail_deviceMac);
            connectionTypeView = getView().findViewById(R.id.deviceDetail_connectionType);
            connectionSwitch = getView().findViewById(R.id.deviceDetail_connectionSwitch);
            statusText = getView().findViewById(R.id.deviceDetail_connectionLabel);
            connectionSwitchLabel = getView().findViewById(R.id.deviceDetail_connectionSwitchLabel);
            connectionIcon = getView().findViewById(R.id.deviceDetail_connectionIcon);
            whitelistInfoButton = getView().findViewById(R.id.deviceDetail_whitelistInfo);

            // Scheduler views
            scheduleStateWrapper = view.findViewById(R.id.deviceDetail_scheduleStateWrapper);
            scheduleStatusLabel = view.findViewById(R.id.deviceDetail_scheduleStatusLbl);
            followScheduleSwitch = view.findViewById(R.id.deviceDetail_followScheduleSwitch);
            followScheduleLabel = view.findViewById(R.id.deviceDetail_followScheduleLabel);
            RelativeLayout manageSchedule = view.findViewById(R.id.deviceDetail_manageScheduleViewWrap);

            overlay = view.findViewById(R.id.overlay);
            connectionOverlay = view.findViewById(R.id.connectionOverlay);

            // Setup signal strength bars
            signalBar1 = getView().findViewById(R.id.deviceDetail_signalStrength_bar1);
            signalBar2 = getView().findViewById(R.id.deviceDetail_signalStrength_bar2);
            signalBar3 = getView().findViewById(R.id.deviceDetail_signalStrength_bar3);
            signalBar4 = getView().findViewById(R.id.deviceDetail_signalStrength_bar4);

            // Setup action bar
            bindViews(view.findViewById(R.id.device_detail_action_bar));

            whitelistInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    showWhitelistInfo();
                }
            });

            // Opens DeviceSchedulingFragment with the device's MAC under "mac", replaces the
            // fragmentHolder content and adds it to the back stack, so Back returns here. device
            // is read at click time.
            manageSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setup data to pass to schedule fragment.
                    Bundle args = new Bundle();
                    // Pass devices mac.
                    args.putString("mac", device.getDeviceMac());
                    Fragment fragment = new DeviceSchedulingFragment();
                    fragment.setArguments(args);
                    FragmentManager manager = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
                    manager.beginTransaction().
                            replace(R.id.fragmentHolder, fragment).
                            addToBackStack(null).
                            commit();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // activity is only set when the context is an Activity.
        if (context instanceof Activity)
        {
            this.activity = (Activity)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Process arguments
        Bundle args = getArguments();
        if (args != null) {
            // Sets mac before onResume reads it; without arguments it stays null.
            mac = args.getString("mac");
        }

        return inflater.inflate(R.layout.fragment_device_detail, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The device is looked up on every resume so changes made on other screens show up; a
        // device that is found goes to saveRouterStatus before binding.
        device = presenter.getRouterStatus(mac);
        if(device != null){
            presenter.saveRouterStatus(device);
        }

        // Retries once after 1000 ms. If the device is still missing, bindDeviceDetails shows the
        // error dialog, unless the screen was left in the meantime.
        if(device == null){
            // Try again after a second.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The no-argument Handler posts to the looper of the thread that creates it,
                    // here the main thread on which onResume runs.
                    device = presenter.getRouterStatus(mac);
                    if (isResumed()) bindDeviceDetails();}}, 1000);
        }
        else
        {
            bindDeviceDetails();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Title and back button are set only when the superclass rootView is non-null.
        if (rootView != null)
        {
            titleText.setText(R.string.devices_detail_tab_screen_title);
            setupBackButton();
        }
    }
}
