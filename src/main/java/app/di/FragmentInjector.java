package app.di;

import androidx.fragment.app.Fragment;

import base.BaseApplication;

/**
 * Injects a fragment or dialog through its application's injector.
 */
public final class FragmentInjector {

    private FragmentInjector() {
    }

    public static void inject(Fragment fragment) {
        ((BaseApplication) fragment.requireActivity().getApplication()).androidInjector().inject(fragment);
    }
}
