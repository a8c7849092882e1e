/*
 * Shows router details (firmware, IMEI, IMSI, ICCID, MSISDN) through a data-binding layout.
 * onCreateView inflates the binding and at once asks the injected RouterInfoLoader to collect info
 * with a callback, while onActivityCreated shows a spinner and hides the content. The callback
 * acts only while the fragment is visible and attached, and on the UI thread either shows an error
 * dialog or fills the bound items, then hides the spinner and reveals the content.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valsaro.homeisq.R;

import app.presenter.RouterInfoCallback;
import app.presenter.RouterInfoLoader;
import app.ui.ActionBarFragment;

public class RouterInfoFragment extends ActionBarFragment {

    private app.databinding.FragmentRouterInfoBinding binding;
    private ProgressBar progressSpinner;
    private LinearLayout routerInfoContent;

    /**
     * Injected through RouterInfoFieldSetter; it must be set before onCreateView, which calls
     * collectInfo on it.
     */
    RouterInfoLoader dataSource;

    public RouterInfoFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressSpinner = getView().findViewById(R.id.progressSpinner);
        progressSpinner.setVisibility(View.VISIBLE);

        routerInfoContent = getView().findViewById(R.id.routerInfo_contentWrap);
        routerInfoContent.setVisibility(View.INVISIBLE);

        bindViews(getView().findViewById(R.id.router_info_action_bar));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = app.databinding.FragmentRouterInfoBinding.inflate(inflater, container, false);

        RouterInfoCallback callback = new RouterInfoCallback() {
            @Override
            public void run() {
                // Drops results that arrive after the fragment is hidden or detached.
                if(isVisible() && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(error != null)
                            {
                                CustomDialogFragment dialog = new CustomDialogFragment();
                                dialog.showError(error, getContext());
                            }
                            else {
                                // The firmware item gets its title from resources before binding;
                                // the other items are bound as returned.
                                result.getFirmware().setTitle(getResources().getString(R.string.routerInfo_firmware));
                                binding.firmwareItem.setItem(result.getFirmware());
                                binding.imeiItem.setItem(result.getImei());
                                binding.imsiItem.setItem(result.getImsi());
                                binding.iccidItem.setItem(result.getIccid());
                                binding.msisdnItem.setItem(result.getMsisdn());
                            }

                            // The null checks cover a callback that runs before onActivityCreated
                            // has found these views.
                            if(progressSpinner != null) progressSpinner.setVisibility(View.INVISIBLE);
                            if(routerInfoContent != null) routerInfoContent.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        };

        dataSource.collectInfo(callback);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title and back button are set only when the base class has a root view.
        if(rootView != null){
            titleText.setText(R.string.router_information);
            setupBackButton();
        }
    }
}
