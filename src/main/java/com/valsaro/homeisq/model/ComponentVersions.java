package com.valsaro.homeisq.model;

/**
 * Read-only view exposing two version strings, one for the apps and one for the modem.
 */
public interface ComponentVersions {

    String getApps();

    String getModem();

}
