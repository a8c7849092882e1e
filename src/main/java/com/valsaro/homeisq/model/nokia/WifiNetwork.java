package com.valsaro.homeisq.model.nokia;

import com.valsaro.homeisq.model.SecuritySettings;

import java.util.HashSet;

/**
 * One wireless network. It can cover several frequencies and oids, and addFrequency and addOid
 * extend them.
 */
public class WifiNetwork implements com.valsaro.homeisq.model.WifiNetwork{

    public static final String DEFAULT_SSID_PREFIX = "TMOBILE-";

    private HashSet<String> frequencies = new HashSet<>();
    private HashSet<String> oids = new HashSet<>();

    private String identifier;
    private String enable;
    private String ssid;
    private String frequency;
    private SecuritySettings security;
    private Boolean isHidden;
    private Boolean isUpdatable;

    /**
     * Construct wifi network object
     * @param identifier wifi network identifier (i.e. Ssid1, Ssid2, etc).
     * @param ssid wifi network name
     * @param enable set wifi Enable/Disable
     * @param security wifi security configuration
     * @param isUpdatable support configuration updates
     * @param isHidden set hidden or visible
     */
    public WifiNetwork(String identifier, String enable, String ssid, String frequency, SecuritySettings security, Boolean
            isUpdatable, Boolean isHidden) {
        this.identifier = identifier;
        this.enable = enable;
        // ssid must not be null. Surrounding spaces are dropped here and in setSsid.
        this.ssid = ssid.trim();
        this.security = security;
        this.isUpdatable = isUpdatable;
        this.frequency = frequency;
        // "Automatic" stands for both bands, so the set becomes {"2.4", "5"}. Any other value,
        // null included, is stored as the only entry.
        if(frequency!= null && frequency.equals("Automatic")){
            frequencies.add("2.4");
            frequencies.add("5");
        }else{
            frequencies.add(frequency);
        }
        // The identifier is the first oid, which isDefaultNetwork checks.
        oids.add(identifier);
        this.isHidden= isHidden;
    }

    /**
     * Adds a frequency to the wifi object
     * @param freq to be added.
     */
    public void addFrequency(String freq){
        frequencies.add(freq);
    }

    /**
     * Adds and OID to the wifi object
     * @param oid to be added.
     */
    public void addOid(String oid){
        oids.add(oid);
    }

    /**
     * Get current wifi enabled state
     * @return enable value
     */
    @Override
    public String getEnable() {
        return enable;
    }

    /**
     * Gets wifi frequencies
     * @return set of frequencies
     */
    @Override
    public HashSet<String> getFrequencies() {
        // Returns the live set, so a caller's changes change this network.
        return frequencies;
    }

    /**
     * Get network identification
     * @return network id
     */
    @Override
    public String getIdentifier() {
        return identifier;
    }

    public HashSet<String> getOids() {
        return oids;
    }

    /**
     * Get security settings
     * @return security settings
     */
    @Override
    public SecuritySettings getSecurity() {
        return security;
    }

    /**
     * Get network name
     * @return network name
     */
    @Override
    public String getSsid() {
        return ssid;
    }

    /**
     * Determine if network has default SSID
     * @return true if network has default name, false if not
     */
    @Override
    public boolean hasDefaultName(){
        // Case-sensitive prefix test: "TMOBILE-1234" counts as default, "tmobile-1234" does not.
        return ssid.startsWith(DEFAULT_SSID_PREFIX);
    }

    /**
     * Determine if the oid on the network is a default oid
     * @return true if the oid is 1, 5 or 9, or false otherwise
     */
    @Override
    public boolean isDefaultNetwork(){
        // True if any oid added so far is "1", "5" or "9", not only the identifier.
        return oids.contains("1") || oids.contains("5") || oids.contains("9");
    }

    /**
     * Determine if the wifi is hidden or visible
     * @return true if the wifi is hidden, false if not
     */
    @Override
    public boolean isHidden() {return isHidden;}

    @Override
    public Boolean isUpdatable() {
        return isUpdatable;
    }

    /**
     * Set wifi Frequencies
     */
    @Override
    public void setFrequencies(HashSet<String> frequencies) {
        this.frequencies = frequencies;
    }

    /**
     * Set hidden/visible
     * @param isHidden true if hidden, false if visible
     */
    @Override
    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    /**
     * Set network security settings
     * @param security security settings
     */
    @Override
    public void setSecurity(SecuritySettings security) {
        this.security = security;
    }

    /**
     * Set network's ssid
     * @param ssid network name
     */
    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid.trim();
    }

    @Override
    public com.valsaro.homeisq.model.WifiNetwork clone(){
       // security must not be null and must answer getSecurityMode and getEncryptionMode; a
       // settings type whose getters throw cannot be cloned. The clone gets its own security
       // object.
       SecuritySettings newSecurity = new SecurityConfig(security.getIdentifier(),security.getSecurityMode(),
               security.getEncryptionMode(), security.getWpaPreSharedKey());
       WifiNetwork clone = new WifiNetwork(identifier, enable, ssid,frequency, newSecurity,isUpdatable,isHidden);
       // Replaces the set the constructor built from frequency with a copy, so frequencies added
       // before cloning carry over.
       clone.setFrequencies(new HashSet<>(frequencies));
       clone.oids = new HashSet<>(oids);
       return clone;
    }
}
