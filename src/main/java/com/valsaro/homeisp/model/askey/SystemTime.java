/*
 * Reads the text of a time child element from XML into a single string, kept as given without
 * turning it into a date. Other children are skipped, and setTime can set the value directly.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SystemTime extends XmlEntity {

    private String time;


    public String getTime() {
        return this.time;
    }


    @Override
    public void parse( XmlPullParser parser ) throws XmlPullParserException, IOException {

        while( parser.next()!=XmlPullParser.END_TAG ) {

            if( parser.getEventType()!= XmlPullParser.START_TAG ) {
                continue;
            }

            String name = parser.getName();

            switch ( name ) {
                case "time":
                    // If time appears more than once, the last value read wins.
                    time = readString( parser, name );
                    break;

                default:
                    skip( parser );
                    break;
            }

        }

    }


    public void setTime( String time ) {
        this.time = time;
    }
}
