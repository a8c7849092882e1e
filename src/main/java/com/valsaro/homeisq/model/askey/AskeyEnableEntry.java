/*
 * Holds a single enable flag read from the enable child of an XML item, skipping any other child,
 * and writes it as the flag followed by a semicolon.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.Command;
import com.valsaro.homeisq.model.EnableSetting;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * No constructor is declared, so the default one serves parseObjectsFromXml.
 */
public class AskeyEnableEntry extends XmlObjectParser implements Command, EnableSetting {
    private String enable;

    @Override
    public String getEnable() {
        return enable;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            name = parser.getName();

            switch (name) {
                case "enable":
                    enable = readString(parser, name);
                    break;
                default:
                    skip(parser);
            }
        }
    }

    @Override
    public void setEnable(String enable) {
        this.enable = enable;
    }

    @Override
    public String toAskeyString() {
        // For enable "1" this gives "1;", and an unset flag gives "null;".
        return enable + ";";
    }

}
