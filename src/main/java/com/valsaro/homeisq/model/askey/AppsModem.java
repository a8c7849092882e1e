/*
 * Holds the apps and modem strings of a component-version report. parse fills them from the child
 * elements named apps and modem, and the two-argument constructor sets them directly.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.ComponentVersions;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppsModem extends XmlObjectParser implements ComponentVersions {

    String apps;
    String modem;

    public AppsModem(){}

    public AppsModem(String apps, String modem) {
        this.apps = apps;
        this.modem = modem;
    }

    public String getApps() {
        return apps;
    }

    public String getModem() {
        return modem;
    }

    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {

        // The loop runs until next() returns an END_TAG, which is taken as the close of the
        // enclosing element. Text and other non-start events are passed over.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch(name){
                case "apps":
                    this.apps = readString(parser,name);
                    break;
                case "modem":
                    this.modem = readString(parser,name);
                    break;
                default:
                    skip(parser);
            }
        }
    }
}
