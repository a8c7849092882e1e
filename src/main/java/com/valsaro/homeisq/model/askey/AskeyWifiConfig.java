/*
 * Holds one Askey wireless interface's security settings, filled from an XML element by parse and
 * written back out by toAskeyString. parse walks the element's children with an XmlPullParser and
 * stores each recognised child's text in a matching string field. The identifier and pre-shared
 * key can then be replaced through the SecuritySettings setters before serialising. The
 * security-mode and encryption-mode accessors always throw UnsupportedOperationException, so
 * callers holding a SecuritySettings must not call them on this type.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.Command;
import com.valsaro.homeisq.model.EncryptionMode;
import com.valsaro.homeisq.model.SecurityMode;
import com.valsaro.homeisq.model.SecuritySettings;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AskeyWifiConfig extends XmlObjectParser implements SecuritySettings, Command {
    private String eapMacAuth;
    private String eapRadiusIp;
    private String eapRadiusPort;
    private String eapRadiusSecret;
    private String ifName;
    /**
     * Filled from the secu_mode element but not exposed: getSecurityMode throws instead of
     * converting this value.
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

    /**
     * Throws on every call, whatever was parsed; setEncryptionMode, getSecurityMode and
     * setSecurityMode do the same.
     */
    @Override
    public EncryptionMode getEncryptionMode() {
        throw new UnsupportedOperationException("Askey doesn't support encryption mode");
    }

    @Override
    public String getIdentifier() {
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
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        String key;
        while(true)
        {
            switch (parser.next())
            {
                case XmlPullParser.START_TAG:
                    key = parser.getName();
                    switch(key)
                    {
                        case "wpa_PSK":
                            wpaPreSharedKey = readString(parser, key);
                            break;
                        case "wpa_cipher":
                            wpaCipher = readString(parser, key);
                            break;
                        case "wpa_key_interval":
                            wpaKeyInterval = readString(parser, key);
                            break;
                        case "wap_auth_tmout":
                            wapAuthTimeout = readString(parser, key);
                            break;
                        case "ifname":
                            ifName = readString(parser, key);
                            break;
                        case "secu_mode":
                            securityMode = readString(parser, key);
                            break;
                        case "eap_mac_auth":
                            eapMacAuth = readString(parser, key);
                            break;
                        case "eap_radius_ip":
                            eapRadiusIp = readString(parser, key);
                            break;
                        case "eap_radius_port":
                            eapRadiusPort = readString(parser, key);
                            break;
                        case "eap_radius_secret":
                            eapRadiusSecret = readString(parser, key);
                            break;
                        default:
                            skip(parser);
                            break;
                    }
                    continue;
                // Reached at the enclosing element's end tag, which leaves the parser positioned
                // there for the caller.
                case XmlPullParser.END_TAG:
                    return;
                default:
                    continue;
            }
        }
    }

    @Override
    public void setEncryptionMode(EncryptionMode mode) {
        throw new UnsupportedOperationException("Askey doesn't support encryption mode");
    }


    @Override
    public void setIdentifier(String ifName) {
        this.ifName = ifName;
    }

    @Override
    public void setSecurityMode(SecurityMode mode) {
        throw new UnsupportedOperationException("Askey doesn't support security mode");
    }

    @Override
    public void setWpaPreSharedKey(String wpaPreSharedKey) {
        this.wpaPreSharedKey = wpaPreSharedKey;
    }

    /**
     * Joins name, key, cipher and key interval with ';' and adds a trailing ';'. For example,
     * ifName wl0, key abc123, cipher aes and interval 3600 give wl0;abc123;aes;3600; . An unset
     * field is concatenated as the text null. The EAP fields and the timeout are not written.
     */
    @Override
    public String toAskeyString() {
        String tab = ";";
        return ifName + tab + wpaPreSharedKey + tab + wpaCipher + tab + wpaKeyInterval + tab;
    }
}
