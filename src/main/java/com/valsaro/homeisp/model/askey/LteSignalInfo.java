package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.CellMetrics;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Values are kept as the raw strings from the response. No unit conversion or number parsing is
 * done.
 */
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

    String cid;
    String cqi;
    String tac;
    String pband;
    String rsrp;
    String rsrq;
    String rssi;
    String sinr;
    String pbw;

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
    // Each child must hold only text. A nested element throws, which stops the whole list parse
    // with the items read so far.
    while (parser.next() != XmlPullParser.END_TAG) {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            continue;
        }

        String tag = parser.getName();
        String value = readString(parser, tag);

        switch (tag) {
            case "cid":
                cid = value;
                break;
            case "cqi":
                cqi = value;
                break;
            case "tac":
                tac = value;
                break;
            // The `band` tag fills pband.
            case "band":
                pband = value;
                break;
            case "rsrp":
                rsrp = value;
                break;
            case "rsrq":
                rsrq = value;
                break;
            case "rssi":
                rssi = value;
                break;
            case "sinr":
                sinr = value;
                break;
            // The `bandw` tag fills pbw.
            case "bandw":
                pbw = value;
                break;
            // No `cgi` case exists here, so cgi is set only through setCgi.
            default:
                skip(parser);
        }
    }
}
}
