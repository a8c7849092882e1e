/*
 * Declares an Injector typed to CustomNotificationActivity, with a nested Factory bound to the
 * same activity type.
 */
package com.valsaro.homeisq.application;

import com.valsaro.homeisq.activity.CustomNotificationActivity;
import inject.Injector;

public interface CustomNotificationSubcomponent extends Injector<CustomNotificationActivity> {
    interface CustomNotificationSubcomponentFactory extends Injector.Factory<CustomNotificationActivity> {}
}
