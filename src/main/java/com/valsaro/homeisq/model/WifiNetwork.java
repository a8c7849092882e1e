/*
 * Contract for a Wi-Fi network entry: enable value, frequency set, identifier, security settings,
 * SSID, hidden and default flags, an updatable flag, and clone, which returns another WifiNetwork.
 */
package com.valsaro.homeisq.model;

import java.util.HashSet;

public interface WifiNetwork {

    WifiNetwork clone();

    String getEnable();

    HashSet<String> getFrequencies();

    String getIdentifier();

    SecuritySettings getSecurity();

    String getSsid();

    boolean hasDefaultName();

    boolean isDefaultNetwork();

    boolean isHidden();

    Boolean isUpdatable();

    void setFrequencies(HashSet<String> frequencies);

    void setHidden(boolean hidden);

    void setSecurity(SecuritySettings security);

    void setSsid(String ssid);

}
