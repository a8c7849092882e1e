/*
 * Gson model of the gateway's parental-control settings. The root holds ProfileSets, each
 * ProfileSet holds ParentalProfiles, and each profile lists its connected devices, schedule
 * entries and URL filters. The gateway sends flags as integers, and convertTrueFalse turns them
 * into booleans for every is and can accessor. ScheduleEntry arrays feed NokiaDeviceSchedule,
 * which parses DayOfWeek as comma-separated 0–6 digits and the times as HH:MM.
 */
package com.valsaro.homeisp.model.nokia;

import com.google.gson.annotations.SerializedName;

public class NokiaParentalControl {
    @SerializedName("NokiaParentalControlList")
    private ProfileSet[] nokiaParentalControlList;

    public ProfileSet[] getNokiaParentalControlList() {
        return nokiaParentalControlList;
    }

    /**
     * Counts such as deviceCount and scheduleCount come from their own keys and are not checked
     * against the array lengths.
     */
    public class ParentalProfile {
        @SerializedName("AccessInternet")
        private int accessInternet;
        @SerializedName("DeviceNumberOfEntries")
        private int deviceCount;
        @SerializedName("Device")
        private ConnectedDevice[] deviceList;
        @SerializedName("HomeGroup")
        private int isHomeGroup;
        @SerializedName("_oid")
        private int oid;
        @SerializedName("Name")
        private String profileName;
        @SerializedName("ScheduleTimeNumberOfEntries")
        private int scheduleCount;
        @SerializedName("Schedule")
        private ScheduleEntry[] scheduleList;
        @SerializedName("UrlFilter")
        private UrlFilter[] urlFilterList;

        /**
         * AccessInternet arrives as an int flag; a missing key leaves the field at 0, so the
         * result is false.
         */
        public Boolean canAccessInternet() {
            return convertTrueFalse(accessInternet);
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public ConnectedDevice[] getDeviceList() {
            return deviceList;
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

        public ScheduleEntry[] getScheduleList() {
            return scheduleList;
        }

        public UrlFilter[] getUrlFilterList() {
            return urlFilterList;
        }

        /**
         * Requires scheduleList to be present: a profile sent without a Schedule key leaves it
         * null, and the loop then throws NullPointerException.
         */
        public Boolean isFollowingSchedule() {
            Boolean isFollowingSchedule = false;
            // iterate the array looking for an enabled entry. If none is
            // found, false is returned.
            for (ScheduleEntry s : scheduleList) {
                if (s.isEnabled()) {
                    isFollowingSchedule = true;
                    break;
                }
            }
            return isFollowingSchedule;
        }

        public Boolean isHomeGroup() {
            return convertTrueFalse(isHomeGroup);
        }
    }

    public class ProfileSet {
        @SerializedName("ProfileNumberOfEntries")
        private String profileCount;
        @SerializedName("NPCProfileList")
        private ParentalProfile[] profileList;

        public String getProfileCount() {
            return profileCount;
        }

        public ParentalProfile[] getProfileList() {
            return profileList;
        }
    }

    /**
     * One device assigned to a profile; isConnected reads the integer status key and treats any
     * nonzero value as connected.
     */
    public class ConnectedDevice {
        @SerializedName("X_ASB_COM_IPAddress")
        private String ipAddress;
        @SerializedName("MACAddress")
        private String macAddress;
        @SerializedName("_oid")
        private int oid;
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

        public Boolean isConnected() { return convertTrueFalse(isConnected); }
    }

    /**
     * One time window of a profile. DayOfWeek lists digits 0–6 with 0 for Sunday, as read by
     * NokiaDeviceSchedule, and StartTime and EndTime are HH:MM strings. Enable and isBedtime are
     * integer flags.
     */
    public class ScheduleEntry {
        @SerializedName("DayOfWeek")
        private String daysOfWeekList;
        @SerializedName("Enable")
        private int enabled;
        @SerializedName("EndTime")
        private String endTime;
        @SerializedName("isBedtime")
        private int isBedtime;
        @SerializedName("Name")
        private String name;
        @SerializedName("_oid")
        private int oid;
        @SerializedName("StartTime")
        private String startTime;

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

        /**
         * Returns a primitive boolean; unboxing the result of convertTrueFalse cannot fail because
         * that method never returns null.
         */
        public boolean isBedtime() {
            return convertTrueFalse(isBedtime);
        }

        public boolean isEnabled() {
            return convertTrueFalse(enabled);
        }
    }

    /**
     * One URL filter of a profile; its addresses are kept as an array of strings, and
     * urlFilterMode is kept as sent.
     */
    public class UrlFilter {
        @SerializedName("_GlobalUrlNumberofEntries")
        private int globalUrlAddressCount;
        @SerializedName("UrlFilterEnable")
        private int isUrlFilterEnabled;
        @SerializedName("_oid")
        private int oid;
        @SerializedName("UrlAddressNumberOfEntries")
        private int urlAddressCount;
        @SerializedName("UrlAddress")
        private String[] urlAddressList;
        @SerializedName("UrlFilterMode")
        private String urlFilterMode;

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
            return convertTrueFalse(isUrlFilterEnabled);
        }
    }
    
    /**
     * Any nonzero value, negatives included, maps to true, and only 0 maps to false; for example,
     * 1 and 2 both give true.
     */
    private static Boolean convertTrueFalse(int val) {
        return val == 0 ? false : true;
    }

}
