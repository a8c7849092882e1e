/*
 * Holds the cgi and serv_idx values that parse reads from one XML item; other children are
 * skipped, and a missing child leaves its field null.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CgiServIdxInfo extends XmlEntity{

       public String getCgi() {
        return cgi;
    }

    public void setCgi(String cgi) {
        this.cgi = cgi;
    }

    /**
     * The field is package-private, so classes in this package can also read and write it without
     * the accessors.
     */
    String cgi;

    public String getServ_idx() {
        return serv_idx;
    }

    public void setServ_idx(String serv_idx) {
        this.serv_idx = serv_idx;
    }

    String serv_idx;

/**
 * parseObjectsFromXml calls this with the parser on the item's start tag, and it returns on the
 * item's end tag.
 */
@Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Known children must hold only text. Unknown tags are consumed by skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            switch (tag) {
                case "cgi":
                    cgi = readString(parser, tag);
                    break;
                case "serv_idx":
                    serv_idx = readString(parser, tag);
                    break;
                default:
                    skip(parser);
            }
        }
    }
}
