package com.valsaro.homeisq.model.nokia;

import com.valsaro.homeisq.model.ComponentVersions;

public class DeviceSoftware implements ComponentVersions {

    private String apps = "";
    /**
     * Always empty, because no constructor or setter changes it.
     */
    private final String modem = "";

    /**
     * Construct component versions object.
     * The modem version is always left empty.
     * @param apps app version
     */
    public DeviceSoftware(String apps){
        // Overwrites the "" default, so a null argument is stored as null.
        this.apps = apps;
    }

    /**
     * Get apps version
     * @return apps version
     */
    @Override
    public String getApps() {
        return apps;
    }

    /**
     * Get modem version
     * @return modem version (always empty)
     */
    @Override
    public String getModem() {
        return modem;
    }

}
