/*
 * Holds cellular signal readings, parsed as strings from the children of an XML item and exposed
 * through the SignalMetrics getters.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.SignalMetrics;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Values are kept exactly as read, with no numeric conversion.
 */
public class CellSignalInfo extends XmlObjectParser implements SignalMetrics {
    /**
     * Each field stays null when its element is absent from the item.
     */
    String cgi;
    String cid;
    String cqi;
    String pband;
    String pbw;
    String rsrp;
    String rsrq;
    String rssi;
    String sinr;
    String tac;

    @Override
    public String getCgi() {
        return cgi;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getCqi() {
        return cqi;
    }

    @Override
    public String getPband() {
        return pband;
    }

    @Override
    public String getPbw() {
        return pbw;
    }

    @Override
    public String getRsrp() {
        return rsrp;
    }

    @Override
    public String getRsrq() {
        return rsrq;
    }

    @Override
    public String getRssi() {
        return rssi;
    }

    @Override
    public String getSinr() {
        return sinr;
    }

    @Override
    public String getTac() {
        return tac;
    }

    /**
     * Reads nine elements; cgi is not among them and is set only through setCgi. Other children
     * are skipped whole, so the loop ends on the item's end tag.
     */
    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            name = parser.getName();

            switch (name) {
                case "cid":
                    cid = readString(parser, name);
                    break;
                case "cqi":
                    cqi = readString(parser, name);
                    break;
                case "tac":
                    tac = readString(parser, name);
                    break;
                // Element names differ from the fields here: band fills pband and bandw fills pbw.
                case "band":
                    pband = readString(parser, name);
                    break;
                case "rsrp":
                    rsrp = readString(parser, name);
                    break;
                case "rsrq":
                    rsrq = readString(parser, name);
                    break;
                case "rssi":
                    rssi = readString(parser, name);
                    break;
                case "sinr":
                    sinr = readString(parser, name);
                    break;
                case "bandw":
                    pbw = readString(parser, name);
                    break;
                default:
                    skip(parser);
            }
        }
    }

    /**
     * The only setter in the class, since parse never fills cgi.
     */
    public void setCgi(String cgi) {
        this.cgi = cgi;
    }
}
