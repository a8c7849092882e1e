/*
 * Shows a static screen by inflating fragment_success_up_to_date without attaching it to the
 * container. It keeps no state and sets no listeners.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.homeisq.R;

import app.ui.BaseFragment;

public class SuccessUpToDateFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_success_up_to_date, container, false);
    }
}
