/*
 * Describes an available firmware update: a version, a release date kept as a MM/dd/yyyy string,
 * and a force-update flag, with the date parsed into a Calendar on demand.
 */
package com.valsaro.homeisp.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class used to represent available firmware/software upgrade
 *
 */
public class FirmwareInfo {

    String releaseDate;
    String version;
    Boolean shouldForceUpdate;

    private SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Parses with this instance's formatter in the default time zone, giving midnight of that day;
     * text that does not match the pattern is rethrown as IllegalArgumentException carrying the
     * original ParseException.
     */
    public Calendar getReleaseDateAsCalendar() {

        Date date = null;
        try{
            date = formatter.parse(releaseDate);
        }catch(ParseException e){
            throw new IllegalArgumentException("Unparseable release date: " + releaseDate, e);
        }
        Calendar returnCal = Calendar.getInstance();
        returnCal.setTime(date);
        return returnCal;
    }

    public String getVersion() {
        return version;
    }

    public void setReleaseDate(String date) {
        this.releaseDate = date;
    }

    public void setShouldForceUpdate(Boolean shouldForceUpdate) {
        this.shouldForceUpdate = shouldForceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean shouldForceUpdate() {
        return shouldForceUpdate;
    }
}
