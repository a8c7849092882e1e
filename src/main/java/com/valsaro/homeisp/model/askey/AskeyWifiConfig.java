/*
 * Holds one wireless interface's security settings read from an XML element and turns part of them
 * into a semicolon-separated command string. parse walks the element's children and stores each
 * recognised tag's text in a String field, and the getters and toAskeyString read those fields.
 * Through WifiSecurity it supports only the interface name and the pre-shared key. The
 * security-mode and encryption-mode getters and setters throw UnsupportedOperationException, so
 * shared code that reads the modes, such as cloneNetwork, fails on this type.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;
import com.valsaro.homeisp.model.EncryptionMode;
import com.valsaro.homeisp.model.SecurityMode;
import com.valsaro.homeisp.model.WifiSecurity;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AskeyWifiConfig extends XmlEntity implements WifiSecurity, AskeyCommand {

    private String eapMacAuth;
    private String eapRadiusIp;
    private String eapRadiusPort;
    private String eapRadiusSecret;
    private String ifName;
    /**
     * Raw text of the secu_mode tag; it is separate from getSecurityMode, which throws instead of
     * returning a SecurityMode.
     */
    private String securityMode;
    private String wapAuthTimeout;
    private String wpaCipher;
    private String wpaKeyInterval;
    private String wpaPreSharedKey;

    public String getEapMacAuth() {
        return eapMacAuth;
    }

    public String getEapRadiusIp() {
        return eapRadiusIp;
    }

    public String getEapRadiusPort() {
        return eapRadiusPort;
    }

    public String getEapRadiusSecret() {
        return eapRadiusSecret;
    }

    @Override
    public EncryptionMode getEncryptionMode() {
        throw new UnsupportedOperationException("Askey doesn't support encryption mode");
    }

    @Override
    public String getIdentifier() {
        // The WifiSecurity identifier is the interface name read from the ifname tag, and
        // setIdentifier writes the same field.
        return ifName;
    }

    @Override
    public SecurityMode getSecurityMode() {
        throw new UnsupportedOperationException("Askey doesn't support security mode");
    }

    public String getWapAuthTimeout() {
        return wapAuthTimeout;
    }

    public String getWpaCipher() {
        return wpaCipher;
    }

    public String getWpaKeyInterval() {
        return wpaKeyInterval;
    }

    @Override
    public String getWpaPreSharedKey() {
        return wpaPreSharedKey;
    }

    @Override
    public void parse(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        // Expects the parser on the enclosing element's start tag. The loop stops at the first
        // END_TAG that next() returns, so readString and skip must leave the parser past each
        // child's end tag; the end tag that stops the loop is then the enclosing element's own.
        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
            // Text, whitespace and other non-start events between children are passed over.
            if (xmlPullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = xmlPullParser.getName();
            // Tags match case-sensitively, so wpa_PSK must keep its capitals. A tag that appears
            // twice leaves the later value, and a tag that never appears leaves its field null.
            switch (name) {
                case "wap_auth_tmout":
                    wapAuthTimeout = readString(xmlPullParser, name);
                    break;
                case "eap_radius_ip":
                    eapRadiusIp = readString(xmlPullParser, name);
                    break;
                case "eap_radius_port":
                    eapRadiusPort = readString(xmlPullParser, name);
                    break;
                case "ifname":
                    ifName = readString(xmlPullParser, name);
                    break;
                case "eap_radius_secret":
                    eapRadiusSecret = readString(xmlPullParser, name);
                    break;
                case "wpa_key_interval":
                    wpaKeyInterval = readString(xmlPullParser, name);
                    break;
                case "secu_mode":
                    securityMode = readString(xmlPullParser, name);
                    break;
                case "wpa_cipher":
                    wpaCipher = readString(xmlPullParser, name);
                    break;
                case "eap_mac_auth":
                    eapMacAuth = readString(xmlPullParser, name);
                    break;
                case "wpa_PSK":
                    wpaPreSharedKey = readString(xmlPullParser, name);
                    break;
                default:
                    // Any tag not listed above goes to skip and sets no field.
                    skip(xmlPullParser);
            }
        }
    }

    @Override
    public void setEncryptionMode(EncryptionMode encryptionMode) {
        throw new UnsupportedOperationException("Askey doesn't support encryption mode");
    }

    @Override
    public void setIdentifier(String identidfier) {
        ifName = identidfier;
    }

    @Override
    public void setSecurityMode(SecurityMode securityMode) {
        throw new UnsupportedOperationException("Askey doesn't support security mode");
    }

    @Override
    public void setWpaPreSharedKey(String wpaPreSharedKey) {
        this.wpaPreSharedKey = wpaPreSharedKey;
    }

    @Override
    public String toAskeyString() {
        // Joins interface name, key, cipher and key interval, each followed by ';'. With x, k, c
        // and 60 the result is x;k;c;60; and string concatenation turns a null field into the text
        // null, e.g. x;k;null;60;.
        return ifName + ";" + wpaPreSharedKey + ";" + wpaCipher + ";" + wpaKeyInterval + ";";
    }
}
