/*
 * Holds one time string. parse reads it from a child element named time, and setTime can overwrite
 * it.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TimeSetting extends XmlObjectParser {

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The loop stops on the first END_TAG returned by next(). A second time element would
        // replace the first, and any other element is passed to skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            switch(name){
                case "time":
                    this.time = readString(parser,name);
                    break;
                default:
                    skip(parser);
            }

        }
    }
}
