/*
 * Converts between the gateway's encryption text and EncryptionMode in both directions. Parsing
 * accepts exactly two case-sensitive strings and throws for anything else.
 */
package mapper;

import com.valsaro.homeisq.model.EncryptionMode;

/**
 * Maps the Nokia gateway's WPAEncryptionModes values (TR-098 names) to EncryptionMode and back.
 */
public class EncryptionModeMapper {
    public static EncryptionMode parseEncryptionMode(String encryptionModes) throws UnsupportedOidException {
        if ("AESEncryption".equals(encryptionModes)) {
            return EncryptionMode.Aes;
        } else if ("TKIPandAESEncryption".equals(encryptionModes)) {
            return EncryptionMode.TkipAes;
        }
        // Null or any other text, such as "TKIPEncryption", ends here, and the message carries the
        // rejected value.
        throw new UnsupportedOidException("WPAEncryptionModes " + encryptionModes);
    }

    public static String formatEncryptionMode(EncryptionMode encryptionMode) {
        switch (encryptionMode) {
            case TkipAes:
                return "TKIPandAESEncryption";
            case Aes:
            // Aes and any other constant fall through to "AESEncryption"; a null mode throws
            // NullPointerException at the switch.
            default:
                return "AESEncryption";
        }
    }
}
