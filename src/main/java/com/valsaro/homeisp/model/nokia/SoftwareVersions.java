/*
 * ModuleVersions value that carries only the apps version from its constructor. getModem returns
 * an empty string whatever was passed, and a null appsVersion makes getApps return null.
 */
package com.valsaro.homeisp.model.nokia;

import com.valsaro.homeisp.model.ModuleVersions;

public class SoftwareVersions implements ModuleVersions {
    private String apps = "";
    private final String modem;

    public SoftwareVersions(String appsVersion) {
        modem = "";
        this.apps = appsVersion;
    }

    @Override
    public String getApps() {
        return apps;
    }

    @Override
    public String getModem() {
        return "";
    }
}
