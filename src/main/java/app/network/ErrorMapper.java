/*
 * Turns an HTTP status code into an app exception: 423, 403 and 401 each get their own type, and
 * any other code returns the given fallback.
 */
package app.network;

import app.errors.AccountLockedException;
import app.errors.AuthException;
import app.errors.ForbiddenException;

public class ErrorMapper {
    public static Exception mapError(Integer code, Exception fallback) {
        if(code == 423) {
            return new AccountLockedException();
        }

        if(code == 403) {
            return new ForbiddenException();
        }

        if(code == 401) {
            return new AuthException();
        }

        return fallback;
    }
}
