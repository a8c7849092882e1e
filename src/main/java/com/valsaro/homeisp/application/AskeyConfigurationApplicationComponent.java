/*
 * Declares the component over AskeyConfigurationApplication, whose Builder takes the Application
 * through a chainable setApplication, then builds it.
 */
package com.valsaro.homeisp.application;

import android.app.Application;

public interface AskeyConfigurationApplicationComponent extends q9.b_2<AskeyConfigurationApplication> {

    interface Builder {
        Builder setApplication(Application application);

        AskeyConfigurationApplicationComponent build();
    }
}
