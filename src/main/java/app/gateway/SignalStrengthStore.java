/*
 * Keeps the signal strength as an int in the PreferenceStore under one fixed key, which the getter
 * and the setter share.
 */
package app.gateway;

import app.hsi.PreferenceStore;

public class SignalStrengthStore implements SignalStrengthApi {

    PreferenceStore store;

    private final String key = "signalStrengthTestState";

    public SignalStrengthStore(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public Integer getSignalStrength() {
        return store.getInt(key);
    }

    @Override
    public void setSignalStrength(Integer signalStrength) {
        store.putInt(key, signalStrength);
    }
}
