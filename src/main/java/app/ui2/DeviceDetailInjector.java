/*
 * Sets the package-visible presenter field of a DeviceDetailFragment, which has to happen before
 * the fragment resumes.
 */
package app.ui2;

import app.presenter.RouterPresenter;

public final class DeviceDetailInjector
{
    public static void injectPresenter(DeviceDetailFragment fragment, RouterPresenter presenter)
    {
        fragment.presenter = presenter;
    }
}
