/*
 * Contract for a Wi-Fi network: SSID, enable value, frequency set, identifier, security settings
 * and hidden flag, with setters for the editable parts and copy to produce another WifiNetwork.
 */
package com.valsaro.homeisp.model;

import java.util.HashSet;

/**
 * Interface used for Wi-Fi network properties
 *
 */

public interface WifiNetwork {
    String getEnable();

    String getSsid();

    HashSet<String> getFrequencies();

    String getIdentifier();

    Boolean isUpdatable();

    WifiSecurity getSecurity();

    boolean isHidden();

    void setHidden(boolean hidden);

    void setSecurity(WifiSecurity wifiSecurity);

    void setSsid(String ssid);

    void setFrequencies(HashSet<String> set);

    boolean hasDefaultName();

    boolean isDefaultNetwork();

    WifiNetwork copy();
}
