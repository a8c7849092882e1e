/*
 * Reads the cell signal during setup and sends the user on based on it. onResume records which
 * host it is in, wires the Next button, and then either shows a CellStatus given earlier through
 * setSignalInfo or asks signalPoller for a fresh reading. The reading's callback sends the user to
 * HomeActivity when there is no usable signal. It sends them to FinishedSetupActivity on a good
 * spot, and otherwise draws the bars in the child SignalBarsFragment. The fromPoorSignalActivity
 * flag set in onResume decides both the bar label and where Next goes.
 */
package com.valsaro.homeisq.fragments.first_time_flow_shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.FinishedSetupActivity;
import com.valsaro.homeisq.activity.GoodSpotActivity;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.PoorSignalStrengthActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.fragments.components.SignalBarsFragment;

import app.analytics.ElsaRioController;
import app.presenter.SignalController;
import app.presenter.StatusCallback;
import app.status.cell.CellStatus;
import app.ui.BaseFragment;
import app.elsario.ChangeAdminPasswordFragment;
import app.elsario.ElsaRioGoodSpotFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the current signal. The host must be PoorSignalStrengthActivity or
 * ElsaRioNokiaActivity. signalPoller and setupState must be injected through the accessor
 * before onResume.
 */
public class PoorSignalStrengthFragment extends BaseFragment {

    SignalController signalPoller;
    /**
     * When set before onResume, no signal load happens and this status is shown instead.
     */
    CellStatus signalInfo;
    ElsaRioController setupState;

    /**
     * Set to true only in onResume and never set back to false here, so it stays true once set.
     */
    Boolean fromPoorSignalActivity = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_poor_signal_strength, container, false);
    }

    @Override
    public void onResume() {

        super.onResume();
        final FragmentActivity activity = getActivity();

        // Any other host is cast to ElsaRioNokiaActivity, so an unrelated host throws
        // ClassCastException.
        if (getActivity() instanceof PoorSignalStrengthActivity)
            fromPoorSignalActivity = true;
        else {
            final ElsaRioNokiaActivity nokiaActivity = (ElsaRioNokiaActivity) activity;
            nokiaActivity.setBackClickListener(new Runnable() {
                @Override
                public void run() {
                    nokiaActivity.showFragment(new ChangeAdminPasswordFragment());
                }
            });
        }

        // Wired on every resume, and each time it replaces the previous listener.
        Button nextButton = getView().findViewById(R.id.elsaRioLocation_nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PoorSignalStrengthFragment.this.onNextClicked(view);
            }
        });

        if (signalInfo == null) {
            // The callback never stores its result in signalInfo, so each resume without injected
            // info loads the signal again.
            signalPoller.loadSignal(createSignalCallback(activity));
        } else {
            showSignalInfo(signalInfo);
        }
    }

    private StatusCallback createSignalCallback(final Activity activity) {
        return new StatusCallback() {
            @Override
            public void run() {
                // The conditions are checked in order, so getTechStatus is reached only after
                // error is null and status is non-null. "No Service" is matched without regard to
                // case.
                if ((error != null) || (status == null) || status.getTechStatus().equalsIgnoreCase("No Service")) {
                    Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // levels 3 to 5 count as a good spot
                    List<Integer> goodBars = Arrays.asList(5, 4, 3);
                    boolean isGoodSpot = goodBars.contains(status.getSignalLevel());
                    setupState.setSignalStrength(status.getSignalLevel(), !isGoodSpot);
                    if (isGoodSpot) {
                        // Monitoring starts only on the good-spot path. That path uses the
                        // captured activity rather than the fragment's resources, so it runs even
                        // when the fragment is detached.
                        signalPoller.startSignalMonitor();
                        Intent intent;
                        intent = new Intent(activity.getApplicationContext(), FinishedSetupActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (isAdded()) {
                        String description = getResources().getString(
                                R.string.lteStatus_description,
                                status.getTechStatus(),
                                lteStatusText(status.getSignalLevel()),
                                Integer.toString(status.getBars())
                        );
                        // The technology name is used as the label only under
                        // PoorSignalStrengthActivity. Under the other host an empty string is
                        // passed, and SignalBarsFragment hides the label for it.
                        updateSignalBars(status.getBars(), fromPoorSignalActivity ? status.getTechStatus() : getString(R.string.empty_string), description);
                    }
                }
            }
        };
    }

    /**
     * Does the same drawing as the callback's poor-signal branch, but with no good-spot routing
     * and no isAdded check.
     */
    private void showSignalInfo(CellStatus status) {

        String description = getResources().getString(
                R.string.lteStatus_description,
                status.getTechStatus(),
                lteStatusText(status.getSignalLevel()),
                Integer.toString(status.getBars())
        );
        updateSignalBars(status.getBars(), fromPoorSignalActivity ? status.getTechStatus() : getString(R.string.empty_string), description);
    }

    /**
     * Maps levels 2 to 5 to weak, good, very good and excellent. Any other value, such as 0, 1, a
     * negative number or a value above 5, gets the poor text.
     */
    private String lteStatusText(int level){
        switch (level) {
            case 2: return getResources().getString(R.string.lteStatus_weak);
            case 3: return getResources().getString(R.string.lteStatus_good);
            case 4: return getResources().getString(R.string.lteStatus_veryGood);
            case 5: return getResources().getString(R.string.lteStatus_excellent);
            default: return getResources().getString(R.string.lteStatus_poor);
        }
    }

    private void updateSignalBars(int bars, String labelText, String description) {
        // Needs a SignalBarsFragment under id signalBars_fragment in this fragment's layout. A
        // missing child gives a null here, and the next line then fails.
        SignalBarsFragment fragment = (SignalBarsFragment) getChildFragmentManager().findFragmentById(R.id.signalBars_fragment);
        fragment.updateBars(bars, labelText, description);
    }

    /**
     * Under PoorSignalStrengthActivity, this starts GoodSpotActivity and finishes. Otherwise it
     * swaps in ElsaRioGoodSpotFragment inside the Nokia host.
     */
    public void onNextClicked(View view){
        Activity activity = getActivity();
        if(fromPoorSignalActivity){
            Intent intent = new Intent(activity.getApplicationContext(), GoodSpotActivity.class);
            startActivity(intent);
            activity.finish();
        } else {
            ElsaRioNokiaActivity nokiaSetupActivity = (ElsaRioNokiaActivity)activity;
            nokiaSetupActivity.showFragment(new ElsaRioGoodSpotFragment());
        }
    }

    /**
     * Must be called before onResume to take effect, because onResume is where the value is read.
     */
    public void setSignalInfo(CellStatus signalInfo) { this.signalInfo = signalInfo;}

}
