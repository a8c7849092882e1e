/*
 * Reads a cellular status XML element into five string fields by walking its child elements with a
 * pull parser, and exposes them through getters and setters. parse fills the fields from matching
 * child tags and skips any other tag. The setters let callers fill or override the same fields
 * without XML. A field whose tag never appears stays null.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CellularStatus extends XmlEntity {

    String plmnName;

    String roamStatus;

    String signalLevel;

    String simStatus;

    String techStatus;


    public String getPlmnName() {
        return plmnName;
    }

    public String getRoamStatus() {
        return roamStatus;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public String getSimStatus() {
        return simStatus;
    }

    public String getTechStatus() {
        return techStatus;
    }


    @Override
    public void parse( XmlPullParser parser ) throws XmlPullParserException, IOException {
        // The loop ends at the first END_TAG that next() returns, so each child must be consumed
        // whole by readString or skip; otherwise its own end tag would stop parsing early.
        while ( parser.next() != XmlPullParser.END_TAG ) {
            if ( parser.getEventType() != XmlPullParser.START_TAG ) {
                continue;
            }
            String name = parser.getName();

            switch ( name ) {
                case "tech_status":
                    // Keeps the text before the first underscore, so "LTE_ABC" becomes "LTE"; text
                    // with no underscore is kept whole.
                    techStatus = readString( parser, name ).split( "_" )[ 0 ];
                    break;

                case "signal_level":
                    signalLevel = readString( parser, name );
                    break;

                case "sim_status":
                    simStatus = readString( parser, name );
                    break;

                case "plmn_name":
                    plmnName = readString( parser, name );
                    break;

                case "roam_status":
                    roamStatus = readString( parser, name );
                    break;

                default:
                    skip( parser );
                    break;
            }
        }
    }

    public void setPlmnName( String plmnName ) {
        this.plmnName = plmnName;
    }

    public void setRoamStatus( String roamStatus ) {
        this.roamStatus = roamStatus;
    }

    public void setSignalLevel( String signalLevel ) {
        this.signalLevel = signalLevel;
    }

    public void setSimStatus( String simStatus ) {
        this.simStatus = simStatus;
    }

    public void setTechStatus( String techStatus ) {
        this.techStatus = techStatus;
    }
}
