/*
 * Data holder for the wireless-network listing: regular and guest networks arrive as two arrays of
 * the same WlanNetworkEntry shape. Each entry keeps the raw values, and a few getters turn the
 * integer flags into Booleans and trim the band label.
 */
package com.valsaro.homeisp.model.nokia;

import json.FieldAlias;

public class WlanNetworksResponse {

    @FieldAlias("guest_list")
    private WlanNetworkEntry[] guestNetworks;
    @FieldAlias("wlan_list")
    private WlanNetworkEntry[] wlanNetworks;

    public WlanNetworkEntry[] getGuestNetworks() {
        return guestNetworks;
    }

    public WlanNetworkEntry[] getWlanNetworks() {
        return wlanNetworks;
    }

    public class WlanNetworkEntry {

        @FieldAlias("BasicAuthenticationMode")
        private String  basicAuthenticationMode;
        @FieldAlias("BasicEncryptionModes")
        private String  basicEncryptionModes;
        @FieldAlias("BeaconType")
        private String  beaconType;
        @FieldAlias("Enable")
        private Integer enable;
        @FieldAlias("IsGuestSSID")
        private Integer isGuestSsid;
        private Integer oid;
        @FieldAlias("PossibleChannels")
        private String  possibleChannels;
        @FieldAlias("PreSharedKey")
        private String  preSharedKey;
        @FieldAlias("SSID")
        private String  ssid;
        @FieldAlias("SSIDAdvertisementEnabled")
        private Integer ssidAdvertisementEnabled;
        @FieldAlias("Type")
        private String  type;
        @FieldAlias("WEPEncryptionLevel")
        private String  wepEncryptionLevel;
        @FieldAlias("WEPKey")
        private String  wepKey;
        @FieldAlias("WPAAuthenticationMode")
        private String  wpaAuthenticationMode;
        @FieldAlias("WPAEncryptionModes")
        private String  wpaEncryptionModes;

        public String getBasicAuthenticationMode() {
            return basicAuthenticationMode;
        }

        public String getBasicEncryptionModes() {
            return basicEncryptionModes;
        }

        public String getBeaconType() {
            return beaconType;
        }

        public Integer getOid() {
            return oid;
        }

        public String getPossibleChannels() {
            return possibleChannels;
        }

        public String getPreSharedKey() {
            return preSharedKey;
        }

        public String getSsid() {
            return ssid;
        }

        public String getType() {
            // Removes every G, e.g. 5G becomes 5 and 2.4G becomes 2.4; a null type throws
            // NullPointerException.
            return type.replace("G", "");
        }

        public String getWepEncryptionLevel() {
            return wepEncryptionLevel;
        }

        public String getWepKey() {
            return wepKey;
        }

        public String getWpaAuthenticationMode() {
            return wpaAuthenticationMode;
        }

        public String getWpaEncryptionModes() {
            return wpaEncryptionModes;
        }

        public Boolean isEnabled() {
            // Comparing an Integer with the literal 1 unboxes it, so the test is by value; null or
            // any value other than 1 gives false.
            return enable != null && enable == 1;
        }

        public Boolean isGuestSsid() {
            // Same rule as isEnabled: only 1 counts as a guest SSID.
            return isGuestSsid != null && isGuestSsid == 1;
        }

        public Boolean isHidden() {
            // Hidden means advertisement is off: 0 gives true and 1 gives false. A missing value
            // also gives false, so an entry without the key counts as visible.
            return ssidAdvertisementEnabled != null && ssidAdvertisementEnabled != 1;
        }
    }
}
