/*
 * Turns an XML command reply into an ApiResponse that holds a status string and a list of
 * entities. parseObjectsFromXml takes any module_result text as the status, then creates an
 * instance of the requested subclass for each item element and calls its parse. Subclasses read
 * their children with readString, readText and skip. Each of these leaves the parser on the end
 * tag of the element it handled, which keeps the outer loop in step.
 */
package com.valsaro.homeisp.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class XmlEntity {
    // Abstract method to parse XML data
    protected abstract void parse(XmlPullParser parser) throws XmlPullParserException, IOException;

    /** Parses XML content into a list of objects of type T extending XmlEntity. */
    public static <T extends XmlEntity> ApiResponse parseObjectsFromXml(String xmlContent, Class<T> objClass) {
        List<T> objects = new ArrayList<>();
        ApiResponse response = new ApiResponse();

        // A null or empty input gives an empty item list with the status left unset.
        if (xmlContent == null || xmlContent.isEmpty()) {
            response.setItems(objects);
            return response;
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlContent));

            int eventType = parser.next();
            // Advance to the first item or the closing command tag, picking up the module result on the way
            while ((parser.getName() == null || !parser.getName().equals("item"))
                    && (parser.getName() == null || !parser.getName().equals("command") || eventType != XmlPullParser.END_TAG)) {
                if ((parser.getName() != null) && parser.getName().equals("module_result")) {
                    response.setStatus(readString(parser, "module_result"));
                }
                eventType = parser.next();
            }
            // Parse XML elements
            while (eventType != XmlPullParser.END_TAG) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("item")) {
                        // objClass needs an accessible no-argument constructor. Without one, the
                        // exception ends parsing in the catch below.
                        T obj = objClass.newInstance();
                        // parse returns on the item's end tag, so the next() below moves past it.
                        // For example,
                        // <command><module_result>ok</module_result><item>...</item><item>...</item></command>
                        // gives status ok and two items.
                        obj.parse(parser);
                        objects.add(obj);
                    } else {
                        skip(parser);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException | IllegalAccessException | InstantiationException e) {
            // Parsing errors are ignored; the items read so far are returned
        }
        response.setItems(objects);
        return response;
    }

    protected static String readString(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tag);
        String item = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, tag);
        return item;
    }

    protected static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // For an empty element, next() is already the END_TAG, so "" is returned. A child element
        // in place of text leaves the parser on that child's start tag, and readString's second
        // require then throws.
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
        // Counts nesting so that it stops on the matching end tag. For <x><y/></x>, depth goes 1,
        // 2, 1, 0.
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
