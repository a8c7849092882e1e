/*
 * Shows the current cellular signal during setup and decides whether setup can continue.
 * Collaborators arrive through PoorSignalStrengthFragmentSetters, and an optional preset status
 * arrives through setLteStatus before onResume. On resume the fragment notes its host, wires the
 * Next button, and then either draws the preset status or asks the SignalController to load one.
 * The load callback sends failed or no-service results to HomeActivity and good signals to
 * FinishedSetupActivity; any other result is drawn as bars. Next leads to GoodSpotActivity or,
 * under the Nokia host, to the good-spot fragment.
 */
package com.valsaro.homeisp.fragments.first_time_flow_shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.homeisp.activity.FinishedSetupActivity;
import com.valsaro.homeisp.activity.GoodSpotActivity;
import com.valsaro.homeisp.activity.HomeActivity;
import com.valsaro.homeisp.activity.PoorSignalStrengthActivity;
import com.valsaro.homeisp.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisp.fragments.components.SignalBarsFragment;
import com.valsaro.homeisq.R;

import app.presenter.StatusCallback;
import app.presenter.SignalController;

import app.analytics.ElsaRioController;

import app.status.cell.CellStatus;

import java.util.Arrays;

import ui.BaseFragment;

import app.elsario.ChangeAdminPasswordFragment;
import app.elsario.ElsaRioGoodSpotFragment;

public class PoorSignalStrengthFragment extends BaseFragment {
    /**
     * When this is null, onResume loads a fresh status. When it is set, the stored value is only
     * drawn: there is no recording and no redirect for a good signal.
     */
    CellStatus lteStatus;
    /**
     * This is set true on resume under PoorSignalStrengthActivity and never set back to false. It
     * decides whether the label shows status text and where Next goes.
     */
    Boolean fromPoorSignalActivity = false;
    SignalController stepController;
    ElsaRioController signalStore;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_poor_signal_strength, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();

        // Any host other than PoorSignalStrengthActivity is cast to ElsaRioNokiaActivity. A
        // different host throws ClassCastException.
        if(getActivity() instanceof  PoorSignalStrengthActivity) {
            fromPoorSignalActivity = true;
        }
        else {
            ElsaRioNokiaActivity nokiaActivity = (ElsaRioNokiaActivity)activity;
            nokiaActivity.setBackClickAction(new Runnable() {
                @Override
                public void run() {
                    nokiaActivity.showFragment(new ChangeAdminPasswordFragment());
                }
            });
        }

        // The listener is attached again on each resume, replacing the previous one on the same
        // button.
        Button nextButton = getView().findViewById(R.id.elsaRioLocation_nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClicked(view);
            }
        });

        if(lteStatus == null) {
            stepController.loadSignal(createStatusCallback(activity));
        }
        else {
            showStatus(lteStatus);
        }

    }

    /**
     * When run fires, the callback reads error and status from itself, and it uses the activity
     * captured at creation for every navigation.
     */
    private StatusCallback createStatusCallback(Activity activity) {
        return new StatusCallback() {
            @Override
            public void run() {
                // A load error, a missing status, or status text equal to "no service" in any
                // letter case abandons setup for HomeActivity.
                if (error != null || status == null || status.getStatusText().equalsIgnoreCase("no service")) {
                    Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }

                // Strengths 5, 4 and 3 count as good, so 3 moves on to FinishedSetupActivity while
                // 2 stays here and draws bars. The list holds Integer values, so contains matches
                // the boxed strength by value.
                Integer[] goodSignalStrengths = {5, 4, 3};
                boolean isGoodSignalStrength = Arrays.asList(goodSignalStrengths).contains(status.getSignalStrength());

                // The second argument is true for a weak reading, and the reading is recorded
                // before either branch runs.
                signalStore.recordSignalStrength(status.getSignalStrength(), !isGoodSignalStrength);

                if (isGoodSignalStrength) {
                    /* Signal is good or better, so head over to the finished activity. */
                    stepController.startSignalMonitor();
                    Intent intent = new Intent(activity.getApplicationContext(), FinishedSetupActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (isAdded()) {
                    /* Poor signal, show the user the current signal strength. */
                    String description = getResources().getString(
                            R.string.lteStatus_description,
                            status.getStatusText(),
                            getSignalLabel(status.getSignalStrength()),
                            Integer.toString(status.getSignalBars()));

                    updateSignalBars(
                            status.getSignalBars(),
                            fromPoorSignalActivity ? status.getStatusText() : getString(R.string.empty_string),
                            description);
                }
            }
        };
    }

    /**
     * Strength maps to a label as follows: 5 is excellent, 4 very good, 3 good and 2 weak.
     * Anything else, including 1, 0 or a negative value, is poor.
     */
    private String getSignalLabel(int signalStrength) {
        switch (signalStrength) {
            case 5:
                return getResources().getString(R.string.lteStatus_excellent);
            case 4:
                return getResources().getString(R.string.lteStatus_veryGood);
            case 3:
                return getResources().getString(R.string.lteStatus_good);
            case 2:
                return getResources().getString(R.string.lteStatus_weak);
            default:
                return getResources().getString(R.string.lteStatus_poor);
        }
    }

    private void updateSignalBars(int level, String label, String description) {
        // The bars live in a child fragment with id signalBars_fragment. Its onActivityCreated
        // must already have bound its views before updateSignal is called.
        SignalBarsFragment signalBars = (SignalBarsFragment) getChildFragmentManager().findFragmentById(R.id.signalBars_fragment);
        signalBars.updateSignal(level, label, description);
    }

    /**
     * This only stores the reference, and it has an effect only if called before onResume, where
     * the load is skipped.
     */
    public void setLteStatus(CellStatus status) {
        lteStatus = status;
    }

    public void onNextClicked(View view) {
        // The PoorSignalStrengthActivity host moves on by activity and finishes itself. Any other
        // host is cast to ElsaRioNokiaActivity and swaps in the good-spot fragment instead.
        if(fromPoorSignalActivity) {
            Activity activity = getActivity();
            startActivity(new Intent(activity.getApplicationContext(), GoodSpotActivity.class));
            activity.finish();
        }
        else {
            ElsaRioNokiaActivity activity = (ElsaRioNokiaActivity)getActivity();
            activity.showFragment(new ElsaRioGoodSpotFragment());
        }
    }

    /**
     * This performs the same rendering as the weak-signal branch of the callback, but for a preset
     * status and without any isAdded check.
     */
    private void showStatus(CellStatus status) {
        String description = getResources().getString(
                R.string.lteStatus_description,
                status.getStatusText(),
                getSignalLabel(status.getSignalStrength()),
                Integer.toString(status.getSignalBars()));

        updateSignalBars(
                status.getSignalBars(),
                fromPoorSignalActivity ? status.getStatusText() : getString(R.string.empty_string),
                description);
    }
}
