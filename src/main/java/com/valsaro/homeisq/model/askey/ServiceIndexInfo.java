/*
 * Reads cgi and serv_idx strings from the children of an XML item, skipping others; unlike the
 * Command entries, it has no Askey string form.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The default constructor serves parseObjectsFromXml, and both fields stay null when their
 * elements are missing.
 */
public class ServiceIndexInfo extends XmlObjectParser {
    String cgi;
    String serv_idx;

    public String getCgi() {
        return cgi;
    }

    public String getServ_idx() {
        return serv_idx;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {

        String name;

        // Ends on the item's end tag, as readString and skip consume each child through its own
        // end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            name = parser.getName();

            switch (name) {
                case "cgi":
                    cgi = readString(parser, name);
                    break;
                case "serv_idx":
                    serv_idx = readString(parser, name);
                    break;
                default:
                    skip(parser);
            }
        }
    }

    public void setCgi(String cgi) {
        this.cgi = cgi;
    }

    public void setServ_idx(String serv_idx) {
        this.serv_idx = serv_idx;
    }
}
