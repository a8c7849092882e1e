package app.fields;

import com.valsaro.homeisq.model.CredentialType;
import com.valsaro.homeisq.model.FieldValue;
import com.valsaro.homeisq.model.OperationResult;
import com.valsaro.homeisq.model.PasswordValidity;

import app.hsi.GatewayType;

/**
 * The rules for one credential (Wi-Fi name, Wi-Fi password or admin password) of a gateway kind:
 * its length limits, and the check of a value the user typed. Every kind has the same limits: a
 * Wi-Fi name of 1 to 32 characters, passwords of 8 to 63, printable ASCII only.
 */
public class FieldStore {
    private final FieldValue limits;

    public FieldStore(GatewayType gatewayType, CredentialType type) {
        this.limits = type == CredentialType.SSID ? new FieldValue(1, 32) : new FieldValue(8, 63);
    }

    public FieldValue getFieldValue() {
        return limits;
    }

    public OperationResult validate(String value) {
        if (value == null) {
            return new OperationResult(PasswordValidity.UNKNOWN);
        }
        if (!value.equals(value.trim())) {
            return new OperationResult(PasswordValidity.LEADING_TRAILING_SPACES);
        }
        if (value.length() < limits.getMinLength()) {
            return new OperationResult(PasswordValidity.TOO_SHORT).withDetail(String.valueOf(limits.getMinLength()));
        }
        if (value.length() > limits.getMaxLength()) {
            return new OperationResult(PasswordValidity.TOO_LONG).withDetail(String.valueOf(limits.getMaxLength()));
        }
        for (char c : value.toCharArray()) {
            if (c < 0x20 || c > 0x7e) {
                return new OperationResult(PasswordValidity.ILLEGAL_CHARACTER).withDetail(String.valueOf(c));
            }
        }
        return new OperationResult(PasswordValidity.VALID);
    }
}
