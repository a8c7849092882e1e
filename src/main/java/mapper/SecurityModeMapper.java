/*
 * Converts between the gateway's beacon-type text and SecurityMode in both directions. Parsing
 * accepts four exact, case-sensitive strings and throws UnsupportedOidException otherwise, while
 * formatting returns the matching text and falls back to the WPA2 value, so each parsed mode
 * formats back to its input.
 */
package mapper;

import com.valsaro.homeisq.model.SecurityMode;

/**
 * Maps the Nokia gateway's BeaconType values (TR-098 names) to SecurityMode and back.
 */
public class SecurityModeMapper {
    public static SecurityMode parseSecurityMode(String beaconType) throws UnsupportedOidException {
        if ("WPAand11i".equals(beaconType)) {
            return SecurityMode.WpaWpa2;
        } else if ("11i".equals(beaconType)) {
            return SecurityMode.Wpa2;
        } else if ("11iandWPA3".equals(beaconType)) {
            return SecurityMode.Wpa2Wpa3;
        } else if ("WPA3".equals(beaconType)) {
            return SecurityMode.Wpa3;
        }
        // Null or unknown text, for example "WPA2", reaches this throw.
        throw new UnsupportedOidException("BeaconType " + beaconType);
    }

    public static String formatSecurityMode(SecurityMode securityMode) {
        switch (securityMode) {
            case WpaWpa2:
                return "WPAand11i";
            case Wpa2Wpa3:
                return "11iandWPA3";
            case Wpa3:
                return "WPA3";
            case Wpa2:
            // Wpa2 and any unlisted constant give "11i"; a null mode throws NullPointerException.
            default:
                return "11i";
        }
    }
}
