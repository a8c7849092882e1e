/*
 * Router choice screen in the first-time setup flow. onCreateView stores the host activity, and
 * onResume and both click listeners use it. Each option starts its own setup activity, passes
 * ElsaRioActivity's class name as the back target, and finishes the host. When the host is
 * ElsaRioNokiaActivity, onResume also routes Back to LandingActivity.
 */
package com.valsaro.homeisq.fragments.first_time_flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.LandingActivity;
import com.valsaro.homeisq.activity.ElsaRioActivity;
import com.valsaro.homeisq.activity.ElsaRioIntroductionActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.ui.BaseFragment;

public class ElsaRioWhichRouterFragment extends BaseFragment {

    /**
     * Set in onCreateView, so the Back runnable and the click listeners depend on that having run
     * first.
     */
    private Activity activity;
    RelativeLayout nokiaOption;
    RelativeLayout askeyOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        return inflater.inflate(R.layout.fragment_router_setup_which_device, container, false);
    }

    @Override
    public void onResume(){
        // Registered on every resume, and only when the host is ElsaRioNokiaActivity. Other
        // hosts keep their own Back behavior.
        super.onResume();
        //Assigning Back Click Behavior
        if(activity instanceof ElsaRioNokiaActivity)
            ((ElsaRioNokiaActivity) activity).setBackClickListener(new Runnable() {
                @Override
                public void run() {
                    //Back from this to landing page
                    Intent intent = new Intent(activity, LandingActivity.class);
                    activity.startActivity(intent);
                    // Finishing after starting LandingActivity removes this host from the task, so
                    // Back from the landing page does not return here.
                    activity.finish();
                }
            });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // askeyOption leads to ElsaRioIntroductionActivity, and nokiaOption leads to
        // ElsaRioNokiaActivity.
        askeyOption = view.findViewById(R.id.elsaRio_whichRouter_askey);
        nokiaOption = view.findViewById(R.id.elsaRio_whichRouter_nokia);

        askeyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ElsaRioIntroductionActivity.class);
                // Both choices put ElsaRioActivity's class name under "backNavigationClass".
                // Keep this key the same wherever it is read.
                intent.putExtra("backNavigationClass", ElsaRioActivity.class.getName());
                activity.startActivity(intent);
                // Finishing the host keeps this screen off the activity stack under the next one.
                activity.finish();
            }
        });

        nokiaOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ElsaRioNokiaActivity.class);
                intent.putExtra("backNavigationClass", ElsaRioActivity.class.getName());
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
