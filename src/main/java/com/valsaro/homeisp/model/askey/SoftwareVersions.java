/*
 * Carries two version strings, one for the apps and one for the modem. They are either set
 * directly through the two-argument constructor or read from XML by parse after the empty
 * constructor. parse stores the text of apps and modem child elements and skips all other
 * children, so a version not given stays null.
 */
package com.valsaro.homeisp.model.askey;

import com.valsaro.homeisp.model.ModuleVersions;
import com.valsaro.homeisp.model.XmlEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoftwareVersions extends XmlEntity implements ModuleVersions {

    String apps;

    String modem;

    public SoftwareVersions() {
    }


    /*
     * APPS version
     */
    @Override
    public String getApps() {
        return apps;
    }


    /*
     * MODEM version
     */
    @Override
    public String getModem() {
        return modem;
    }


    @Override
    public void parse( XmlPullParser parser )
        throws XmlPullParserException, IOException {

        // Only START_TAG events are acted on; the loop ends at the enclosing element's end tag
        // once each child has been read or skipped.
        while ( parser.next() != XmlPullParser.END_TAG ) {
            if ( parser.getEventType() != XmlPullParser.START_TAG ) {
                continue;
            }
            String name = parser.getName();

            switch ( name ) {

                case "apps":
                    this.apps =  readString( parser, name );
                    break;

                case "modem":
                    this.modem =  readString( parser, name );
                    break;

                default:
                    skip( parser );
                    break;
            }
        }
    }


    public SoftwareVersions( String apps, String modem ) {
        this.apps = apps;
        this.modem = modem;
    }
}
