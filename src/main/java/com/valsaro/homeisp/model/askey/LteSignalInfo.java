/*
 * Holds the cell signal readings of one XML item as raw strings and exposes them through
 * CellMetrics. parse fills cid, cqi, tac, rsrp, rsrq, rssi and sinr from children of the same
 * name, pband from band and pbw from bandw. cgi is never read from XML; only setCgi or direct
 * package access sets it.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.CellMetrics;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LteSignalInfo extends XmlEntity implements CellMetrics {

    @Override
    public String getCgi() {
        return cgi;
    }

    @Override
    public String getTac() {
        return tac;
    }

    String cgi;

    /**
     * Values are stored unparsed. A missing child leaves its field null, and an empty one gives
     * "".
     */
    String cid;
    String cqi;
    String tac;
    String pband;
    String rsrp;
    String rsrq;
    String rssi;
    String sinr;
    String pbw;

    /**
     * cgi is the only field with a setter, so it is the one value callers outside the package can
     * supply after parsing.
     */
    public void setCgi(String cgi) {
        this.cgi = cgi;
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
    public String getPbw() {
        return pbw;
    }
    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
    // Each known child must hold only text. A nested element in one throws, which stops the whole
    // list parse with the items read so far.
    while (parser.next() != XmlPullParser.END_TAG) {
        // Text and other non-start events between children are passed over.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            continue;
        }

        String tag = parser.getName();

        switch (tag) {
            case "cid":
                cid = readString(parser, tag);
                break;
            case "cqi":
                cqi = readString(parser, tag);
                break;
            case "tac":
                tac = readString(parser, tag);
                break;
            // The XML child is named band, but its value goes into pband; bandw likewise goes into
            // pbw.
            case "band":
                pband = readString(parser, tag);
                break;
            case "rsrp":
                rsrp = readString(parser, tag);
                break;
            case "rsrq":
                rsrq = readString(parser, tag);
                break;
            case "rssi":
                rssi = readString(parser, tag);
                break;
            case "sinr":
                sinr = readString(parser, tag);
                break;
            case "bandw":
                pbw = readString(parser, tag);
                break;
            default:
                skip(parser);
        }
    }
}
}
