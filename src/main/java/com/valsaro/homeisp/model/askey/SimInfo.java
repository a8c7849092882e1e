/*
 * Fills four SIM and device identifier strings from the child elements of one XML element and
 * returns them through the SimIdentifiers getters. Only the msisdn, imei, iccid and imsi tags are
 * stored and every other child is skipped. An identifier whose tag is absent stays null.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.SimIdentifiers;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SimInfo extends XmlEntity implements SimIdentifiers {

    String msisdn;

    String imei;

    String iccid;

    String imsi;


    @Override
    public String getIccid() {
        return iccid;
    }

    @Override
    public String getImei() {
        return imei;
    }

    @Override
    public String getImsi() {
        return imsi;
    }

    @Override
    public String getMsisdn() {
        return msisdn;
    }


    @Override
    public void parse( XmlPullParser parser ) throws IOException, XmlPullParserException {

        // Stops at the first END_TAG from next(), which is the enclosing element's end only
        // because each child is read or skipped through its own end tag; a repeated tag overwrites
        // the earlier value.
        while ( parser.next() != XmlPullParser.END_TAG ) {
            if ( parser.getEventType() != XmlPullParser.START_TAG ) {
                continue;
            }
            String name = parser.getName();

            switch ( name ) {
                case "msisdn":
                    msisdn = readString( parser, name );
                    break;

                case "imei":
                    imei = readString( parser, name );
                    break;

                case "iccid":
                    iccid = readString( parser, name );
                    break;

                case "imsi":
                    imsi = readString( parser, name );
                    break;

                default:
                    skip( parser );
            }
        }

    }
}
