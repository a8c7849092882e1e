package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.AskeyCommand;
import com.valsaro.homeisp.model.ListModSettings;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serialized as "enable;listMod;". For example, enable "1" and listMod "2" give "1;2;".
 */
public class AskeyListModConfig extends XmlEntity implements AskeyCommand, ListModSettings {

    private String enable, listMod;

    public String getEnable() {
        return enable;
    }

    public String getListMod() {
        return listMod;
    }

    @Override
    public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each child is read through readString or skip, so it leaves the parser on its own end
        // tag. The loop stops at the item's closing tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            switch (tag) {
                case "enable":
                    enable = readString(parser, tag);
                    break;
                case "list_mod":
                    listMod = readString(parser, tag);
                    break;
                // skip consumes this element, including any nested children.
                default:
                    skip(parser);
            }
        }
    }
    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setListMod(String listMod) {
        this.listMod = listMod;
    }

    /**
     * A field that was never set prints as "null".
     */
    @Override
    public String toAskeyString() {
        return enable + ";" + listMod + ";";
    }
}
