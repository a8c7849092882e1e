/*
 * Assigns a RouterPresenter to DeviceSchedulingFragment's deviceService field.
 */
package app.ui2;

import app.presenter.RouterPresenter;

public final class WidgetFieldSetter {
    public static void setWidget(DeviceSchedulingFragment instance, RouterPresenter widget) {
        instance.deviceService = widget;
    }
}
