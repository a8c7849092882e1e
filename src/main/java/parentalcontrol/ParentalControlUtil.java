package parentalcontrol;

import com.valsaro.homeisq.model.Weekday;
import com.valsaro.homeisq.model.nokia.ParentalControlResponse.ConnectedDevice;
import com.valsaro.homeisq.model.nokia.ParentalControlResponse.ParentalProfile;
import com.valsaro.homeisq.model.nokia.ParentalControlResponse.ScheduleRule;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Lookups in the Nokia gateway's parental control profiles for one device MAC (compared ignoring
 * case). A device is listed in the Device entries of one profile; the profile of its own is the
 * one named after its MAC (created by NokiaNetworkManager.createScheduleGroup). Schedule times
 * are "H:MM" text and DayOfWeek a comma-separated list of day indexes, 0 being Sunday.
 */
public class ParentalControlUtil {

    /**
     * Where a device is listed: the profile's position in the array, the profile's oid (first)
     * and the device entry's oid in that profile (second).
     */
    public static class ProfileMatch {
        private final int index;
        private final int firstOid;
        private final int secondOid;

        ProfileMatch(int index, int firstOid, int secondOid) {
            this.index = index;
            this.firstOid = firstOid;
            this.secondOid = secondOid;
        }

        public int getIndex() {
            return index;
        }

        public int getFirstOid() {
            return firstOid;
        }

        public int getSecondOid() {
            return secondOid;
        }
    }

    /**
     * The profile whose Device entries list mac, or null (also for null profiles).
     */
    public static ProfileMatch findMatch(ParentalProfile[] profiles, String mac) {
        if (profiles == null || mac == null) {
            return null;
        }
        for (int i = 0; i < profiles.length; i++) {
            ConnectedDevice[] devices = profiles[i].getDeviceList();
            if (devices == null) {
                continue;
            }
            for (ConnectedDevice device : devices) {
                if (mac.equalsIgnoreCase(device.getMacAddress())) {
                    return new ProfileMatch(i, profiles[i].getOID(), device.getOID());
                }
            }
        }
        return null;
    }

    /**
     * The device's own profile, the one named after mac, or null.
     */
    public static ParentalProfile findProfile(ParentalProfile[] profiles, String mac) {
        if (profiles == null || mac == null) {
            return null;
        }
        for (ParentalProfile profile : profiles) {
            if (mac.equalsIgnoreCase(profile.getProfileName())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * The oid of the device's own profile (see findProfile), or -1 when it has none.
     */
    public static int findIndex(ParentalProfile[] profiles, String mac) {
        ParentalProfile profile = findProfile(profiles, mac);
        return profile == null ? -1 : profile.getOID();
    }

    /**
     * The profile's rule that covers day and runs exactly from start to end (hour and minute), or
     * null.
     */
    public static ScheduleRule findScheduleRule(ParentalProfile profile, Weekday day, Calendar start, Calendar end) {
        if (profile.getScheduleList() == null) {
            return null;
        }
        for (ScheduleRule rule : profile.getScheduleList()) {
            if (!Arrays.asList(rule.getDaysOfWeekList().split(",")).contains(String.valueOf(day.getIndex()))) {
                continue;
            }
            if (minutes(parseTime(rule.getStartTime())) == minutes(start) && minutes(parseTime(rule.getEndTime())) == minutes(end)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * The oids of all the profile's rules, in list order.
     */
    public static Integer[] findScheduleOids(ParentalProfile profile) {
        ScheduleRule[] rules = profile.getScheduleList();
        if (rules == null) {
            return new Integer[0];
        }
        Integer[] oids = new Integer[rules.length];
        for (int i = 0; i < rules.length; i++) {
            oids[i] = rules[i].getOid();
        }
        return oids;
    }

    /**
     * True when an enabled rule covers time: its days include time's weekday and time lies from
     * its start up to its end, an end of 00:00 meaning the end of the day. False for null input.
     */
    public static boolean isScheduleActive(ScheduleRule[] rules, Date time) {
        if (rules == null || time == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        now.setTime(time);
        String today = String.valueOf(now.get(Calendar.DAY_OF_WEEK) - 1);
        int nowMinutes = minutes(now);
        for (ScheduleRule rule : rules) {
            if (!rule.isEnabled() || !Arrays.asList(rule.getDaysOfWeekList().split(",")).contains(today)) {
                continue;
            }
            int startMinutes = minutes(parseTime(rule.getStartTime()));
            int endMinutes = minutes(parseTime(rule.getEndTime()));
            if (endMinutes == 0) {
                endMinutes = 24 * 60;
            }
            if (nowMinutes >= startMinutes && nowMinutes < endMinutes) {
                return true;
            }
        }
        return false;
    }

    /**
     * Today at the given "H:MM" time, seconds zero.
     */
    public static Calendar parseTime(String time) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static int minutes(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
