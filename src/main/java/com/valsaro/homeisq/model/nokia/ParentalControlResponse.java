/*
 * Maps the gateway's parental control JSON onto nested model classes. The top level holds
 * ProfileContainer entries, each listing ParentalProfile objects that carry their URL filters,
 * devices and schedule rules. The gateway sends flags as integers, and the boolean-style getters
 * turn them into booleans through convertTrueFalse. NokiaScheduleManager takes a profile's
 * ScheduleRule array to build its week schedule.
 */
package com.valsaro.homeisq.model.nokia;

import com.google.gson.annotations.SerializedName;

/**
 * Model object that represents the parental control JSON response
 */
public class ParentalControlResponse {

    @SerializedName("NokiaParentalControlList")
    private ProfileContainer nokiaParentalControlList[];

    /**
     * Any nonzero value is true, so 1 and 2 both give true and only 0 gives false; an int field
     * whose key is absent stays 0 and reads as false.
     */
    private static Boolean convertTrueFalse( int intValue) {
        return intValue != 0;
    }

    public ProfileContainer[] getNokiaParentalControlList() {
        return nokiaParentalControlList;
    }

    /**
     * Model object to represent the json node: NokiaParentalControlList
     *
     * Holds the profile count and the profileList of {@link com.valsaro.homeisq.model.nokia.ParentalControlResponse.ParentalProfile}
     */
    public class ProfileContainer {

        /**
         * Kept as a String, unlike the int counts in the nested classes, so callers parse it if
         * they need a number.
         */
        @SerializedName("ProfileNumberOfEntries")
        private String profileCount;

        @SerializedName("NPCProfileList")
        private ParentalProfile profileList[];

        public String getProfileCount() {
            return profileCount;
        }

        public ParentalProfile[] getProfileList() {
            return profileList;
        }
    }

    /**
     * Model object to represent the json node: NPCProfileList
     */
    public class ParentalProfile {

        @SerializedName("_oid")
        private int oid;
        @SerializedName("Name")
        private String profileName;
        @SerializedName("AccessInternet")
        private int accessInternet;
        @SerializedName("HomeGroup")
        private int isHomeGroup;
        @SerializedName("ScheduleTimeNumberOfEntries")
        private int scheduleCount;
        @SerializedName("UrlFilter")
        private UrlFilter urlFilterList[];
        /**
         * Count as reported by the gateway; nothing here checks it against the length of
         * deviceList.
         */
        @SerializedName("DeviceNumberOfEntries")
        private int deviceCount;
        @SerializedName("Device")
        private ConnectedDevice deviceList[];
        @SerializedName("Schedule")
        private ScheduleRule[] scheduleList;

        public Boolean canAccessInternet() {
            return convertTrueFalse( accessInternet );
        }
        public int getDeviceCount() {
            return deviceCount;
        }
        public ConnectedDevice[] getDeviceList() {
            return deviceList;
        }

        /**
         * Returns true as soon as one rule has Enable nonzero, and false for an empty list; a null
         * scheduleList, as when the "Schedule" key is absent, makes the loop throw
         * NullPointerException.
         */
        public Boolean isFollowingSchedule () {
            for (ScheduleRule scheduleRule : scheduleList) {
                if( scheduleRule.isEnabled() ) {
                    return true;
                }
            }
            return false;
        }
        public int getOID() {
            return oid;
        }
        public String getProfileName() {
            return profileName;
        }
        public int getScheduleCount() {
            return scheduleCount;
        }
        public com.valsaro.homeisq.model.nokia.ParentalControlResponse.ScheduleRule[] getScheduleList() {
            return scheduleList;
        }
        public UrlFilter[] getUrlFilterList() {
            return urlFilterList;
        }
        public Boolean isHomeGroup() {
            return convertTrueFalse( isHomeGroup );
        }
    }

    /**
     * Model object to represent the json node: Schedule
     */
    public class ScheduleRule {

        @SerializedName("_oid")
        private int oid;
        @SerializedName("Name")
        private String name;
        @SerializedName("Enable")
        private int enabled;
        /**
         * NokiaScheduleManager splits this on commas and parses each piece as a day number,
         * placing 0 in the last slot of its week list and n in slot n-1; e.g. "0,2" adds blocks to
         * slots 6 and 1.
         */
        @SerializedName("DayOfWeek")
        private String daysOfWeekList;
        /**
         * NokiaScheduleManager splits this on ":" into hour and minute, e.g. "21:30" gives 21 and
         * 30; EndTime is read the same way.
         */
        @SerializedName("StartTime")
        private String startTime;
        @SerializedName("EndTime")
        private String endTime;
        @SerializedName("isBedtime")
        private int isBedtime;

        public String getDaysOfWeekList() {
            return daysOfWeekList;
        }
        public String getEndTime() {
            return endTime;
        }
        public String getName() {
            return name;
        }
        public int getOid() {
            return oid;
        }
        public String getStartTime() {
            return startTime;
        }
        public boolean isBedtime() {
            return convertTrueFalse( isBedtime );
        }
        public boolean isEnabled() {
            return convertTrueFalse( enabled );
        }
    }

    /**
     * Model object to represent the json node: UrlFilter
     */
    public class UrlFilter {

        @SerializedName("_oid")
        private int oid;
        @SerializedName("UrlFilterEnable")
        private int isUrlFilterEnabled;
        @SerializedName("UrlFilterMode")
        private String urlFilterMode;
        /**
         * Reported count of entries in UrlAddress; the array's own length is not checked against
         * it.
         */
        @SerializedName("UrlAddressNumberOfEntries")
        private int urlAddressCount;
        @SerializedName("UrlAddress")
        private String[] urlAddressList;
        @SerializedName("_GlobalUrlNumberofEntries")
        private int globalUrlAddressCount;

        public int getGlobalUrlAddressCount() {
            return globalUrlAddressCount;
        }
        public int getOID() {
            return oid;
        }
        public int getUrlAddressCount() {
            return urlAddressCount;
        }
        public String[] getUrlAddressList() {
            return urlAddressList;
        }
        public String getUrlFilterMode() {
            return urlFilterMode;
        }
        public Boolean isUrlFilterEnabled() {
            return convertTrueFalse( isUrlFilterEnabled );
        }
    }

    /**
     * Model object to represent the json node: Device
     */
    public class ConnectedDevice {

        @SerializedName("_oid")
        private int oid;
        @SerializedName("MACAddress")
        private String macAddress;
        /**
         * Vendor-prefixed keys map the device's IP address and connection status; the status int
         * becomes a boolean in isConnected.
         */
        @SerializedName("X_ASB_COM_IPAddress")
        private String ipAddress;
        @SerializedName("X_ASB_COM_Status")
        private int isConnected;

        public String getIpAddress() {
            return ipAddress;
        }
        public String getMacAddress() {
            return macAddress;
        }
        public int getOID() {
            return oid;
        }
        public Boolean isConnected() {
            return convertTrueFalse( isConnected );
        }
    }
}
