/*
 * Shows the devices connected to the router in a list with pull-to-refresh. Each onResume and each
 * pull asks the injected ForwardingRouterPresenter for router info with one shared
 * DevicesPollTask, whose RefreshResultRunnable fills the adapter via showDevices, wires item
 * clicks and swaps the spinner for the table. showDevices also logs total, Wi-Fi and Ethernet
 * counts to Firebase Analytics whenever they differ from the last logged counts. Tapping a device
 * opens DeviceDetailFragment for its MAC address on the back stack.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.ConnectionType;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.DeviceList;

import java.util.List;

import app.analytics.ElsaRioController;
import app.presenter.CompletionTask;
import app.presenter.ForwardingRouterPresenter;
import app.ui.BaseFragment;
import app.ui.DeviceListAdapter;

public class DevicesFragment extends BaseFragment {

    /**
     * Injected through DevicesFieldSetter, like settings; both are used from onResume and onStart,
     * so injection must come first.
     */
    ForwardingRouterPresenter deviceRepository;

    ElsaRioController settings;

    ListView deviceList;
    /**
     * Package-private so RefreshResultRunnable can reach it; it stays null until the first
     * successful result creates it.
     */
    DeviceListAdapter deviceAdapter;
    ProgressBar progressSpinner;
    LinearLayout deviceTable;
    private TextView headerMain;

    /**
     * Counts from the last logged event, so an unchanged list is not logged again; because they
     * start at zero, an empty first list logs nothing.
     */
    private int lastTotalCount = 0;
    private int lastWirelessCount = 0;
    private int lastEthernetCount = 0;

    /**
     * One task serves both onResume and pull-to-refresh requests.
     */
    private CompletionTask refreshTask;

    /**
     * Gets the number of devices whose connection type matches the specified type
     * @param deviceList List of devices to count
     * @param connectionType Device type whose devices will be counted
     * @return Number of devices whose connection type matches the specified type
     */
    private int countConnectionType(List<Device> deviceList, ConnectionType connectionType) {
        int count = 0;

        // A null list or type, null devices and devices without a type all add nothing to the
        // count.
        if (deviceList != null && connectionType != null) {
            for (Device device : deviceList) {
                if (device != null && device.getConnectionType() != null && connectionType == device.getConnectionType()) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Gets the number of ethernet devices
     * @param devices List of devices to count
     * @return Number of ethernet devices
     */
    private int countEthernet(List<Device> devices) {
        return countConnectionType(devices, ConnectionType.Ethernet);
    }

    /**
     * Gets the number of wireless devices
     * @param devices List of devices to count
     * @return Number of wireless devices
     */
    private int countWireless(List<Device> devices) {
        return countConnectionType(devices, ConnectionType.Wifi);
    }


    /**
     * The tapped position gives the device whose MAC becomes the detail argument; adding the
     * replacement to the back stack lets back return to this list. The list's context must be a
     * FragmentActivity for the cast.
     */
    private void onDeviceClicked(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("mac", deviceAdapter.getItem(position).getDeviceMac());

        DeviceDetailFragment devDetails = new DeviceDetailFragment();
        devDetails.setArguments(bundle);

        ((androidx.fragment.app.FragmentActivity) parent.getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, devDetails, "DEVICE_DETAIL")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Log the total, wireless, and ethernet device count on Firebase for tracking user device behavior.
     * @param deviceList List of devices to count
     */
    private void logDeviceCounts(List<Device> deviceList)
    {
        // Total uses the raw size, so null entries and devices of other types count there but in
        // neither sub-count: a list of Wifi, Ethernet, null and Wifi logs total 4, wireless 2,
        // Ethernet 1.
        final int totalCount = (deviceList == null) ? 0 : deviceList.size();
        final int wirelessCount = (deviceList == null) ? 0 : countWireless(deviceList);
        final int ethernetCount = (deviceList == null) ? 0 : countEthernet(deviceList);

        // Logs only when at least one count changed, then records all three as the new baseline.
        if (totalCount != lastTotalCount || wirelessCount != lastWirelessCount || ethernetCount != lastEthernetCount) {
            String eventName =  this.getString(R.string.deviceListEvent);
            Bundle eventAttributes = new Bundle();
            eventAttributes.putString(this.getString(R.string.totalDeviceCountParameter), String.valueOf(totalCount));
            eventAttributes.putString(this.getString(R.string.wirelessDeviceCountParameter), String.valueOf(wirelessCount));
            eventAttributes.putString(this.getString(R.string.ethernetDeviceCountParameter), String.valueOf(ethernetCount));

            // Needs an attached activity to reach the application context.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.getActivity().getApplicationContext());
            analytics.logEvent(eventName, eventAttributes);

            this.lastTotalCount = totalCount;
            this.lastWirelessCount = wirelessCount;
            this.lastEthernetCount = ethernetCount;
        }
    }

    /**
     * Called after each successful refresh; setting the listener again replaces the previous one.
     */
    final void setupItemClick() {
        // Upon item click
        deviceList.setOnItemClickListener((parent, view, position, id) -> {
            onDeviceClicked(parent, view, position, id);
        });
    }

    /**
     * Clears and refills the adapter so the list mirrors only the latest result, sorts it,
     * notifies the ListView, then logs the counts.
     */
    final void showDevices(DeviceList newDevices) {

        deviceAdapter.clear();

        List<Device> deviceList = newDevices.getDeviceList();
        deviceAdapter.addAll(deviceList);
        deviceAdapter.sortDevices();

        // inform the ListView of data change
        deviceAdapter.notifyDataSetChanged();

        logDeviceCounts(deviceList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        progressSpinner = getView().findViewById(R.id.progressSpinner);
        // The spinner shows and the table hides until the first result arrives.
        progressSpinner.setVisibility(View.VISIBLE);

        deviceTable = getView().findViewById(R.id.device_table);
        deviceTable.setVisibility(View.INVISIBLE);

        headerMain = getView().findViewById(R.id.headerMain);

        // Main layout
        deviceList = getView().findViewById(R.id.devices_device_list);

        SwipeRefreshLayout refreshLayout = getView().findViewById(R.id.devices_pull_to_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // The poll task keeps the fragment and refresh layout so its result runnable can update
        // them.
        refreshTask = new DevicesPollTask(this, refreshLayout);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the table during a pull; the result runnable makes it visible again.
                deviceTable.setVisibility(View.INVISIBLE);
                refreshLayout.setRefreshing(true);
                deviceRepository.requestRouterInfo(refreshTask);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_devices, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests fresh data on every resume; DevicesPollTask only delivers while the fragment is
        // visible and resumed.
        deviceRepository.requestRouterInfo(refreshTask);

        // Moves accessibility focus to the header when the screen resumes.
        headerMain.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Engages the feedback event only when feedback is enabled and an activity is attached.
        if (settings.isCustomerFeedbackEnabled()) {
            if (getActivity() != null) {
                Apptentive.engage(getActivity(), "devices_view_appeared");
            }
        }
    }
}
