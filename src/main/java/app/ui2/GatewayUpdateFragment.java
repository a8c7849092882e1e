package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.homeisq.R;

import app.ui.BaseFragment;

/**
 * First step of the firmware update: tells the user that the gateway needs an update. Its buttons
 * belong to the hosting OutOfDateFirmwareActivity.
 */
public class GatewayUpdateFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gateway_update, container, false);
    }
}
