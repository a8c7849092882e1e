/*
 * Base for objects that read themselves from an XML pull parser, with shared reading helpers.
 * parseObjectsFromXml scans a response, stores the module_result text as the status, then makes
 * one instance of the given subclass per item element and hands the parser to that instance's
 * parse method. Subclass parse methods read leaf children with readString and pass the rest to
 * skip; both consume a child through its end tag, which keeps the item loop aligned.
 */
package com.valsaro.homeisq.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class XmlObjectParser {

    protected abstract void parse(XmlPullParser parser) throws XmlPullParserException,
            IOException;

    /**
     * Null or empty xml gives a response with an empty item list and no status. Any parser, I/O or
     * instantiation exception stops reading, but items added before it are still set on the
     * response.
     */
    public static <T extends XmlObjectParser> ListResponse parseObjectsFromXml(String xml, Class<T> cmdClass) {

        List list = new ArrayList();
        ListResponse response = new ListResponse();

        if (xml != null && !xml.isEmpty()) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(false);
                XmlPullParser parser = factory.newPullParser();

                parser.setInput(new StringReader(xml));
                int event = parser.next();

                // Advance to the first item (or the end of the command), picking up the module result on the way
                while (!((parser.getName() != null && parser.getName().equals("item")) || (parser.getName() != null && parser
                        .getName().equals("command")
                        && event == XmlPullParser.END_TAG))) {

                    if (parser.getName() != null && parser.getName().equals("module_result")) {

                        String status = readString(parser, "module_result");
                        response.setStatus(status);
                    }
                    event = parser.next();
                }

                // Stops at the first end tag seen between items, which is the closing tag of the
                // element holding them; if the first loop stopped on the command end tag, no items
                // are read.
                while (event != XmlPullParser.END_TAG) {
                    // Text between items, such as whitespace, is passed over.
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        event = parser.next();
                        continue;
                    }
                    T cmd = null;
                    String name = parser.getName();

                    if (name.equals("item")) {
                        // Needs a public no-argument constructor on the subclass; parse returns
                        // with the parser on the item's end tag.
                        cmd = cmdClass.newInstance();
                        cmd.parse(parser);
                        list.add(cmd);
                    } else {
                        skip(parser);
                    }

                    event = parser.next();
                }
            } catch (XmlPullParserException | IOException | IllegalAccessException | InstantiationException e) {
            }
        }

        response.setItems(list);
        return response;
    }

    protected static String readString(XmlPullParser parser, String tagName)
            throws IOException,
            XmlPullParserException {

        String val = "";
        parser.require(XmlPullParser.START_TAG, null, tagName);
        val = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, tagName);
        return val;
    }

    protected static String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {

        String result = "";
        // For an enable element holding 1, the text is "1" and nextTag leaves the parser on the
        // end tag; an element with no text is already at its end tag, so "" is returned and
        // readString's end check still holds.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    protected static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {

        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return;
        }
        // Counts nesting from the current start tag and returns on its matching end tag; on any
        // other event the method returns without moving the parser.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
