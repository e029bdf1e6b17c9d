/*
 * Store error carrying only a message, forwarded to BaseException.
 */
package app.store;

import app.error.BaseException;

public final class StoreFailure extends BaseException {
    public StoreFailure(String message) {
        super(message);
    }
}
