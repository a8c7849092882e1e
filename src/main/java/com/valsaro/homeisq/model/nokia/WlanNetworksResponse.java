/*
 * Gson binding for a wireless network list reply. wlan_list and guest_list are both arrays of
 * WlanNetwork, each carrying a network's SSID, authentication and encryption settings, key and
 * channel data. The getters for type, enabled, guest and hidden convert the raw values, while the
 * rest return fields as parsed. Either array stays null when its key is absent.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

public class WlanNetworksResponse {

    @SerializedName("wlan_list")
    private WlanNetwork[] wlanNetworks;
    @SerializedName("guest_list")
    private WlanNetwork[] guestNetworks;

    public WlanNetwork[] getGuestNetworks() {
        return guestNetworks;
    }

    public WlanNetwork[] getWlanNetworks() {
        return wlanNetworks;
    }

    public class WlanNetwork {
        @SerializedName("SSID")
        private String ssid;
        /**
         * Has no annotation, so it binds to the key oid under Gson's default naming.
         */
        private Integer oid;
        @SerializedName("BasicAuthenticationMode")
        private String basicAuthenticationMode;
        @SerializedName("WEPEncryptionLevel")
        private String wepEncryptionLevel;
        @SerializedName("WEPKey")
        private String wepKey;
        @SerializedName("WPAAuthenticationMode")
        private String wpaAuthenticationMode;
        @SerializedName("WPAEncryptionModes")
        private String wpaEncryptionModes;
        @SerializedName("BasicEncryptionModes")
        private String basicEncryptionModes;
        @SerializedName("PreSharedKey")
        private String preSharedKey;
        @SerializedName("Type")
        private String type;
        @SerializedName("BeaconType")
        private String beaconType;
        @SerializedName("PossibleChannels")
        private String possibleChannels;
        @SerializedName("SSIDAdvertisementEnabled")
        private Integer ssidAdvertisementEnabled;
        @SerializedName("Enable")
        private Integer enable;
        @SerializedName("IsGuestSSID")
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

        /**
         * Removes every G from the band label, so 2.4G becomes 2.4 and 5G becomes 5.
         */
        public String getType() {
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

        /**
         * True only for the value 1; an absent key or any other number gives false. The null test
         * comes first because comparing with 1 unboxes the Integer.
         */
        public Boolean isEnabled() {
            return enable != null && enable == 1;
        }

        public Boolean isGuestSsid() {
            return isGuestSsid != null && isGuestSsid == 1;
        }

        /**
         * Inverts SSIDAdvertisementEnabled, so 0 means hidden and 1 means visible. An absent key
         * counts as visible, while any other value that is not 1 counts as hidden.
         */
        public Boolean isHidden() {
            return ssidAdvertisementEnabled != null && ssidAdvertisementEnabled != 1;
        }
    }
}
