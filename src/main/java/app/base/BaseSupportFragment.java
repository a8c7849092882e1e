package app.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.di.FragmentInjector;

/**
 * A Fragment that is injected when it is attached.
 */
public class BaseSupportFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        FragmentInjector.inject(this);
        super.onAttach(context);
    }
}
