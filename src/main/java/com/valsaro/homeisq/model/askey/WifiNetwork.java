/*
 * Holds the settings of one Wi-Fi radio interface as strings read from XML and turns them back
 * into a semicolon-separated command string. parse fills the fields from child elements and
 * records the interface's band in frequencies. clone copies everything for editing but gives the
 * copy its own frequencies set. Hidden networks are refused: setHidden throws for true, and
 * isHidden and isDefaultNetwork always return false.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WifiNetwork extends XmlObjectParser
        implements com.valsaro.homeisq.model.Command, com.valsaro.homeisq.model.WifiNetwork {

    /**
     * Compared in hasDefaultName against the SSID of the matching interface.
     */
    public static final String DEFAULT_2_4_GHZ_SSID = "ExampleWiFi-2.4GHz";
    public static final String DEFAULT_5_GHZ_SSID = "ExampleWiFi-5GHz";

    /**
     * Returned by isUpdatable, so every instance reports true.
     */
    private static final Boolean isUpdatable = true;

    private String chMode;
    private String chWidth;
    private String channel;
    private String countryCode;
    private String enable;
    private String ifName;
    /**
     * Starts empty and gains the band of each ifname element that parse reads. setFrequencies can
     * replace it, even with null.
     */
    private HashSet<String> frequencies = new HashSet<>();
    private com.valsaro.homeisq.model.SecuritySettings security;
    private String ssid;
    private String ssidHidden;

    public String getChMode() {
        return chMode;
    }

    public String getChWidth() {
        return chWidth;
    }

    public String getChannel() {
        return channel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEnable() {
        return enable;
    }

    public void setFrequencies(HashSet<String> frequencies) {
        this.frequencies = frequencies;
    }

    public HashSet<String> getFrequencies() {
        return frequencies;
    }

    public String getIdentifier() {
        return ifName;
    }

    public com.valsaro.homeisq.model.SecuritySettings getSecurity() {
        return security;
    }

    /**
     * Only false is accepted, and it changes nothing, because no field records hidden state.
     */
    public void setHidden(boolean isHidden) {
        if (isHidden) {
            throw new UnsupportedOperationException(
                    "AskeyWifiNetwork does not support hidden networks");
        }
    }

    public void setSecurity(com.valsaro.homeisq.model.SecuritySettings profile) {
        security = profile;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidHidden() {
        return ssidHidden;
    }

    /**
     * Trims surrounding whitespace, the same as parse does. A null argument throws
     * NullPointerException.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid.trim();
    }

    public boolean isDefaultNetwork() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    /**
     * True only for wlan1 with the 2.4 GHz default SSID, or wlan0 with the 5 GHz default SSID.
     * Because && binds tighter than ||, each pair is checked as a unit. Interface names compare
     * case-sensitively here, unlike the band check in parse.
     */
    public boolean hasDefaultName() {
        return "wlan1".equals(ifName) && DEFAULT_2_4_GHZ_SSID.equals(ssid) ||
                "wlan0".equals(ifName) && DEFAULT_5_GHZ_SSID.equals(ssid);
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The loop stops at the first END_TAG that next() returns, so readString and skip must
        // consume each child's own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            switch (name) {
                case "enable":
                    enable = readString(parser, name);
                    break;
                case "ifname":
                    // ifName keeps the text exactly as read. The set keeps one entry per band, so
                    // a repeated ifname for the same radio adds nothing.
                    String text = readString(parser, name);
                    ifName = text;
                    // wlan0 is the 5 GHz radio, any other interface is 2.4 GHz
                    String band = "wlan0".equalsIgnoreCase(text)?"5":"2.4";
                    frequencies.add(band);
                    break;
                case "ssid":
                    // Trimmed so that values from parse and from setSsid are stored in the same
                    // form.
                    ssid = readString(parser, name).trim();
                    break;
                case "channel":
                    channel = readString(parser, name);
                    break;
                case "ch_mode":
                    chMode = readString(parser, name);
                    break;
                case "ch_width":
                    chWidth = readString(parser, name);
                    break;
                case "ssid_hidden":
                    ssidHidden = readString(parser, name);
                    break;
                case "country_code":
                    countryCode = readString(parser, name);
                    break;
                default:
                    skip(parser);
            }
        }

    }

    /**
     * Joins eight fields in a fixed order, each followed by ';'. A null field appears as the text
     * null. Security and frequencies are not included.
     */
    public String toAskeyString() {
        return ifName + ";" + enable + ";" + ssid + ";" + channel +
                ";" + chMode + ";" + chWidth + ";" + ssidHidden + ";" + countryCode + ";";
    }

    public com.valsaro.homeisq.model.WifiNetwork clone(){
        // returns a fresh instance with the same settings; the security profile is shared
        WifiNetwork copy = new WifiNetwork();
        copy.chMode = chMode;
        copy.chWidth = chWidth;
        copy.channel = channel;
        copy.countryCode = countryCode;
        copy.enable = enable;
        copy.ifName = ifName;
        // A new set is made so that changes to the copy's bands do not reach this object. A null
        // set stays null.
        copy.frequencies = frequencies == null ? null : new HashSet<>(frequencies);
        copy.security = security;
        copy.ssid = ssid;
        copy.ssidHidden = ssidHidden;
        return copy;
    }

    public Boolean isUpdatable() {
        return isUpdatable;
    }
}
