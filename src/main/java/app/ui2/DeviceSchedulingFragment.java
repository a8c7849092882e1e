/*
 * Shows and edits one device's parental-control schedule; the device is found by the mac passed in
 * the arguments. onCreateView reads the mac, and onActivityCreated builds the accessibility
 * descriptions, binds views from the latest router status and sets up the weekly schedule list.
 * The follow-schedule switch and the clear-schedule confirmation both send a request through the
 * RouterPresenter and block touches with an overlay. They then refresh router info and redraw on
 * the UI thread. Creating or editing a block opens a ScheduleBlockDialog, and dismissing that
 * dialog rebinds everything from fresh status.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.Device;
import com.valsaro.homeisq.model.ParentalControlInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.network.StringCallback;
import app.presenter.CompletionTask;
import app.presenter.RouterPresenter;
import app.ui.ActionBarFragment;
import app.ui.DeviceStatus;
import app.ui.ScheduleBlockAdapter;
import app.ui.ScheduleDayAdapter;
import app.ui.ViewAnimations;

public class DeviceSchedulingFragment extends ActionBarFragment implements CustomDialogFragment.CustomDialogListener, ScheduleBlockAdapter.OnBlockClickListener {
    /**
     * Cover over the schedule, faded to 0.3 alpha when shown. It is shown only when a schedule
     * exists but is not being followed.
     */
    private View clickBlocker;
    /**
     * Latest status for mac. bindViews and the follow-switch refresh replace it, and it is null
     * before the first bind.
     */
    private Device device;
    /**
     * Created only in setupScheduleList. The first bindViews runs before that method, so it finds
     * this field null.
     */
    ScheduleDayAdapter scheduleAdapter;
    RecyclerView scheduleRecycler;
    RouterPresenter deviceService;
    /**
     * Loading overlay, made visible or gone by setLoading.
     */
    RelativeLayout overlay;
    private View divider;
    private TextView followLabel;
    private TextView connectionLabel;
    private ImageView dropdownArrow;
    private ImageView connectionIcon;
    /**
     * Arrow descriptions for the two dropdown states, built in onActivityCreated before the first
     * bindViews uses them.
     */
    private String collapsedDescription;
    private String expandedDescription;
    private Switch followSwitch;
    private LinearLayout dropdownOptions;
    /**
     * Read from the "mac" argument in onCreateView; it is the key for every router status and
     * settings lookup here.
     */
    private String mac;

    public DeviceSchedulingFragment() {
    }

    /**
     * Example: a schedule that exists but is not followed fades the blocker in. No schedule at all
     * hides it, whatever the follow flag says.
     */
    private void updateClickBlocker() {
        ParentalControlInfo controlInfo = this.device.getParentalControlInformation();
        if (!controlInfo.hasSchedule() || controlInfo.isFollowingSchedule()) {
            ViewAnimations.hideFadeTo(this.clickBlocker, 0.3F);
        } else {
            ViewAnimations.showFadeTo(this.clickBlocker, 0.3F);
        }

    }

    private void collapseDropdown() {
        // 0 is View.VISIBLE. The hide animation runs only when the options are showing, but the
        // divider colour and arrow are reset either way.
        if (this.dropdownOptions.getVisibility() == 0) {
            ViewAnimations.hide(this.dropdownOptions);
        }

        this.divider.setBackgroundColor(this.getResources().getColor(R.color.midGreyCC, (Resources.Theme)null));
        this.dropdownArrow.setRotation(0.0F);
        this.dropdownArrow.setContentDescription(this.collapsedDescription);
    }

    /**
     * Rebinds from fresh router status after an edit dialog closes, so changes made in it appear
     * on screen.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        this.bindViews();
    }

    private void announceDropdownState() {
        // 8 = focused event, so the label gets read out
        this.followLabel.sendAccessibilityEvent(8);
    }

    /**
     * Calendar field 7 is DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday). Weekdays use
     * that value directly as the list position, so Wednesday (4) scrolls to position 4. Sunday and
     * Saturday both go to position 6.
     */
    private void scrollToToday() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(7);
        RecyclerView recycler = this.scheduleRecycler;
        if (dayOfWeek == 1 || dayOfWeek == 7) {
            dayOfWeek = 6;
        }

        recycler.scrollToPosition(dayOfWeek);
    }

    /**
     * isShown is true only if the options and all their ancestors are visible, so a hidden parent
     * also leads to expanding.
     */
    private void toggleDropdown(View clicked) {
        if (this.dropdownOptions.isShown()) {
            this.collapseDropdown();
        } else {
            this.expandDropdown();
        }

    }

    /**
     * This fragment is set as the target with request code 1, and it implements
     * CustomDialogListener, whose onPositive below handles the confirmation. The dialog offers a
     * negative button and can be cancelled.
     */
    private void showClearScheduleDialog(View clicked) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setMessage(this.getResources().getString(R.string.deviceScheduling_deleteScheduleMessage));
        dialog.setPositiveButtonResId(R.string.deviceScheduling_deleteSchedule);
        dialog.setShowNegativeButton(true);
        dialog.setCancelable(true);
        dialog.setTargetFragment(this, 1);
        dialog.show(this.requireActivity().getSupportFragmentManager(), "ClearSchedule");
    }

    private void scheduleAnnouncement() {
        // Reads the follow label out one second after expansion, posted on the current thread's looper.
        (new Handler()).postDelayed(() -> DeviceSchedulingFragment.this.announceDropdownState(), TimeUnit.SECONDS.toMillis(1L));
    }

    /**
     * 4 and 8 are INVISIBLE and GONE, so the scale-in animation plays only from a hidden state.
     * The divider turns white and the arrow turns 180 degrees, the reverse of collapseDropdown.
     */
    private void expandDropdown() {
        if (this.dropdownOptions.getVisibility() == 4 || this.dropdownOptions.getVisibility() == 8) {
            ViewAnimations.showScaled(this.dropdownOptions);
        }

        this.divider.setBackgroundColor(this.getResources().getColor(R.color.white, (Resources.Theme)null));
        this.dropdownArrow.setRotation(180.0F);
        this.dropdownArrow.setContentDescription(this.expandedDescription);
        // The delayed read-out of the follow label is scheduled only while accessibility is
        // enabled.
        AccessibilityManager accessibilityManager = (AccessibilityManager)this.requireContext().getSystemService("accessibility");
        if (accessibilityManager.isEnabled()) {
            this.scheduleAnnouncement();
        }

    }

    /**
     * Overlay values 0 and 8 are VISIBLE and GONE. Each setLoading(true) needs a later
     * setLoading(false) to make the window touchable again, which is why the request callbacks
     * below call it on both their error and success paths.
     */
    private void setLoading(boolean loading) {
        // flag 16 makes the window ignore touches while loading
        if (loading) {
            this.requireActivity().getWindow().setFlags(16, 16);
            this.overlay.setVisibility(0);
        } else {
            this.requireActivity().getWindow().clearFlags(16);
            this.overlay.setVisibility(8);
        }

    }

    /**
     * Reads the switch, not the device data, so the label always matches what the switch currently
     * shows.
     */
    private void updateFollowingLabel() {
        TextView label = this.followLabel;
        String text;
        if (this.followSwitch.isChecked()) {
            text = this.getResources().getString(R.string.devices_following_schedule);
        } else {
            text = this.getResources().getString(R.string.devices_not_following_schedule);
        }

        label.setText(text);
    }

    /**
     * Builds the schedule list once. It returns without doing anything if the view, context,
     * device or presenter is missing, which leaves scheduleRecycler and scheduleAdapter null;
     * bindViews checks both before using them.
     */
    private void setupScheduleList() {
        View view = this.getView();
        Context context = this.getContext();
        if (view != null && context != null && this.device != null && this.deviceService != null) {
            this.scheduleRecycler = (RecyclerView)view.findViewById(R.id.deviceScheduling_scheduleRecycler);
            this.scheduleAdapter = new ScheduleDayAdapter(this.deviceService.getRouterSettings(this.device.getDeviceMac()), this);
            TypedArray attributes = context.obtainStyledAttributes(new int[]{16843284});
            // Index 0 is the only attribute requested. The drawable may be null, so the alpha is
            // set only when one was found.
            Drawable dividerDrawable = attributes.getDrawable(0);
            if (dividerDrawable != null) {
                // 115 out of 255 makes the divider about 45% opaque.
                dividerDrawable.setAlpha(115);
            }

            int size = this.getResources().getDimensionPixelSize(R.dimen.item_schedule_day_header_height);
            // The top inset equals the day header height, so each divider begins below the header.
            InsetDrawable insetDivider = new InsetDrawable(dividerDrawable, 0, size, 0, 0);
            // Recycled only after the drawable has been read out, because a recycled TypedArray
            // must not be read.
            attributes.recycle();
            // 0 is HORIZONTAL, so the dividers separate items laid out side by side.
            DividerItemDecoration decoration = new DividerItemDecoration(context, 0);
            decoration.setDrawable(insetDivider);
            this.scheduleRecycler.addItemDecoration(decoration);
            this.scheduleRecycler.setAdapter(this.scheduleAdapter);
            float density = context.getResources().getDisplayMetrics().density;
            // computeHeight is given the screen density so its result can serve as a pixel minimum
            // height. The scroll to today is posted 100 ms later instead of running now, after the
            // recycler has had a chance to lay out the new adapter.
            size = this.scheduleAdapter.computeHeight(density);
            this.scheduleRecycler.setMinimumHeight(size);
            (new Handler()).postDelayed(() -> DeviceSchedulingFragment.this.scrollToToday(), 100L);
        }

    }

    /**
     * All four readouts come from one DeviceStatus built from the current device, so the icon's
     * description always matches the label text.
     */
    private void updateConnectionStatus() {
        DeviceStatus status = new DeviceStatus(this.device, this.getResources());
        this.connectionLabel.setTextColor(status.getStatusColor());
        this.connectionLabel.setText(status.getStatusText());
        this.connectionIcon.setImageResource(status.getStatusIcon());
        this.connectionIcon.setContentDescription(status.getStatusText());
    }

    /**
     * Re-reads device from deviceService on every call, then rebinds every view and listener. It
     * is called on first start, after block dialogs close, and after the clear-schedule refresh.
     * deviceService must already be set, because it is used before any null check. When the view
     * or device is null nothing is rebound, and the earlier view fields stay as they were.
     */
    private void bindViews() {
        View view = this.getView();
        this.device = this.deviceService.getRouterStatus(this.mac);
        if (view != null && this.device != null) {
            this.clickBlocker = view.findViewById(R.id.deviceScheduling_clickBlocker);
            this.updateClickBlocker();
            this.overlay = (RelativeLayout)view.findViewById(R.id.deviceScheduling_overlay);
            ScheduleDayAdapter adapter = this.scheduleAdapter;
            // Null on the first pass because setupScheduleList runs after this method. Later
            // passes push the freshly fetched settings into the adapter.
            if (adapter != null) {
                adapter.updateSchedule(this.deviceService.getRouterSettings(this.device.getDeviceMac()));
            }

            FloatingActionButton createButton = (FloatingActionButton)view.findViewById(R.id.deviceScheduling_createScheduleButton);
            // New block: the dialog opens with start and end of 0, unlike onBlockClick, which
            // passes the tapped block's times. Rebinding on dismiss picks up the result.
            createButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    FirebaseAnalytics.getInstance(DeviceSchedulingFragment.this.requireActivity().getApplicationContext()).logEvent(DeviceSchedulingFragment.this.getString(R.string.newScheduleViewEvent), (Bundle)null);
                    DeviceSchedulingFragment.this.collapseDropdown();
                    ScheduleBlockDialog dialog = ScheduleBlockDialog.newInstance(DeviceSchedulingFragment.this.getClass().getSimpleName(), DeviceSchedulingFragment.this.mac, 0L, 0L);
                    dialog.setScheduler(DeviceSchedulingFragment.this.deviceService);
                    dialog.setDismissListener((dialogInterface) -> {
                        DeviceSchedulingFragment.this.bindViews();
                    });
                    dialog.show(DeviceSchedulingFragment.this.requireActivity().getSupportFragmentManager(), "ScheduleBlockDialogFragment");
                }
            });
            TextView nameLabel = (TextView)view.findViewById(R.id.deviceScheduling_deviceName);
            String macSuffix;
            // Example: for "AA:BB:CC:DD:EE:FF" the last five characters "EE:FF" become "EEFF". A
            // null mac, or one of five characters or fewer, falls back to "xxxx".
            if (this.mac != null && this.mac.length() > 5) {
                macSuffix = this.mac.substring(this.mac.length() - 5).replace(":", "");
            } else {
                macSuffix = "xxxx";
            }

            String deviceName = this.device.getDeviceName();
            // Uses the unknown-name string with the suffix when the name is empty or contains
            // "unknown" in any letter case. A non-null name is expected here.
            nameLabel.setText(!deviceName.toLowerCase().contains("unknown") && !deviceName.isEmpty() ? deviceName : this.getResources().getString(R.string.devices_name_unknown, macSuffix));
            this.connectionLabel = (TextView)view.findViewById(R.id.deviceScheduling_connectionLabel);
            this.connectionIcon = (ImageView)view.findViewById(R.id.deviceScheduling_connectionIcon);
            this.updateConnectionStatus();
            this.dropdownOptions = (LinearLayout)view.findViewById(R.id.deviceScheduling_dropdownOptions);
            // The options start as GONE (8) on every bind, matching collapsedDescription on the
            // arrow.
            this.dropdownOptions.setVisibility(8);
            this.dropdownArrow = (ImageView)view.findViewById(R.id.dropdown_arrow);
            this.dropdownArrow.setContentDescription(this.collapsedDescription);
            RelativeLayout dropdown = (RelativeLayout)view.findViewById(R.id.deviceScheduling_dropdown);
            dropdown.setOnClickListener((clicked) -> {
                this.toggleDropdown(clicked);
            });
            ParentalControlInfo controlInfo = this.device.getParentalControlInformation();
            int visibility;
            // The dropdown appears only when a schedule exists: VISIBLE (0), otherwise GONE (8).
            if (controlInfo.hasSchedule()) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            dropdown.setVisibility(visibility);
            this.followSwitch = (Switch)view.findViewById(R.id.deviceScheduling_connectionSwitch);
            this.followSwitch.setChecked(controlInfo.isFollowingSchedule());
            this.followLabel = (TextView)view.findViewById(R.id.deviceScheduling_followingScheduleLabel);
            // A Switch has already toggled when onClick fires, so isChecked is the new state sent
            // to setDeviceBlocked.
            this.followSwitch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clicked) {
                    DeviceSchedulingFragment.this.setLoading(true);
                    DeviceSchedulingFragment fragment = DeviceSchedulingFragment.this;
                    fragment.deviceService.setDeviceBlocked(fragment.device.getDeviceMac(), DeviceSchedulingFragment.this.followSwitch.isChecked(), new StringCallback() {
                        private void showErrorAndUnblock() {
                            (new CustomDialogFragment()).showError(this.error, DeviceSchedulingFragment.this.getContext());
                            DeviceSchedulingFragment.this.setLoading(false);
                        }

                        public void run() {
                            // The error is shown only when an activity is attached. An error with
                            // no activity falls into the refresh branch instead.
                            if (this.error != null && DeviceSchedulingFragment.this.getActivity() != null) {
                                DeviceSchedulingFragment.this.getActivity().runOnUiThread(() -> {
                                    this.showErrorAndUnblock();
                                });
                            } else {
                                DeviceSchedulingFragment.this.deviceService.requestRouterInfo(new CompletionTask() {
                                    // Runs on the UI thread after device has been re-read, so the
                                    // blocker and the connection readouts use the new status.
                                    private void finishRefresh() {
                                        DeviceSchedulingFragment.this.updateClickBlocker();
                                        DeviceSchedulingFragment.this.setLoading(false);
                                        DeviceSchedulingFragment.this.updateFollowingLabel();
                                        DeviceSchedulingFragment.this.updateConnectionStatus();
                                    }

                                    public void run() {
                                        if (!this.done) {
                                            DeviceSchedulingFragment owner = DeviceSchedulingFragment.this;
                                            // device is replaced on the callback's thread before
                                            // finishRefresh is posted to read it on the UI thread.
                                            owner.device = owner.deviceService.getRouterStatus(owner.mac);
                                            if (DeviceSchedulingFragment.this.getActivity() != null) {
                                                DeviceSchedulingFragment.this.getActivity().runOnUiThread(() -> finishRefresh());
                                            }

                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            // Sets the initial label from the switch state just applied above.
            this.updateFollowingLabel();
            Button clearButton = (Button)view.findViewById(R.id.deviceScheduling_clearScheduleBtn);
            clearButton.setOnClickListener((clicked) -> {
                this.showClearScheduleDialog(clicked);
            });
            // Looked up last, but it is used only by collapseDropdown and expandDropdown, which
            // run from handlers that fire after this method returns.
            this.divider = view.findViewById(R.id.deviceScheduling_divider2);
            // On rebinds after setup, the minimum height is recomputed so it tracks the refreshed
            // schedule.
            if (this.scheduleRecycler != null) {
                float density = this.requireContext().getResources().getDisplayMetrics().density;
                this.scheduleRecycler.setMinimumHeight(this.scheduleAdapter.computeHeight(density));
            }
        }

    }

    /**
     * Called by ScheduleBlockAdapter when a block is tapped. It opens the edit dialog with the
     * block's start and end as epoch milliseconds, and rebinds through onDialogDismissed when the
     * dialog closes.
     */
    public void onBlockClick(Calendar start, Calendar end) {
        FirebaseAnalytics.getInstance(this.requireActivity().getApplicationContext()).logEvent(this.getString(R.string.editScheduleViewEvent), (Bundle)null);
        this.collapseDropdown();
        ScheduleBlockDialog dialog = ScheduleBlockDialog.newInstance(this.getClass().getSimpleName(), this.device.getDeviceMac(), start.getTimeInMillis(), end.getTimeInMillis());
        dialog.setScheduler(this.deviceService);
        dialog.setDismissListener((dialogInterface) -> {
            this.onDialogDismissed(dialogInterface);
        });
        dialog.show(this.requireActivity().getSupportFragmentManager(), "ScheduleBlockDialogFragment");
    }

    /**
     * Confirmation from the clear-schedule dialog: calls removeDevice for this device's mac while
     * touches are blocked. On success, router info is refreshed and, if done is false and an
     * activity is still attached, bindViews re-reads the device before the overlay is cleared and
     * the dropdown collapses.
     */
    public void onPositive(DialogFragment dialog) {
        this.setLoading(true);
        this.deviceService.removeDevice(this.device.getDeviceMac(), new StringCallback() {
            public void run() {
                if (this.error != null) {
                    if (DeviceSchedulingFragment.this.getActivity() != null) {
                        DeviceSchedulingFragment.this.getActivity().runOnUiThread(() -> {
                            (new CustomDialogFragment()).showError(this.error, DeviceSchedulingFragment.this.getContext());
                            DeviceSchedulingFragment.this.setLoading(false);
                        });
                    }
                } else {
                    DeviceSchedulingFragment.this.deviceService.requestRouterInfo(new CompletionTask() {
                        public void run() {
                            if (!this.done && DeviceSchedulingFragment.this.getActivity() != null) {
                                DeviceSchedulingFragment.this.getActivity().runOnUiThread(() -> {
                                    DeviceSchedulingFragment.this.bindViews();
                                    DeviceSchedulingFragment.this.setLoading(false);
                                    DeviceSchedulingFragment.this.collapseDropdown();
                                });
                            }

                        }
                    });
                }

            }
        });
    }

    /**
     * Nothing needs undoing on cancel, because no request or loading state starts before the user
     * confirms.
     */
    public void onNegative(DialogFragment dialog) {
    }

    /**
     * Order matters here. The descriptions are built before bindViews sets the arrow's
     * description, and bindViews runs before setupScheduleList, so its first pass finds no
     * adapter. The action bar view is bound through the inherited bindViews(View) overload.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.collapsedDescription = this.getString(R.string.collapsed) + ", " + this.getString(R.string.navigation_icon);
        this.expandedDescription = this.getString(R.string.expanded) + ", " + this.getString(R.string.navigation_icon);
        if (this.getView() != null) {
            this.bindViews(this.getView().findViewById(R.id.device_schedule_action_bar));
        }

        this.bindViews();
        this.setupScheduleList();
    }

    /**
     * Without arguments, mac stays null and the name label later uses the "xxxx" suffix.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.mac = arguments.getString("mac");
        }

        return inflater.inflate(R.layout.fragment_device_scheduling, container, false);
    }

    /**
     * titleText comes from ActionBarFragment; the title and back button are set each time the
     * fragment starts.
     */
    public void onStart() {
        super.onStart();
        this.titleText.setText(R.string.scheduling_screen_title);
        this.setupBackButton();
    }
}
