package com.valsaro.homeisq.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.support.BulletTextView;

import app.analytics.Result;
import app.analytics.ElsaRioController;
import app.presenter.LteStatusSink;
import app.presenter.SignalController;
import app.presenter.StatusCallback;
import app.status.cell.CellStatus;
import app.ui2.ConnectionQualityDialog;
import app.ui2.ConnectionStatusDialog;
import app.ui2.CustomDialogFragment;

import app.errors.NoServiceException;

import app.hsi.Detector;

import app.ui.BaseFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Allows Mobility customer to see the status of their router connection.
 */
public class LteStatusFragment extends BaseFragment {

    /**
     * Tag for every log line written by this fragment.
     */
    private static final String logTag = LteStatusFragment.class.getSimpleName();

    Detector gatewayTypeProvider;

    ElsaRioController appConfig;

    LteStatusSink statusFlow;

    SignalController statusLoader;

    int blackColor;
    int lightGreyColor;
    int darkGreyColor;
    int goodColor;
    int errorColor;
    int gatewayImageRes;
    ProgressBar progressSpinner;
    RelativeLayout connectionQualityLayout;
    RelativeLayout notConnectedLayout;
    ImageView connectionStatusIcon;
    ImageView connectionLine2Icon;
    ImageView internetIcon;
    ImageView routerIcon;

    TextView connectionQualityPoor;
    TextView connectionQualityWeak;
    TextView connectionQualityGood;
    TextView connectionQualityVeryGood;
    TextView connectionQualityExcellent;
    TextView noConnectionHeader;
    TextView noConnectionSteps;
    TextView msisdnText;

    BulletTextView troubleshooting1;
    BulletTextView troubleshooting2;
    BulletTextView troubleshooting3;
    BulletTextView troubleshooting4;

    ImageView barOne;
    ImageView barTwo;
    ImageView barThree;
    ImageView barFour;
    ImageView barFive;

    ImageButton refreshButton;
    ImageButton moreAboutConnectStatusImageButton;
    ImageButton moreAboutQualityImageButton;

    LinearLayout moreAboutConnectQualityLayout;
    LinearLayout moreAboutConnectStatusLayout;

    Button moreAboutQualityButton;
    Button moreAboutConnectStatusButton;
    Button callBusinessCareButton;
    Button callHomeCareButton;
    Button callMetroCareButton;

    /**
     * Uptime in milliseconds of the last refresh that was let through. 0 means none yet, so the
     * first refresh is never throttled.
     */
    long lastRefreshTime = 0L;

    View internetLineNumberView;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public LteStatusFragment() {
    }

    /**
     * Dial a phone number.
     *
     * @param phoneNumber The number to dial.
     */
    private void dialPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
        // place the call. startActivity throws ActivityNotFoundException if no app handles
        // dialing.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Set the signal strength bars.
     *
     * @param numBars The number of bars to highlight.
     */
    private void setSignalBars(int numBars) {
        // List order is bar order, so a bar's index in this list is its position. Example: numBars
        // 3 colours barOne to barThree with goodColor and the other two light grey. 0 or less
        // greys all five, and 5 or more lights all five. Each bar's drawable must be a
        // GradientDrawable or the cast below throws.
        List<ImageView> imageViews = Arrays.asList(this.barOne, this.barTwo, this.barThree, this.barFour, this.barFive);
        for (ImageView view : imageViews) {
            // get the color primitive from the shape of each bar
            GradientDrawable shapeDrawable = (GradientDrawable) view.getDrawable();

            // if the bar index is less than numBars (the signal strength), set it to the good color
            int barIndex = imageViews.indexOf(view);
            shapeDrawable.setColor((barIndex < numBars) ? goodColor : lightGreyColor);
        }
    }

    /**
     * Maps quality levels 1 to 5 to labels. Any other value, including 0 and negatives, gets the
     * poor label.
     */
    private String qualityLabel(int qualityLevel) {
        switch (qualityLevel) {
            case 2:
                return getResources().getString(R.string.lteStatus_weak);
            case 3:
                return getResources().getString(R.string.lteStatus_good);
            case 4:
                return getResources().getString(R.string.lteStatus_veryGood);
            case 5:
                return getResources().getString(R.string.lteStatus_excellent);
            default:
            case 1:
                return getResources().getString(R.string.lteStatus_poor);
        }
    }

    /**
     * Selects a quality text view to be highlighted by setting its color and font size.
     *
     * @param selectedLevel The quality level to be highlighted.
     */
    private void highlightQualityLevel(int selectedLevel) {
        // Ordered poor to excellent, so the view for level N is at index N - 1. Example: level 4
        // selects connectionQualityVeryGood at index 3.
        List<TextView> qualityViews = Arrays.asList(this.connectionQualityPoor, this.connectionQualityWeak,
                this.connectionQualityGood, this.connectionQualityVeryGood, this.connectionQualityExcellent);
        // Level 0 is shown as poor, matching qualityLabel. Values above 5 or below 0 match no
        // index, so every label stays unhighlighted.
        if (selectedLevel == 0) {
            selectedLevel = 1;
        }
        for (TextView qualityView : qualityViews) {
            // The selected label gets 20sp, goodColor and bold. All others are reset to 18sp, dark
            // grey and regular, so an earlier highlight never lingers.
            qualityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, qualityViews.indexOf(qualityView) == (selectedLevel - 1) ?
                            20.0F : 18.0F);
            qualityView.setTextColor(qualityViews.indexOf(qualityView) == (selectedLevel - 1) ?
                            goodColor : darkGreyColor);
            qualityView.setTypeface(qualityViews.indexOf(qualityView) == (selectedLevel - 1) ?
                            Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Refresh button pressed. Refresh the LTE status.
     *
     * @param view The view that was clicked.
     */
    private void onRefreshClicked(View view) {
        logRefreshEvent();
        refreshStatus();
    }

    /**
     * GPA button clicked to launch GPA through the Home activity.
     *
     * @param view The view that was clicked. Not used.
     */
    private void onLaunchGpaClicked(View view) {
        openHomeDrawer();
    }

    /**
     * Home Care button pressed. Log a care button event and call Home Care.
     *
     * @param homeCareEventParams The care button event bundle.
     * @param view                The view that was clicked.
     */
    private void onCallHomeCareClicked(Bundle homeCareEventParams, View view) {
        // requireActivity throws if the fragment is detached. The refresh and status logging
        // methods return quietly in that case instead.
        FirebaseAnalytics.getInstance(requireActivity().getApplicationContext())
                .logEvent(getString(R.string.callHomeCareEvent),
                        homeCareEventParams);
        dialPhone(getResources().getString(R.string.care_home_phone));
    }

    /**
     * Business Care button pressed. Log a care button event and call Business Care.
     *
     * @param businessCareEventParams The care button event bundle.
     * @param view                    The view that was clicked.
     */
    private void onCallBusinessCareClicked(Bundle businessCareEventParams, View view) {
        FirebaseAnalytics.getInstance(requireActivity().getApplicationContext())
                .logEvent(getString(R.string.callBusinessCareEvent),
                        businessCareEventParams);
        dialPhone(getResources().getString(R.string.care_business_phone));
    }

    /**
     * Metro Care button pressed. Log a care button event and call Metro Care.
     *
     * @param metroCareEventParams The care button event bundle.
     * @param view                 The view that was clicked.
     */
    private void onCallMetroCareClicked(Bundle metroCareEventParams, View view) {
        FirebaseAnalytics.getInstance(requireActivity().getApplicationContext())
                .logEvent(getString(R.string.callMetroCareEvent),
                        metroCareEventParams);
        dialPhone(getResources().getString(R.string.care_metro_phone_call));
    }

    /**
     * User pressed More About Connection Status. Open the More About Connection Status dialog.
     *
     * @param view The view that was clicked. Not used.
     */
    private void onMoreAboutConnectStatusClicked(View view) {
        showNetworkInfoDialog();
    }

    /**
     * User pressed More About Connect Quality. Open the More About Connection Quality dialog.
     *
     * @param view The view that was clicked. Not used.
     */
    private void onMoreAboutQualityClicked(View view) {
        showInfoDialog();
    }

    private void showMsisdn(Result<String> result) {
        // The error is checked first, so getValue is only read on a successful result. An empty
        // value is treated the same as a failure for display.
        if (result.hasError() || result.getValue().isEmpty()) {
            // There's no MSISDN
            msisdnText.setText(R.string.lteStatus_internet_line_number_missing);
            if (result.hasError()) {
                Log.e(logTag,"Error getting MSISDN: "+result.getError().toString());
            } else {
                Log.i(logTag,"MSISDN is blank");
            }
        } else {
            msisdnText.setText(result.getValue());
        }

        // The line-number row is shown on success and on failure alike, with the fallback text on
        // failure.
        internetLineNumberView.setVisibility(View.VISIBLE);
    }
    /**
     * Open GPA through the Home activity.
     */
    private void openHomeDrawer() {
        // Opening GPA only works when hosted by HomeActivity. Under any other host, or when
        // detached, the click does nothing.
        if (getActivity() == null || !(getActivity() instanceof HomeActivity)) {
            return;
        }

        ((HomeActivity) getActivity()).openElsaRio();
    }

    /**
     * Set the text strings that will appear in the troubleshooting steps.
     *
     * @param noConnectionHeader     resource id of the No Connection header. May be
     *                               R.string.lteStatus_noConnectionHeader or R.string.lteStatus_lteErrorHeader
     * @param noConnectionNextSteps  resource id of the Next Steps section. May be
     *                               R.string.lteStatus_nextSteps or R.string.lteStatus_lteErrorNextSteps
     * @param noConnectionStep1      id of the first troubleshooting step. May be R.string.lteStatus_step1 or
     *                               R.string.lteStatus_lteErrorStep1
     * @param noConnectionStep2      id of the second troubleshooting step. May be R.string.lteStatus_step2 or
     *                               R.string.lteStatus_lteErrorStep2
     * @param noConnectionStep3      id of the third troubleshooting step. May be R.string.lteStatus_step3 or
     *                               R.string.lteStatus_lteErrorStep3
     * @param noConnectionStep4      id of the fourth troubleshooting step. May be R.string.lteStatus_step4 or
     *                               R.string.lteStatus_lteErrorStep4
     */
    private void setStatusSteps(final int noConnectionHeader, final int noConnectionNextSteps,
                                final int noConnectionStep1, final int noConnectionStep2,
                                final int noConnectionStep3, final int noConnectionStep4) {
        this.noConnectionHeader.setText(noConnectionHeader);
        this.noConnectionSteps.setText(noConnectionNextSteps);
        this.troubleshooting1.setTextWithBullet(noConnectionStep1);
        this.troubleshooting2.setTextWithBullet(noConnectionStep2);
        this.troubleshooting3.setTextWithBullet(noConnectionStep3);
        this.troubleshooting4.setTextWithBullet(noConnectionStep4);
    }

    /**
     * Set LTE error troubleshooting steps.
     */
    private void showLteErrorSteps() {
        setStatusSteps(R.string.lteStatus_lteErrorHeader, R.string.lteStatus_lteErrorNextSteps,
                R.string.lteStatus_lteErrorStep1, R.string.lteStatus_lteErrorStep2,
                R.string.lteStatus_lteErrorStep3, R.string.lteStatus_lteErrorStep4);
    }

    /**
     * Set No Connection troubleshooting steps.
     */
    private void showNoConnectionSteps() {
        setStatusSteps(R.string.lteStatus_noConnectionHeader, R.string.lteStatus_nextSteps,
                R.string.lteStatus_step1, R.string.lteStatus_step2,
                R.string.lteStatus_step3, R.string.lteStatus_step4);
    }

    /**
     * Log that the LTE status is being refreshed.
     */
    private void logRefreshEvent() {
        // Skips logging when the fragment is not attached.
        if (getActivity() == null || getActivity().getApplicationContext() == null) {
            return;
        }

        String eventName = getString(R.string.lteStatusRefreshEvent);
        FirebaseAnalytics.getInstance(getActivity().getApplicationContext()).logEvent(eventName, null);
    }

    /**
     * Log the event to Firebase with signal and connection status properties attached as parameters.
     *
     * @param event The status data to put into a Firebase event.
     */
    private void logStatusEvent(final CellStatus event) {
        if (getActivity() == null || getActivity().getApplicationContext() == null) {
            return;
        }

        String eventName = getString(R.string.lteStatusEvent);

        Bundle eventData = new Bundle();
        // With a null status, the event reports signal level 0, the unavailable value for quality
        // and tech status, and no connection.
        eventData.putInt(getString(R.string.signalLevelParameter),
                event == null ? 0 : event.getBars());
        eventData.putString(getString(R.string.connectionQualityParameter),
                event == null ? getString(R.string.techStatusUnavailableValue) : qualityLabel(event
                        .getSignalLevel()));
        eventData.putString(getString(R.string.techStatusParameter),
                event == null ? getString(R.string.techStatusUnavailableValue) : event.getTechStatus());
        eventData.putBoolean(getString(R.string.connectionAvailableParameter),
                event == null ? false : !event.getTechStatus().equalsIgnoreCase(getString(R.string.noService)));

        FirebaseAnalytics.getInstance(getActivity().getApplicationContext()).logEvent(eventName, eventData);
    }

    /**
     * Display the information dialog.
     */
    private void showInfoDialog() {

        // Back press and outside touches do not dismiss this dialog. Both info dialogs share the
        // tag "InfoDialog", so a lookup by tag cannot tell them apart.
        DialogFragment infoDialog = ConnectionQualityDialog.newInstance(this.getClass().getSimpleName());
        infoDialog.setCancelable(false);
        infoDialog.show(getChildFragmentManager(), "InfoDialog");
    }

    /**
     * Display the network information dialog.
     */
    private void showNetworkInfoDialog() {

        DialogFragment infoDialog = ConnectionStatusDialog.newInstance(this.getClass().getSimpleName());
        infoDialog.setCancelable(false);
        infoDialog.show(getChildFragmentManager(), "InfoDialog");
    }

    private void loadMsisdn() {
        // The result goes to showMsisdn, which needs msisdnText and internetLineNumberView already
        // found.
        statusFlow.fetchMsisdn(result -> showMsisdn(result));
    }

    /**
     * Asynchronous task to refresh the cellular status properties of the Status screen.
     */
    public void refreshStatus() {

        // throttle
        long currentTime = SystemClock.uptimeMillis();
        // Drops refreshes that come 500 ms or less after the last one that ran. Example: a run at
        // 10,000 ms blocks calls through 10,500 ms, and a call at 10,501 ms runs. onViewCreated
        // and onResume both refresh, so the second of those usually gets dropped. uptimeMillis
        // only moves forward, so clock changes do not affect this.
        if (lastRefreshTime != 0 && (currentTime - lastRefreshTime) <= 500) {
            return;
        }
        lastRefreshTime = currentTime;

        final StatusCallback cb = new StatusCallback() {

            // Key and bundle are ignored. Any "ButtonPressed" result just notifies appConfig.
            private void handleButtonResult(final String requestKey,
                                            final Bundle bundle) {
                appConfig.logApiFailOkClicked();
            }

            /**
             * Update the cellular status properties after the asynchronous task has finished.
             */
            private void updateStatusViews() {
                // If the screen is hidden or paused when the result arrives, nothing is updated or
                // logged. The spinner stays up until a later refresh succeeds.
                if (!isVisible() || !isResumed()) {
                    return;
                }

                progressSpinner.setVisibility(View.GONE);

                // An error takes priority over any status. NoServiceException gets the
                // LTE-error steps and the unknown icon. Any other error shows a dialog and leaves
                // the loading layout, with the spinner hidden.
                if (this.error != null) {
                    if (this.error instanceof NoServiceException) {
                        connectionQualityLayout.setVisibility(View.INVISIBLE);
                        notConnectedLayout.setVisibility(View.VISIBLE);
                        connectionStatusIcon.setImageResource(R.drawable.ic_unknown_status);
                        connectionLine2Icon.setAlpha(0.25f);
                        connectionLine2Icon.setImageResource(R.drawable.dash);
                        internetIcon.setAlpha(0.25f);
                        showLteErrorSteps();
                    } else {
                        // Registered with this fragment as lifecycle owner. A later registration
                        // for the same key replaces this one instead of adding a second.
                        getParentFragmentManager()
                                .setFragmentResultListener("ButtonPressed",
                                        LteStatusFragment.this, (k, b) -> this.handleButtonResult(k, b));
                        CustomDialogFragment dlg = new CustomDialogFragment();
                        dlg.showError(this.error, getContext());
                    }
                } else if ((this.status == null)
                        || (this.status.getTechStatus().equalsIgnoreCase("no service"))) {
                    connectionQualityLayout.setVisibility(View.INVISIBLE);
                    notConnectedLayout.setVisibility(View.VISIBLE);
                    connectionStatusIcon.setImageResource(R.drawable.ic_disconnected_x);
                    connectionStatusIcon.setContentDescription(
                            getResources().getString(R.string.lteStatus_gateway_not_connected_to_internet));
                    connectionLine2Icon.setAlpha(0.25f);
                    connectionLine2Icon.setImageResource(R.drawable.dash);
                    internetIcon.setAlpha(0.25f);
                    showNoConnectionSteps();
                }
                else {
                    notConnectedLayout.setVisibility(View.GONE);
                    connectionQualityLayout.setVisibility(View.VISIBLE);
                    connectionStatusIcon.setImageResource(R.drawable.ic_connected_checkmark);
                    connectionStatusIcon.setContentDescription(
                            getResources().getString(R.string.lteStatus_gateway_connected_to_internet));
                    connectionLine2Icon.setAlpha(1.0f);
                    connectionLine2Icon.setImageResource(R.drawable.line);
                    internetIcon.setAlpha(1.0f);
                    // Signal level drives the bars and quality level drives the highlighted label.
                    // Each is clamped in its own way.
                    setSignalBars(this.status.getBars());
                    highlightQualityLevel(this.status.getSignalLevel());

                    // getView can be null once the view is torn down. The description is then
                    // skipped, but the visual update above still applies.
                    if (getView() != null) {
                        // set the signal description for this layout
                        String qualityDesc =
                                getView().getResources().getString(
                                        R.string.lteStatus_description,
                                        this.status.getTechStatus(),
                                        qualityLabel(this.status.getSignalLevel()),
                                        Integer.toString(this.status.getBars()));
                        connectionQualityLayout.setContentDescription(qualityDesc);
                    }
                }
                // Runs for every branch that reached here, including errors, where status may
                // be null.
                logStatusEvent(this.status);
            }

            // Result display is held back 250 ms after the loader signals completion.
            private static final long UPDATE_SPLASH_SCREEN_DELAY = 250;

            @Override
            public void run() {
                // Posting to the main looper keeps all view changes on the UI thread, whichever
                // thread run is called on.
                new Handler(Looper.getMainLooper()).postDelayed(() -> updateStatusViews(),
                        UPDATE_SPLASH_SCREEN_DELAY);
            }
        };

        // Resets to the loading state before each load, so results from an earlier refresh do not
        // stay visible while the new one loads.
        progressSpinner.setVisibility(View.VISIBLE);
        notConnectedLayout.setVisibility(View.GONE);
        connectionQualityLayout.setVisibility(View.INVISIBLE);

        // Completion arrives through cb.run. Views are only touched from the posted
        // updateStatusViews.
        this.statusLoader.loadSignal(cb);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Picked here because onViewCreated reads gatewayImageRes for routerIcon. ASKEY gets its
        // own image and every other state gets the default gateway image.
        switch (gatewayTypeProvider.getState()) {
            case ASKEY:
                gatewayImageRes = R.drawable.ic_askey_gateway_sm;
                break;
            default:
                gatewayImageRes = R.drawable.ic_nokia_gateway;
                break;
        }


        // Inflate the layout for this fragment.
        return inflater.inflate(R.layout.fragment_lte_status, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {

        // Be sure to call through for standard fragment behavior.
        super.onResume();

        refreshStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {

        // Be sure to call through for standard fragment behavior.
        super.onStart();

        // The engagement event is sent only on the first dashboard view, and only while attached
        // to an activity.
        if (this.appConfig.isFirstDashboardView()) {
            // Log the dashboard view to apptentive
            if (getActivity() != null) {
                Apptentive.engage(getActivity(), "dashboard_view_appeared");
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment is not attached to a context.
        Context context = requireContext();

        // Colours must be resolved before refreshStatus, because the bar and label highlighting
        // read them.
        this.errorColor =  ContextCompat.getColor(context, R.color.errorRed);
        this.blackColor = ContextCompat.getColor(context, R.color.black);
        this.goodColor = ContextCompat.getColor(context, R.color.colorPrimary);
        this.lightGreyColor = ContextCompat.getColor(context, R.color.lightGreyE8);
        this.darkGreyColor = ContextCompat.getColor(context, R.color.darkGrey59);

        // define view fields
        this.connectionStatusIcon = view.findViewById(R.id.lteStatus_ConnectionStatusIcon);
        this.connectionLine2Icon = view.findViewById(R.id.lteStatus_connectionLine2);
        this.internetIcon = view.findViewById(R.id.lteStatus_internetIcon);
        this.routerIcon = view.findViewById(R.id.lteStatus_routerIcon);
        // Depends on onCreateView having set gatewayImageRes.
        this.routerIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), this.gatewayImageRes, null));

        this.notConnectedLayout = view.findViewById(R.id.lteStatus_notConnectedLayout);
        this.noConnectionHeader = view.findViewById(R.id.lteStatus_noConnectionHeader);
        this.noConnectionSteps = view.findViewById(R.id.lteStatus_noConnectionSteps);

        this.troubleshooting1 = view.findViewById(R.id.lteStatus_troubleshooting1);
        this.troubleshooting2 = view.findViewById(R.id.lteStatus_troubleshooting2);
        this.troubleshooting3 = view.findViewById(R.id.lteStatus_troubleshooting3);
        this.troubleshooting4 = view.findViewById(R.id.lteStatus_troubleshooting4);

        this.connectionQualityLayout = view.findViewById(R.id.lteStatus_connectionQualityLayout);

        this.barOne = view.findViewById(R.id.lteStatus_barOne);
        this.barTwo = view.findViewById(R.id.lteStatus_barTwo);
        this.barThree = view.findViewById(R.id.lteStatus_barThree);
        this.barFour = view.findViewById(R.id.lteStatus_barFour);
        this.barFive = view.findViewById(R.id.lteStatus_barFive);

        this.connectionQualityExcellent = view.findViewById(R.id.lteStatus_connectionQualityExcellent);
        this.connectionQualityVeryGood = view.findViewById(R.id.lteStatus_connectionQualityVeryGood);
        this.connectionQualityGood = view.findViewById(R.id.lteStatus_connectionQualityGood);
        this.connectionQualityWeak = view.findViewById(R.id.lteStatus_connectionQualityWeak);
        this.connectionQualityPoor = view.findViewById(R.id.lteStatus_connectionQualityPoor);

        this.refreshButton = view.findViewById(R.id.lteStatus_refreshBtn);
        this.refreshButton.setOnClickListener(c -> onRefreshClicked(c));

        // With GPA disabled, both the launch control and troubleshooting step 0 are hidden, so no
        // step points to it.
        if (appConfig.isGatewayPlacementEnabled()) {
            view.findViewById(R.id.lteStatus_launchGpa).setOnClickListener(c -> onLaunchGpaClicked(c));
        } else {
            view.findViewById(R.id.lteStatus_launchGpa).setVisibility(View.GONE);
            view.findViewById(R.id.lteStatus_troubleshooting0).setVisibility(View.GONE);
        }

        // One bundle is shared by all three care-call events, so each one carries the same
        // calling-screen value.
        Bundle callbackEventData = new Bundle();
        callbackEventData.putString(getString(R.string.callingScreenKey), "let-status-fragment");

        this.callHomeCareButton = view.findViewById(R.id.lteStatus_callHomeCareLink);
        this.callHomeCareButton.setOnClickListener(c -> onCallHomeCareClicked(callbackEventData, c));

        this.callBusinessCareButton = view.findViewById(R.id.lteStatus_callBusinessCareLink);
        this.callBusinessCareButton.setOnClickListener(c -> onCallBusinessCareClicked(callbackEventData, c));

        this.callMetroCareButton = view.findViewById(R.id.lteStatus_callMetroCareLink);
        this.callMetroCareButton.setOnClickListener(c -> onCallMetroCareClicked(callbackEventData, c));

        View.OnClickListener aboutConnectStatusClick = c -> onMoreAboutConnectStatusClicked(c);
        View.OnClickListener aboutConnectQualityClick = c -> onMoreAboutQualityClicked(c);

        this.moreAboutQualityButton = view.findViewById(R.id.lteStatus_moreAboutQuality);
        this.moreAboutQualityButton.setOnClickListener(aboutConnectQualityClick);

        this.moreAboutQualityImageButton = view.findViewById(R.id.lteStatus_moreAboutQualityImageBtn);
        this.moreAboutQualityImageButton.setOnClickListener(aboutConnectQualityClick);

        this.moreAboutConnectQualityLayout = view.findViewById(R.id.lteStatus_moreAboutConnectQualityLayout);
        this.moreAboutConnectQualityLayout.setOnClickListener(aboutConnectQualityClick);

        this.moreAboutConnectStatusButton = view.findViewById(R.id.lteStatus_moreAboutConnectStatus);
        this.moreAboutConnectStatusButton.setOnClickListener(aboutConnectStatusClick);

        this.moreAboutConnectStatusImageButton = view.findViewById(R.id.lteStatus_moreAboutConnectStatusImageBtn);
        this.moreAboutConnectStatusImageButton.setOnClickListener(aboutConnectStatusClick);

        this.moreAboutConnectStatusLayout = view.findViewById(R.id.lteStatus_moreAboutConnectStatusLayout);
        this.moreAboutConnectStatusLayout.setOnClickListener(aboutConnectStatusClick);

        this.progressSpinner = view.findViewById(R.id.progressSpinner);

        // show the spinner and read the current status of the router
        this.progressSpinner.setVisibility(View.VISIBLE);
        // Must run after progressSpinner, both status layouts and every view used in
        // updateStatusViews are found, since refreshStatus touches them directly.
        refreshStatus();

        // load the MSISDN
        this.msisdnText = view.findViewById(R.id.lteStatus_msisdn);
        this.internetLineNumberView = view.findViewById(R.id.lteStatus_internetLineNumber);
        // Called only after msisdnText and internetLineNumberView are found, in case the result is
        // delivered at once.
        loadMsisdn();
    }
}
