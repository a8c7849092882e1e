/*
 * Mutable wireless-network record keyed by a trimmed SSID. The constructor seeds a frequency set
 * and an id set from its arguments, and addFrequency and addOid grow them. isDefaultNetwork reads
 * the id set and hasDefaultName reads the SSID. cloneNetwork builds an independent copy with a new
 * NokiaWifiSecurity, and clone returns that copy.
 */
package com.valsaro.homeisp.model.nokia;

import com.valsaro.homeisp.model.WifiNetwork;
import com.valsaro.homeisp.model.WifiSecurity;

import java.util.HashSet;

public class NokiaWifiNetwork implements WifiNetwork {

    public static final String DEFAULT_SSID_PREFIX = "TMOBILE-";

    private String             enable;
    private HashSet<String>    frequencies = new HashSet<>();
    private String             frequency;
    private String             identifier;
    private Boolean            isHidden;
    private Boolean            isUpdatable;
    /**
     * Ids gathered for this network, starting with the constructor's identifier; isDefaultNetwork
     * checks this whole set, not identifier alone.
     */
    private HashSet<String>    oids        = new HashSet<>();
    private String             ssid;
    private WifiSecurity       security;

    public NokiaWifiNetwork(String identifier,
                            String enable, String ssid, String frequency,
                            WifiSecurity security,
                            Boolean isUpdatable, Boolean isHidden) {
        this.identifier = identifier;
        this.enable = enable;
        // trim throws NullPointerException for a null ssid, so a name is required; surrounding
        // spaces are dropped, e.g. " Home " becomes Home.
        this.ssid = ssid.trim();
        this.security = security;
        this.isUpdatable = isUpdatable;
        this.frequency = frequency;
        // Automatic stands for both bands and is stored as 2.4 and 5. Any other value, null
        // included, goes into the set as given, while the frequency field keeps the original text.
        if (frequency != null && frequency.equals("Automatic")) {
            frequencies.add("2.4");
            frequencies.add("5");
        } else {
            frequencies.add(frequency);
        }
        this.oids.add(identifier);
        this.isHidden = isHidden;
    }

    public void addFrequency(String frequency) {
        frequencies.add(frequency);
    }

    public void addOid(String oid) {
        oids.add(oid);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneNetwork();
    }

    @Override
    public String getEnable() {
        return enable;
    }

    @Override
    public HashSet<String> getFrequencies() {
        // Returns the live set, so changes made by the caller show in this network.
        return frequencies;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    public HashSet<String> getOids() {
        return oids;
    }

    @Override
    public WifiSecurity getSecurity() {
        return security;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public boolean hasDefaultName() {
        return ssid.startsWith(DEFAULT_SSID_PREFIX);
    }

    @Override
    public boolean isDefaultNetwork() {
        // True when any gathered id is 1, 5 or 9. Example: built with identifier 3 it is false,
        // and after addOid("5") it is true.
        return oids.contains("1") || oids.contains("5") || oids.contains("9");
    }

    @Override
    public boolean isHidden() {
        // Unboxes the Boolean field, so a null isHidden given to the constructor throws
        // NullPointerException here.
        return isHidden;
    }

    @Override
    public Boolean isUpdatable() {
        return isUpdatable;
    }

    @Override
    public void setFrequencies(HashSet<String> frequencies) {
        // Keeps the given set itself, without copying.
        this.frequencies = frequencies;
    }

    @Override
    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void setSecurity(WifiSecurity security) {
        this.security = security;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid.trim();
    }

    /**
     * The security object is rebuilt from its getters. The frequencies and oids sets are copies of
     * this network's, so adding to one does not show in the other.
     */
    @Override
    public WifiNetwork cloneNetwork() {
        // Reads both modes through the getters, so a security object whose mode getters throw
        // makes the clone fail. The copy is a NokiaWifiSecurity whatever the original's type.
        WifiSecurity clonedSecurity = new NokiaWifiSecurity(security.getIdentifier(),
            security.getSecurityMode(), security.getEncryptionMode(), security.getWpaPreSharedKey());
        NokiaWifiNetwork clonedNetwork = new NokiaWifiNetwork(identifier, enable,
            ssid, frequency, clonedSecurity, isUpdatable, isHidden);
        // The constructor rebuilt frequencies from the single frequency field. Replacing them with
        // a copy keeps bands added later through addFrequency.
        clonedNetwork.setFrequencies(new HashSet<>(frequencies));
        clonedNetwork.oids = new HashSet<>(oids);
        return clonedNetwork;
    }
}
