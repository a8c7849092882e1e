/*
 * Fragment with no logic beyond inflating its layout. The view is not attached to the container
 * here (attachToRoot is false) because the fragment manager adds it.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.homeisq.R;

import app.ui.BaseFragment;

public class PleaseReadFragment extends BaseFragment {
    public PleaseReadFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_please_read, container, false);
    }
}
