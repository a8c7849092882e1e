/*
 * Holds the single enable value of an XML item and writes it back followed by a semicolon.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;
import com.valsaro.homeisp.model.Enableable;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EnableStatusInfo extends XmlEntity implements AskeyCommand, Enableable {

    /**
     * Stays null when the item has no enable child, and toAskeyString then returns "null;".
     */
    private String enable;

    public String getEnable() {
        return enable;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Only `enable` is kept. It must hold only text, and the loop stops at the item's closing
        // tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            // Any other child is consumed whole by skip, even when it has nested elements.
            if (tag.equals("enable")) {
                enable = readString(parser, tag);
            } else {
                skip(parser);
            }
        }
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    @Override
    public String toAskeyString() {
        // For example, enable "1" gives "1;".
        return enable +";";
    }
}
