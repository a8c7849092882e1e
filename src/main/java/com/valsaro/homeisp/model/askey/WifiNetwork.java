/*
 * Models one wireless network: parse reads its settings from XML, the setters and cloneNetwork let
 * callers edit a copy, and toAskeyString writes the editable settings back as a
 * semicolon-separated command. The interface name doubles as the identifier and decides the
 * frequency band, with wlan0 treated as 5 GHz and any other name as 2.4 GHz. Security and
 * frequencies are kept on the object but are not part of the command string.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;
import com.valsaro.homeisp.model.WifiSecurity;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WifiNetwork extends XmlEntity implements AskeyCommand, com.valsaro.homeisp.model.WifiNetwork {

    /**
     * Paired with wlan1 in hasDefaultName, just as the 5 GHz name below is paired with wlan0.
     */
    public static final String DEFAULT_2_4_GHZ_SSID = "TMobileWiFi-2.4GHz";

    public static final String DEFAULT_5_GHZ_SSID = "TMobileWiFi-5GHz";

    /**
     * The same Boolean.TRUE is returned for every instance, so these networks always report
     * themselves as updatable.
     */
    private static final Boolean isUpdatable = Boolean.TRUE;

    private String chMode;

    private String chWidth;

    private String channel;

    private String countryCode;

    private String enable;

    private HashSet<String> frequencies = new HashSet<>();

    private String ifName;

    private WifiSecurity security;

    private String ssid;

    private String ssidHidden;


    /**
     * cloneNetwork throws no checked exception, so the declared CloneNotSupportedException never
     * comes from this method.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a copy of this network. All fields are copied, and frequencies is copied into a
        // new set.
        return cloneNetwork();
    }


    public String getChMode() {
        return this.chMode;
    }


    public String getChWidth() {
        return this.chWidth;
    }


    public String getChannel() {
        return this.channel;
    }


    public String getCountryCode() {
        return this.countryCode;
    }


    @Override
    public String getEnable() {
        return this.enable;
    }


    @Override
    public HashSet<String> getFrequencies() {
        return this.frequencies;
    }


    @Override
    public String getIdentifier() {
        return this.ifName;
    }


    @Override
    public WifiSecurity getSecurity() {
        return this.security;
    }


    @Override
    public String getSsid() {
        return this.ssid;
    }


    public String getSsidHidden() {
        return this.ssidHidden;
    }


    /**
     * && binds tighter than ||, so this is true only for wlan1 with the 2.4 GHz default name or
     * for wlan0 with the 5 GHz default name. Here the interface name is compared case-sensitively,
     * unlike in parse.
     */
    @Override
    public boolean hasDefaultName() {
        return "wlan1".equals( this.ifName ) && DEFAULT_2_4_GHZ_SSID.equals( this.ssid ) ||
                "wlan0".equals( this.ifName ) && DEFAULT_5_GHZ_SSID.equals( this.ssid );
    }


    @Override
    public boolean isDefaultNetwork() {
        return false;
    }


    @Override
    public boolean isHidden() {
        return false;
    }


    @Override
    public Boolean isUpdatable() {
        return isUpdatable;
    }


    @Override
    public void parse( XmlPullParser parser )
        throws XmlPullParserException,
            IOException {

        while ( parser.next() != XmlPullParser.END_TAG ) {
            if ( parser.getEventType() != XmlPullParser.START_TAG ) {
                continue;
            }
            String name = parser.getName();

            switch ( name ) {
                case "ifname":
                    String value = readString( parser, name );
                    this.ifName = value;
                    // Adds to the set rather than replacing it, so a second ifname tag can leave
                    // both "5" and "2.4" in frequencies.
                    this.frequencies.add( "wlan0".equalsIgnoreCase( value ) ? "5" : "2.4" );
                    break;

                case "channel":
                    this.channel = readString( parser, name );
                    break;

                case "enable":
                    this.enable = readString( parser, name );
                    break;

                case "ch_mode":
                    this.chMode = readString( parser, name );
                    break;

                case "ch_width":
                    this.chWidth = readString( parser, name );
                    break;

                case "ssid_hidden":
                    this.ssidHidden = readString( parser, name );
                    break;

                case "country_code":
                    this.countryCode = readString( parser, name );
                    break;

                case "ssid":
                    this.ssid = readString( parser, name ).trim();
                    break;

                default:
                    skip( parser );
                    break;
            }
        }
    }


    /**
     * Stores the given set itself, so later changes the caller makes to it also change this
     * network's frequencies.
     */
    @Override
    public void setFrequencies( HashSet<String> frequencies ) {
        this.frequencies = frequencies;
    }


    @Override
    public void setHidden( boolean isHidden ) {
        // Only true is refused; false is accepted and changes nothing, which matches isHidden
        // always returning false.
        if ( isHidden ) {
            throw new UnsupportedOperationException( "AskeyWifiNetwork does not support hidden networks" );
        }
    }


    @Override
    public void setSecurity( WifiSecurity security ) {
        this.security = security;
    }


    @Override
    public void setSsid( String ssid ) {
        this.ssid = ssid.trim();
    }


    @Override
    public String toAskeyString() {
        // Writes eight fields in a fixed order, each followed by a semicolon. A field never set is
        // written as the text null, since string concatenation turns null into "null".
        return ifName + ";" + enable + ";" + ssid + ";" + channel + ";" +
                chMode + ";" + chWidth + ";" + ssidHidden + ";" + countryCode + ";";
    }


    @Override
    public com.valsaro.homeisp.model.WifiNetwork cloneNetwork() {
        WifiNetwork copy = new WifiNetwork();
        copy.chMode = this.chMode;
        copy.chWidth = this.chWidth;
        copy.channel = this.channel;
        copy.countryCode = this.countryCode;
        copy.enable = this.enable;
        // A new set keeps band changes on the copy from reaching the original, while security is
        // shared by reference between both.
        copy.frequencies = new HashSet<>( this.frequencies );
        copy.ifName = this.ifName;
        copy.security = this.security;
        copy.ssid = this.ssid;
        copy.ssidHidden = this.ssidHidden;
        return copy;
    }
}
