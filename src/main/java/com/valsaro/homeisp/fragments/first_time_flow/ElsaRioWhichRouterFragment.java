/*
 * Router selection screen in the first-time setup flow. The host activity is captured in
 * onCreateView and reused by both click handlers and by the back action, so those depend on
 * onCreateView having run first. Only when the host is ElsaRioNokiaActivity does the back button
 * lead to LandingActivity. Under any other host, this fragment does not touch back handling.
 */
package com.valsaro.homeisp.fragments.first_time_flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.homeisp.activity.LandingActivity;
import com.valsaro.homeisp.activity.ElsaRioActivity;
import com.valsaro.homeisp.activity.ElsaRioIntroductionActivity;
import com.valsaro.homeisp.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.R;

import ui.BaseFragment;

/**
 * Lets the user pick a router. Each option starts its setup activity with ElsaRioActivity as
 * the back target and then finishes the host.
 */
public class ElsaRioWhichRouterFragment extends BaseFragment {
    RelativeLayout askeyOption;
    RelativeLayout nokiaOption;
    /**
     * The host is cached once in onCreateView rather than fetched again with getActivity in each
     * handler.
     */
    private Activity hostActivity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hostActivity = getActivity();
        return inflater.inflate(R.layout.fragment_router_setup_which_device, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

         // The back action is only installed when the host is ElsaRioNokiaActivity. It is set
         // again on every resume.
         if(hostActivity instanceof ElsaRioNokiaActivity) {
             ElsaRioNokiaActivity nokiaActivity = (ElsaRioNokiaActivity) hostActivity;
             nokiaActivity.setBackClickAction(new Runnable() {
                 @Override
                 public void run() {
                     // Back starts LandingActivity and then finishes the host, so the picker does
                     // not stay on the activity stack behind the landing screen.
                     Intent intent = new Intent(hostActivity, LandingActivity.class);
                     hostActivity.startActivity(intent);
                     hostActivity.finish();
                 }
             });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        askeyOption = (RelativeLayout) view.findViewById(R.id.elsaRio_whichRouter_askey);
        nokiaOption = (RelativeLayout) view.findViewById(R.id.elsaRio_whichRouter_nokia);

        askeyOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, ElsaRioIntroductionActivity.class);
                // The extra carries the fully qualified class name as a String, not a Class
                // object, under the key backNavigationClass.
                intent.putExtra("backNavigationClass", ElsaRioActivity.class.getName());
                hostActivity.startActivity(intent);
                // Finishing the host after starting the next screen means back from there cannot
                // return to this picker through the activity stack.
                hostActivity.finish();
            }
        });

        nokiaOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the askey path, but launches ElsaRioNokiaActivity with the same
                // back-navigation extra.
                Intent intent = new Intent(hostActivity, ElsaRioNokiaActivity.class);
                intent.putExtra("backNavigationClass", ElsaRioActivity.class.getName());
                hostActivity.startActivity(intent);
                hostActivity.finish();
            }
        });
    }
}
