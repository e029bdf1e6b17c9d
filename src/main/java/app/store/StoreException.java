/*
 * Store error built from a message, a cause, or both, each passed straight to BaseException.
 */
package app.store;

import app.error.BaseException;

public final class StoreException extends BaseException {
    public StoreException(String message) {
        super(message);
    }

    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public StoreException(Throwable cause) {
        super(cause);
    }
}
