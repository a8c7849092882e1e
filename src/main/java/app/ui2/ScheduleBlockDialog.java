/*
 * Runs a bottom sheet that adds, edits or deletes a weekly block schedule for one device, named by
 * the MAC string in its arguments. newInstance packs the arguments, onCreate and onCreateView
 * unpack them, and a positive old start time puts the sheet in edit mode. onActivityCreated binds
 * the views and listeners, then onResume seeds selectedDays, startTime and endTime and sets the
 * spinners and AM/PM toggles from them. Each spinner change or AM/PM click runs
 * refreshTimesAndWarning, which writes the chosen hour and minute back into startTime and endTime.
 * Save and delete send these values to scheduler, reload router info on success, then dismiss.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.Weekday;

import app.analytics.ElsaRioController;
import app.di.FragmentInjector;
import app.errors.OverlapException;
import app.network.StringCallback;
import app.presenter.RouterPresenter;
import app.presenter.SkippableTask;
import app.ui.BaseBottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class ScheduleBlockDialog extends BaseBottomSheetDialog {

    /**
     * Covers the sheet while a request runs; setLoading is the only code that shows or hides it.
     */
    RelativeLayout overlayView;
    /**
     * Warning that refreshTimesAndWarning shows when the end is before or equal to the start,
     * unless the end is exactly 12:00 AM.
     */
    TextView crossingMidnightView;
    TextView titleView;

    /**
     * Hour spinners map position p to hour p + 1 on a 12-hour clock, so position 11 is 12. Minute
     * spinners use position 0 for :00 and any other position for :30.
     */
    Spinner hourStartSpinner;
    Spinner minuteStartSpinner;
    Spinner hourEndSpinner;
    Spinner minuteEndSpinner;

    /**
     * Each start and end pair is kept exclusive by selectExclusiveToggle. refreshTimesAndWarning
     * reads the PM toggle to add 12 and the AM toggle to turn 12 into 0.
     */
    ToggleButton startAmToggle;
    ToggleButton startPmToggle;
    ToggleButton endAmToggle;
    ToggleButton endPmToggle;

    ToggleButton mondayToggle;
    ToggleButton tuesdayToggle;
    ToggleButton wednesdayToggle;
    ToggleButton thursdayToggle;
    ToggleButton fridayToggle;
    ToggleButton saturdayToggle;
    ToggleButton sundayToggle;

    Button saveButton;
    Button cancelButton;

    ImageButton closeButton;

    /**
     * Read from the arguments in onCreate and returned by getDismissScreenName.
     */
    private String previousScreenName;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Only the close button clears this, so that path skips dismissListener. Dismissals after save
     * or delete, and any other dismissal, still reach it.
     */
    private boolean notifyOnDismiss = true;

    /**
     * Read from the "mac" argument in onCreate and passed to every scheduler call.
     */
    String macAddress;

    /**
     * Used by save and delete. The only assignment in this class is setScheduler, so it has to be
     * set before either button is pressed.
     */
    RouterPresenter scheduler;

    /**
     * Created empty in the first onResume and seeded with one day. The day toggles then add to it and
     * remove from it.
     */
    ArrayList<Weekday> selectedDays;

    // These capture the time inputed by the user
    Calendar startTime;
    /**
     * Both are rebuilt on every onResume. refreshTimesAndWarning then changes only their hour and
     * minute in place, so the date and seconds set in onResume carry through.
     */
    Calendar endTime;

    /**
     * Spoken on and off suffixes for content descriptions, loaded in onActivityCreated before any
     * listener can use them.
     */
    private String onText;
    private String offText;

    private String screenTag = ScheduleBlockDialog.class.getSimpleName();

    /**
     * Read only by notifyApptentive. ScheduleBlockDialogHelper sets it from outside.
     */
    ElsaRioController featureFlags;

    // These capture the time of the schedule being modified (if there is one)
    Calendar oldStartTime;
    /**
     * Each stays null unless its argument was above 0. A non-null oldStartTime selects edit mode,
     * and modify and delete send these as the schedule being replaced.
     */
    Calendar oldEndTime;

    /**
     * Builds the click listener for one AM/PM button; the listener turns that button on and its
     * partner off.
     */
    private View.OnClickListener exclusiveToggleListener(final ToggleButton selectedButton, final ToggleButton unselectedButton) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectExclusiveToggle(selectedButton, unselectedButton, v);
            }
        };
    }

    /**
     * A ToggleButton flips its own state before the click listener runs, so clicking the already
     * checked button would uncheck it. setChecked(true) restores it, which keeps exactly one of
     * each pair checked. The times are then recomputed because AM/PM changes the hour.
     */
    private void selectExclusiveToggle(ToggleButton selectedButton, ToggleButton unselectedButton, View v) {
        selectedButton.setChecked(true);
        unselectedButton.setChecked(false);

        selectedButton.setContentDescription(onText);
        unselectedButton.setContentDescription(offText);

        refreshTimesAndWarning();
    }

    /**
     * Deletes by sending the stored old start and end, not the times on screen, with false for the
     * flag that save passes as true. The days are selectedDays copied into a Weekday[]. In edit
     * mode the day toggles are disabled, so these are the days seeded in onResume.
     */
    private void onDeleteClicked(View v) {
        Weekday[] days = Arrays.copyOf(selectedDays.toArray(), selectedDays.toArray().length, Weekday[].class);

        // The error branch turns loading off again and leaves the sheet open so the user can try
        // again. The success branch turns it off inside the router refresh.
        setLoading(true);

        logDeleteScheduleEvent();

        scheduler.setBlockSchedule(true, macAddress, days, oldStartTime, oldEndTime, false, new StringCallback() {
            @Override
            public void run() {
                if (this.error != null) {
                    CustomDialogFragment dialogFragment = new CustomDialogFragment();
                    dialogFragment.setMessage(getResources().getString(R.string.deviceDetail_parentalControlFailed));
                    dialogFragment.setPositiveButtonResId(R.string.ok);
                    dialogFragment.setShowNegativeButton(false);
                    dialogFragment.setCancelable(false);

                    dialogFragment.show(((androidx.fragment.app.FragmentActivity)requireContext()).getSupportFragmentManager(), "NoRestart");

                    setLoading(false);
                } else {
                    // On success, router info is reloaded before the sheet closes. The task
                    // returns early if it was cancelled or has already finished.
                    scheduler.requestRouterInfo(new SkippableTask() {
                        @Override
                        public void run() {
                            if (cancelled || done)
                                return;

                            setLoading(false);

                            // dismiss reaches onDismiss while notifyOnDismiss is still true, so
                            // dismissListener hears about the change.
                            dismiss();

                            cancel();

                            notifyApptentive();
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds a new schedule when there is no oldStartTime. Otherwise it replaces the old start and
     * end with the edited times on the same days.
     */
    private void onSaveClicked(View v) {
        Weekday[] days = Arrays.copyOf(selectedDays.toArray(), selectedDays.toArray().length, Weekday[].class);

        // Recomputes startTime and endTime from the widgets, so the request carries what is on
        // screen even if no listener has fired since onResume.
        refreshTimesAndWarning();

        setLoading(true);

        if(oldStartTime == null) {
            logAddScheduleEvent();
            scheduler.setBlockSchedule(true, macAddress, days, startTime, endTime, true, new StringCallback() {
                @Override
                public void run() {
                    if (this.error != null) {
                        CustomDialogFragment dialogFragment = new CustomDialogFragment();
                        // An OverlapException gets its own message; any other error gets the
                        // generic failure text.
                        dialogFragment.setMessage(this.error instanceof OverlapException ? getResources().getString(R.string.deviceScheduling_overlapFailed) : getResources().getString(R.string.deviceDetail_parentalControlFailed));
                        dialogFragment.setPositiveButtonResId(R.string.ok);
                        dialogFragment.setShowNegativeButton(false);
                        dialogFragment.setCancelable(false);

                        dialogFragment.show(((androidx.fragment.app.FragmentActivity)requireContext()).getSupportFragmentManager(), "NoRestart");

                        setLoading(false);
                    } else {
                        scheduler.requestRouterInfo(new SkippableTask() {
                            @Override
                            public void run() {
                                if (cancelled || done)
                                    return;

                                setLoading(false);

                                dismiss();

                                cancel();

                                notifyApptentive();
                            }
                        });
                    }
                }
            });
        } else {
            logModifyScheduleEvent();
            // Modify sends the old times, so the existing entry can be matched, along with the new
            // times that replace it.
            scheduler.setSchedule(true, macAddress, days, oldStartTime, oldEndTime, startTime, endTime, true, new StringCallback() {
                @Override
                public void run() {
                    if (this.error != null) {
                        CustomDialogFragment dialogFragment = new CustomDialogFragment();
                        dialogFragment.setMessage(this.error instanceof OverlapException ? getResources().getString(R.string.deviceScheduling_overlapFailed) : getResources().getString(R.string.deviceDetail_parentalControlFailed));
                        dialogFragment.setPositiveButtonResId(R.string.ok);
                        dialogFragment.setShowNegativeButton(false);
                        dialogFragment.setCancelable(false);

                        dialogFragment.show(((androidx.fragment.app.FragmentActivity)requireContext()).getSupportFragmentManager(), "NoRestart");

                        setLoading(false);
                    } else {
                        scheduler.requestRouterInfo(new SkippableTask() {
                            @Override
                            public void run() {
                                if (cancelled || done)
                                    return;

                                setLoading(false);

                                dismiss();

                                cancel();

                                notifyApptentive();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Closing without saving: clearing the flag stops onDismiss from forwarding to
     * dismissListener.
     */
    private void onCloseClicked(View v) {
        notifyOnDismiss = false;
        dismiss();
    }

    /**
     * day must match a Weekday constant name, because valueOf throws for any other string. The
     * toggle has already flipped when this runs, so its new state decides between add and remove.
     */
    private void onDayToggleClicked(String day, ToggleButton toggle, View v) {
        Weekday weekday = Weekday.valueOf(day);

        if (toggle.isChecked()) {
            selectedDays.add(weekday);

            toggle.setContentDescription(day + ", " + onText);
        } else {
            selectedDays.remove(weekday);

            toggle.setContentDescription(day + ", " + offText);
        }
    }

    private void logAddScheduleEvent() {
        logAnalyticsEvent(getString(R.string.addDeviceScheduleEvent));
    }

    /**
     * Logs a Firebase event named by the given string resource, with no parameters.
     */
    private void logAnalyticsEvent(String eventKey) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity().getApplicationContext());
        mFirebaseAnalytics.logEvent(eventKey, null);
    }

    private void logDeleteScheduleEvent() {
        logAnalyticsEvent(getString(R.string.deleteDeviceScheduleEvent));
    }

    private void logModifyScheduleEvent() {
        logAnalyticsEvent(getString(R.string.modifyDeviceScheduleEvent));
    }

    /**
     * oldStartTime and oldEndTime are epoch milliseconds. onCreateView builds old times only for
     * values above 0, so newInstance(name, mac, 0, 0) opens add mode and a positive start opens
     * edit mode. A positive start with a 0 end gets an end 30 minutes after the start.
     */
    public static ScheduleBlockDialog newInstance(String previousScreenName, String macAddress, long oldStartTime, long oldEndTime) {
        Bundle args = new Bundle();
        args.putString("previousScreenName", previousScreenName);
        args.putLong("oldStart", oldStartTime);
        args.putLong("oldEnd", oldEndTime);
        args.putString("mac", macAddress);

        ScheduleBlockDialog sbf = new ScheduleBlockDialog();

        sbf.setArguments(args);

        return sbf;
    }

    /**
     * Sends the event only when the customer feedback flag is on and the fragment is still
     * attached to an activity.
     */
    private void notifyApptentive() {
        if (featureFlags.isCustomerFeedbackEnabled() && getActivity() != null) {
            Apptentive.engage(getActivity(), "device_schedule_updated");
        }
    }

    /**
     * Turns spinner positions and AM/PM into 24-hour fields. For example, hour position 2 with PM
     * gives 3 + 12 = 15, position 11 with AM gives 12 → 0, and position 11 with PM stays 12.
     */
    private void refreshTimesAndWarning() {
        int startHour = hourStartSpinner.getSelectedItemPosition() + 1;
        if (startPmToggle.isChecked() && startHour < 12) {
            startHour += 12;
        } else if (startAmToggle.isChecked() && startHour == 12) {
            startHour = 0;
        }

        int endHour = hourEndSpinner.getSelectedItemPosition() + 1;
        if (endPmToggle.isChecked() && endHour < 12) {
            endHour += 12;
        } else if (endAmToggle.isChecked() && endHour == 12) {
            endHour = 0;
        }

        startTime.set(Calendar.HOUR_OF_DAY, startHour);
        // Only position 0 means :00; every other position means :30, so times move in half-hour
        // steps.
        startTime.set(Calendar.MINUTE, (minuteStartSpinner.getSelectedItemPosition() == 0) ? 0 : 30);

        // Once both are set, the checks below compare minutes since midnight. Start 22:00 is 1320
        // and end 01:30 is 90, so 90 < 1320 shows the warning. An end of exactly 00:00 hides it,
        // and equal start and end show it.
        endTime.set(Calendar.HOUR_OF_DAY, endHour);
        endTime.set(Calendar.MINUTE, (minuteEndSpinner.getSelectedItemPosition() == 0) ? 0 : 30);

        // End time of 12:00 AM
        if (endTime.get(Calendar.HOUR_OF_DAY) == 0 && endTime.get(Calendar.MINUTE) == 0)
            crossingMidnightView.setVisibility(View.GONE);
        // End time is before the start time
        else if (endTime.get(Calendar.HOUR_OF_DAY) * 60 + endTime.get(Calendar.MINUTE) < startTime.get(Calendar.HOUR_OF_DAY) * 60 + startTime.get(Calendar.MINUTE))
            crossingMidnightView.setVisibility(View.VISIBLE);
        // End time and start time are the same time
        else if (startTime.get(Calendar.HOUR_OF_DAY) == endTime.get(Calendar.HOUR_OF_DAY) && startTime.get(Calendar.MINUTE) == endTime.get(Calendar.MINUTE))
            crossingMidnightView.setVisibility(View.VISIBLE);
        else
            crossingMidnightView.setVisibility(View.GONE);
    }

    /**
     * Only ticks the matching toggle. It never unticks one and leaves selectedDays and content
     * descriptions to the caller.
     */
    private void checkDay(Weekday weekday) {
        switch (weekday) {
            case Monday:
                mondayToggle.setChecked(true);
                break;
            case Tuesday:
                tuesdayToggle.setChecked(true);
                break;
            case Wednesday:
                wednesdayToggle.setChecked(true);
                break;
            case Thursday:
                thursdayToggle.setChecked(true);
                break;
            case Friday:
                fridayToggle.setChecked(true);
                break;
            case Saturday:
                saturdayToggle.setChecked(true);
                break;
            case Sunday:
                sundayToggle.setChecked(true);
                break;
        }
    }

    /**
     * Gives each day toggle a spoken label of the localized day name plus on or off. onResume
     * calls it after checkDay, so the seeded day reads as on.
     */
    private void updateDayContentDescriptions() {
        String sundayPrefix = getResources().getString(R.string.sunday) + ", ";
        String mondayPrefix = getResources().getString(R.string.monday) + ", ";
        String tuesdayPrefix = getResources().getString(R.string.tuesday) + ", ";
        String wednesdayPrefix = getResources().getString(R.string.wednesday) + ", ";
        String thursdayPrefix = getResources().getString(R.string.thursday) + ", ";
        String fridayPrefix = getResources().getString(R.string.friday) + ", ";
        String saturdayPrefix = getResources().getString(R.string.saturday) + ", ";

        sundayToggle.setContentDescription(sundayToggle.isChecked() ? sundayPrefix + onText : sundayPrefix + offText);
        mondayToggle.setContentDescription(mondayToggle.isChecked() ? mondayPrefix + onText : mondayPrefix + offText);
        tuesdayToggle.setContentDescription(tuesdayToggle.isChecked() ? tuesdayPrefix + onText : tuesdayPrefix + offText);
        wednesdayToggle.setContentDescription(wednesdayToggle.isChecked() ? wednesdayPrefix + onText : wednesdayPrefix + offText);
        thursdayToggle.setContentDescription(thursdayToggle.isChecked() ? thursdayPrefix + onText : thursdayPrefix + offText);
        fridayToggle.setContentDescription(fridayToggle.isChecked() ? fridayPrefix + onText : fridayPrefix + offText);
        saturdayToggle.setContentDescription(saturdayToggle.isChecked() ? saturdayPrefix + onText : saturdayPrefix + offText);
    }

    /**
     * Toggles the loading overlay
     */
    private void setLoading(boolean loading) {
        // While loading, back and outside taps can't dismiss the sheet, close is disabled, and the
        // activity window ignores touches through FLAG_NOT_TOUCHABLE. Passing false reverses each
        // step. The window flag is skipped once the fragment is detached.
        if (loading) {
            this.setCancelable(false);
            overlayView.setVisibility(View.VISIBLE);
            closeButton.setEnabled(false);
            if (getActivity() != null) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } else {
            this.setCancelable(true);
            overlayView.setVisibility(View.GONE);
            closeButton.setEnabled(true);
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    /**
     * Recomputes the times and the warning on every selection. An empty selection does nothing.
     */
    private AdapterView.OnItemSelectedListener createSpinnerListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshTimesAndWarning();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    /**
     * DAY_OF_WEEK is handed to Weekday.valueOf, so it must spell a constant exactly, for example
     * "Monday".
     */
    private View.OnClickListener createDayClickListener(final String DAY_OF_WEEK, final ToggleButton dayToggle) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayToggleClicked(DAY_OF_WEEK, dayToggle, v);
            }
        };
    }

    public void setScheduler(RouterPresenter scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Receives every dismissal except one started by the close button.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Uses getView, so it relies on onCreateView having run, which is also where oldStartTime is
     * set for the edit-mode check below. onResume later reads these views, so binding has to
     * happen here first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onText = getResources().getString(R.string.toggle_button_on);
        offText = getResources().getString(R.string.toggle_button_off);

        overlayView = (RelativeLayout) getView().findViewById(R.id.deviceScheduling_overlay);

        // Setup time spinners
        hourStartSpinner = (Spinner) getView().findViewById(R.id.deviceScheduling_hourStartSpinner);
        hourStartSpinner.setOnItemSelectedListener(createSpinnerListener());
        minuteStartSpinner = (Spinner) getView().findViewById(R.id.deviceScheduling_minuteStartSpinner);
        minuteStartSpinner.setOnItemSelectedListener(createSpinnerListener());
        hourEndSpinner = (Spinner) getView().findViewById(R.id.deviceScheduling_hourEndSpinner);
        hourEndSpinner.setOnItemSelectedListener(createSpinnerListener());
        minuteEndSpinner = (Spinner) getView().findViewById(R.id.deviceScheduling_minuteEndSpinner);
        minuteEndSpinner.setOnItemSelectedListener(createSpinnerListener());

        // Setup AM/PM toggles
        startAmToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_startAM);
        startPmToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_startPM);
        endAmToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_endAM);
        endPmToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_endPM);

        // Selection listeners for AM and PM toggles
        startAmToggle.setOnClickListener(exclusiveToggleListener(startAmToggle, startPmToggle));
        startPmToggle.setOnClickListener(exclusiveToggleListener(startPmToggle, startAmToggle));
        endAmToggle.setOnClickListener(exclusiveToggleListener(endAmToggle, endPmToggle));
        endPmToggle.setOnClickListener(exclusiveToggleListener(endPmToggle, endAmToggle));

        // Setup toggles for each day of the week
        mondayToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_mondayToggle);
        mondayToggle.setOnClickListener(createDayClickListener("Monday", mondayToggle));
        tuesdayToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_tuesdayToggle);
        tuesdayToggle.setOnClickListener(createDayClickListener("Tuesday", tuesdayToggle));
        wednesdayToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_wednesdayToggle);
        wednesdayToggle.setOnClickListener(createDayClickListener("Wednesday", wednesdayToggle));
        thursdayToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_thursdayToggle);
        thursdayToggle.setOnClickListener(createDayClickListener("Thursday", thursdayToggle));
        fridayToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_fridayToggle);
        fridayToggle.setOnClickListener(createDayClickListener("Friday", fridayToggle));
        saturdayToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_saturdayToggle);
        saturdayToggle.setOnClickListener(createDayClickListener("Saturday", saturdayToggle));
        sundayToggle = (ToggleButton) getView().findViewById(R.id.deviceScheduling_sundayToggle);
        sundayToggle.setOnClickListener(createDayClickListener("Sunday", sundayToggle));

        // Setup other misc views
        crossingMidnightView = (TextView) getView().findViewById(R.id.deviceScheduling_crossingMidnight);
        cancelButton = (Button) getView().findViewById(R.id.deviceScheduling_cancelButton);

        // Customize views differently depending on whether we are creating a new schedule or just modifying an existing one
        if (oldStartTime != null) {
            // In edit mode the days are locked, the title changes, and cancelButton becomes the
            // delete action.
            mondayToggle.setEnabled(false);
            tuesdayToggle.setEnabled(false);
            wednesdayToggle.setEnabled(false);
            thursdayToggle.setEnabled(false);
            fridayToggle.setEnabled(false);
            saturdayToggle.setEnabled(false);
            sundayToggle.setEnabled(false);

            titleView = (TextView) getView().findViewById(R.id.deviceScheduling_dialogTitle);
            titleView.setText(R.string.deviceScheduling_editDelete);

            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this::onDeleteClicked);
        }

        // Setup button view handlers
        saveButton = (Button) getView().findViewById(R.id.deviceScheduling_saveWifiSettingsButton);
        saveButton.setOnClickListener(this::onSaveClicked);
        // closeButton is bound last, and setLoading uses it, so setLoading must not run before
        // this point.
        closeButton = (ImageButton) getView().findViewById(R.id.deviceScheduling_closeBtn);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected fields are in place before the base
        // class sees the attach.
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so the sheet should be created through
        // newInstance.
        Bundle args = requireArguments();
        this.previousScreenName = args.getString("previousScreenName");
        this.macAddress = args.getString("mac");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();

        // getLong returns 0 for a missing key, which later reads as add mode.
        long oldStartMillis = args.getLong("oldStart");
        long oldEndMillis = args.getLong("oldEnd");

        // Old times are built in the device's default time zone by Calendar.getInstance.
        if (oldStartMillis > 0) {
            oldStartTime = Calendar.getInstance();
            oldStartTime.setTimeInMillis(oldStartMillis);
        }

        if (oldEndMillis > 0) {
            oldEndTime = Calendar.getInstance();
            oldEndTime.setTimeInMillis(oldEndMillis);
        }

        View containerView = inflater.inflate(R.layout.fragment_schedule_block_dialog, container, false);

        return containerView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards only when a listener is set and the close button did not start the dismissal.
        if (dismissListener != null && notifyOnDismiss)
            dismissListener.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        // The times are rebuilt on every resume from now or from the old values, so spinner
        // choices made before a pause are replaced. Picked days stay.
        super.onResume();

        // Created on the first resume and kept afterwards, so days picked before a pause remain.
        if (selectedDays == null)
            selectedDays = new ArrayList<>();

        // Setup data for a new schedule
        if (oldStartTime == null) {
            startTime = Calendar.getInstance();
            // A new schedule starts 30 minutes from now. At 23:45 the start is 00:15 the next day,
            // so the next day is the one ticked.
            startTime.add(Calendar.MINUTE, 30);

            // Get current day and tick the corresponding calendar button
            Weekday currentDay = Weekday.getDay(startTime.get(Calendar.DAY_OF_WEEK) - 1);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so getDay receives 0 to 6. The
            // contains check stops a later resume from adding the same day again.
            if (!selectedDays.contains(currentDay))
                selectedDays.add(currentDay);
            checkDay(currentDay);
        }
        // Setup data for the schedule being modified
        else {
            startTime = (Calendar) oldStartTime.clone();

            // Get day and tick the corresponding calendar button
            Weekday day = Weekday.getDay(startTime.get(Calendar.DAY_OF_WEEK) - 1);
            // Only this branch guards against a null day from getDay; a null day is simply not
            // ticked.
            if (day != null) {
                if (!selectedDays.contains(day))
                    selectedDays.add(day);
                checkDay(day);
            }
        }

        updateDayContentDescriptions();

        if (oldEndTime == null) {
            // A new end falls 30 minutes after the start, for example start 9:40 gives end 10:10.
            endTime = (Calendar) startTime.clone();
            endTime.add(Calendar.MINUTE, 30);
        } else {
            endTime = (Calendar) oldEndTime.clone();
        }

        ArrayAdapter<String> hourStartSpinnerAdapter = (ArrayAdapter<String>) hourStartSpinner.getAdapter();
        ArrayAdapter<String> hourEndSpinnerAdapter = (ArrayAdapter<String>) hourEndSpinner.getAdapter();

        // Needs to account for midnight
        if (startTime.get(Calendar.HOUR) == 0) {
            // Calendar.HOUR is 0 for both 12 AM and 12 PM, and position 11 holds 12. Other hours
            // are looked up by the item whose text equals the hour number.
            hourStartSpinner.setSelection(11);
        } else {
            hourStartSpinner.setSelection(hourStartSpinnerAdapter.getPosition(String.valueOf(startTime.get(Calendar.HOUR))));
        }
        hourStartSpinnerAdapter.notifyDataSetChanged();
        if (endTime.get(Calendar.HOUR) == 0) {
            hourEndSpinner.setSelection(11);
        } else {
            hourEndSpinner.setSelection(hourEndSpinnerAdapter.getPosition(String.valueOf(endTime.get(Calendar.HOUR))));
        }
        hourEndSpinnerAdapter.notifyDataSetChanged();

        // Set minute spinners
        if (startTime.get(Calendar.MINUTE) < 30) {
            // Minutes round down to the half hour, so 9:40 shows :30 and 10:10 shows :00.
            // refreshTimesAndWarning then stores 9:30 and 10:00.
            minuteStartSpinner.setSelection(0);
        } else {
            minuteStartSpinner.setSelection(1);
        }

        if (endTime.get(Calendar.MINUTE) < 30) {
            minuteEndSpinner.setSelection(0);
        } else {
            minuteEndSpinner.setSelection(1);
        }

        // Set AM/PM toggles
        startAmToggle.setChecked(startTime.get(Calendar.AM_PM) == Calendar.AM);
        // The toggles follow Calendar.AM_PM, so 12:15 PM checks PM and 12:15 AM checks AM.
        startPmToggle.setChecked(startTime.get(Calendar.AM_PM) == Calendar.PM);
        endAmToggle.setChecked(endTime.get(Calendar.AM_PM) == Calendar.AM);
        endPmToggle.setChecked(endTime.get(Calendar.AM_PM) == Calendar.PM);

        // Each AM/PM toggle speaks only on or off, with no day or time prefix.
        startAmToggle.setContentDescription(startAmToggle.isChecked() ? onText : offText);
        startPmToggle.setContentDescription(startPmToggle.isChecked() ? onText : offText);
        endAmToggle.setContentDescription(endAmToggle.isChecked() ? onText : offText);
        endPmToggle.setContentDescription(endPmToggle.isChecked() ? onText : offText);

    }

    @Override
    public String getDismissScreenName() {
        // Returns the screen name passed to newInstance.
        return previousScreenName;
    }

    @Override
    public String getScreenName() {
        // Returns the simple class name, "ScheduleBlockDialog".
        return screenTag;
    }
}
