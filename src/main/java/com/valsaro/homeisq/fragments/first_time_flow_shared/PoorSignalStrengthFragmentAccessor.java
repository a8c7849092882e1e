/*
 * Static setters that write the package-private signalPoller and setupState fields of
 * PoorSignalStrengthFragment. Both must be set before the fragment resumes, because onResume and
 * its signal callback use them without null checks.
 */
package com.valsaro.homeisq.fragments.first_time_flow_shared;

import app.presenter.SignalController;

import app.analytics.ElsaRioController;

// Sets the dependencies of PoorSignalStrengthFragment
public final class PoorSignalStrengthFragmentAccessor {
    public static void setSignalPoller(PoorSignalStrengthFragment fragment, SignalController signalPoller) {
        fragment.signalPoller = signalPoller;
    }

    public static void setSetupState(PoorSignalStrengthFragment fragment, ElsaRioController setupState) {
        fragment.setupState = setupState;
    }
}
