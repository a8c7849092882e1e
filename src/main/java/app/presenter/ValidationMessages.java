/*
 * Fills in the user-facing text for each failed check from string resources, inserting the field's
 * name and the check's supporting detail where the message takes them; SetupPresenter passes the
 * admin password title.
 */
package app.presenter;

import android.content.Context;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.model.OperationResult;

/**
 * Turns a failed field check into the message shown under the field. VALID, and any result not
 * listed, give null, which clears the error.
 */
final class ValidationMessages {

    private ValidationMessages() {
    }

    /**
     * fieldTitleId is a string resource id, and only the length and character cases read it; a
     * null result throws NullPointerException before any lookup.
     */
    static String describe(OperationResult result, Context context, int fieldTitleId) {
        switch (result.getResult()) {
            // The field title fills the first placeholder and getSupportingDetail() the second, in
            // the same order in all three formatted cases.
            case TOO_SHORT:
                return context.getString(R.string.validation_minLength,
                        context.getString(fieldTitleId), result.getSupportingDetail());
            case TOO_LONG:
                return context.getString(R.string.validation_maxLength,
                        context.getString(fieldTitleId), result.getSupportingDetail());
            case NOT_COMPLEX:
                return context.getString(R.string.validation_passwordInvalidNotComplex);
            case ILLEGAL_FIRST_CHARACTER:
                return context.getString(R.string.validation_passwordInvalidFirstCharacter);
            case ILLEGAL_CHARACTER:
                return context.getString(R.string.validation_invalidCharacter,
                        context.getString(fieldTitleId), result.getSupportingDetail());
            case LEADING_TRAILING_SPACES:
                return context.getString(R.string.validation_leadingTrailingSpaces);
            case UNKNOWN:
                return context.getString(R.string.validation_otherError);
            default:
                return null;
        }
    }
}
