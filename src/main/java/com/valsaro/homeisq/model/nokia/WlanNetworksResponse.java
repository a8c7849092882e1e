package com.valsaro.homeisq.model.nokia;

import h8.c_2;

/**
 * Main and guest network lists. Either array may be null.
 */
public class WlanNetworksResponse {

    @c_2("wlan_list")
    private WlanNetwork[] wlanNetworks;
    @c_2("guest_list")
    private WlanNetwork[] guestNetworks;

    public WlanNetwork[] getGuestNetworks() {
        return guestNetworks;
    }

    public WlanNetwork[] getWlanNetworks() {
        return wlanNetworks;
    }

    public class WlanNetwork {
        @c_2("SSID")
        private String ssid;
        private Integer oid;
        @c_2("BasicAuthenticationMode")
        private String basicAuthenticationMode;
        @c_2("WEPEncryptionLevel")
        private String wepEncryptionLevel;
        @c_2("WEPKey")
        private String wepKey;
        @c_2("WPAAuthenticationMode")
        private String wpaAuthenticationMode;
        @c_2("WPAEncryptionModes")
        private String wpaEncryptionModes;
        @c_2("BasicEncryptionModes")
        private String basicEncryptionModes;
        @c_2("PreSharedKey")
        private String preSharedKey;
        @c_2("Type")
        private String type;
        @c_2("BeaconType")
        private String beaconType;
        @c_2("PossibleChannels")
        private String possibleChannels;
        @c_2("SSIDAdvertisementEnabled")
        private Integer ssidAdvertisementEnabled;
        @c_2("Enable")
        private Integer enable;
        @c_2("IsGuestSSID")
        private Integer isGuestSsid;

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
            // Removes every "G": "2.4G" gives "2.4" and "5G" gives "5", the same strings
            // WifiNetwork uses in its frequency set.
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
            // True only for 1; any other value, such as 0 or 2, gives false.
            return enable == 1;
        }

        public Boolean isGuestSsid() {
            // True only for 1; any other value gives false.
            return isGuestSsid == 1;
        }

        public Boolean isHidden() {
            // A missing value counts as visible, and any value other than 1, such as 0, means
            // hidden.
            return ssidAdvertisementEnabled != null && ssidAdvertisementEnabled != 1;
        }
    }
}
