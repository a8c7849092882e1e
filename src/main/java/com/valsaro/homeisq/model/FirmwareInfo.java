/*
 * Carries a firmware release's version, its release date text and a force-update flag. The date is
 * stored as text and is converted to a Calendar only when getReleaseDateAsCalendar is called.
 */
package com.valsaro.homeisq.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FirmwareInfo {

    String releaseDate;
    String version;
    Boolean shouldForceUpdate;
    /**
     * SimpleDateFormat keeps internal state while parsing, so one object's
     * getReleaseDateAsCalendar must not be called from several threads at once.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Parses releaseDate with the month/day/year pattern into a Calendar in the default time zone.
     * Returns null if releaseDate does not match the pattern.
     */
    public Calendar getReleaseDateAsCalendar() {
        Date date = null;

        try {
            // Parsing is lenient by default, so an out-of-range month or day rolls over into a
            // later date instead of failing.
            date = formatter.parse(releaseDate);
        }
        catch (ParseException e) {
            return null;
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public String getVersion() {
        return version;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setShouldForceUpdate(Boolean shouldForceUpdate) {
        this.shouldForceUpdate = shouldForceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the flag as stored, which is null until setShouldForceUpdate is called.
     */
    public Boolean shouldForceUpdate() {
        return shouldForceUpdate;
    }

}
