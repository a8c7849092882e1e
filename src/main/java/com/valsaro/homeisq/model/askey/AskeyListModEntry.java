/*
 * Holds an enable flag and a list_mod value read from an XML item, skipping other children, and
 * writes both in semicolon form.
 */
package com.valsaro.homeisq.model.askey;

import com.valsaro.homeisq.model.Command;
import com.valsaro.homeisq.model.ListEnableSettings;
import com.valsaro.homeisq.model.XmlObjectParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Relies on the default constructor for creation by parseObjectsFromXml.
 */
public class AskeyListModEntry extends XmlObjectParser implements Command, ListEnableSettings {
    private String enable;
    private String listMod;

    @Override
    public String getEnable() {
        return enable;
    }

    @Override
    public String getListMod() {
        return listMod;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name;

        // Ends on the item's end tag because readString and skip each consume a child fully.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            name = parser.getName();

            switch (name) {
                case "enable":
                    enable = readString(parser, name);
                    break;
                case "list_mod":
                    listMod = readString(parser, name);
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
    public void setListMod(String listMod) {
        this.listMod = listMod;
    }

    @Override
    public String toAskeyString() {
        // Fixed order, enable then listMod: enable "1" and listMod "0" give "1;0;", and an unset
        // field prints as "null".
        return enable + ";" + listMod + ";";
    }

}
