/*
 * Holds the iccid, imei, imsi and msisdn strings reported for the SIM and device. parse fills them
 * from like-named child elements, and getters expose them. Nothing else in this class changes
 * them, and any value whose element is missing stays null on a fresh object.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.SimIdentifiers;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SimIdentity extends XmlObjectParser implements SimIdentifiers {

    String iccid;
    String imei;
    String imsi;
    String msisdn;

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The loop stops at the first END_TAG that next() returns, so readString and skip must
        // leave the parser past each child's own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "iccid":
                    iccid = readString(parser, name);
                    break;
                case "imei":
                    imei = readString(parser, name);
                    break;
                case "imsi":
                    imsi = readString(parser, name);
                    break;
                case "msisdn":
                    msisdn = readString(parser, name);
                    break;
                // Unrecognised elements go to skip, so extra tags in the reply do not disturb the
                // four fields.
                default:
                    skip(parser);
            }
        }
    }

}
