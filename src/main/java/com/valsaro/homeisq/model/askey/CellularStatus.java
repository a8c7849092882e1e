/*
 * Holds five cellular status strings: plmn name, roaming, signal level, SIM and technology. parse
 * fills them from the matching child elements of one XML element, and the setters can also set
 * them. A field whose element is absent keeps its previous value, which is null on a fresh object.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CellularStatus extends XmlObjectParser {
    String plmnName;
    String roamStatus;
    String signalLevel;
    String simStatus;
    String techStatus;

    public String getPlmnName() {
        return plmnName;
    }

    public String getRoamStatus() {
        return roamStatus;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public String getSimStatus() {
        return simStatus;
    }

    public String getTechStatus() {
        return techStatus;
    }

    public void setPlmnName(String plmnName) {
        this.plmnName = plmnName;
    }

    public void setRoamStatus(String roamStatus) {
        this.roamStatus = roamStatus;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSimStatus(String simStatus) {
        this.simStatus = simStatus;
    }

    public void setTechStatus(String techStatus) {
        this.techStatus = techStatus;
    }

    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The loop ends on the first END_TAG that next() returns, so each child's end tag must be
        // consumed inside readString or skip. Otherwise the first child's close would end parsing.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "plmn_name":
                    this.plmnName = readString(parser, name);
                    break;
                case "roam_status":
                    this.roamStatus = readString(parser, name);
                    break;
                case "signal_level":
                    this.signalLevel = readString(parser, name);
                    break;
                case "sim_status":
                    this.simStatus = readString(parser, name);
                    break;
                case "tech_status":
                    // Only the text before the first underscore is kept, so LTE_CA becomes LTE and
                    // a value with no underscore stays whole. An empty value or one starting with
                    // an underscore gives an empty string.
                    this.techStatus = readString(parser, name).split("_")[0];
                    break;
                // Any other child element is handed to skip, and no field changes.
                default:
                    skip(parser);
            }
        }
    }
}
