package app.lantazo

import app.cash.sqldelight.db.SqlCursor

internal abstract class CursorHelper {
    companion object {
        /**
         * Returns the string at [index] of the cursor, which must not be null.
         */
        @JvmStatic
        fun SqlCursor.getNonNullString(errorMessage: String, index: Int): String {
            // A null column throws NullPointerException rather than returning a value.
            return (getString(index)!!)
        }
    }
}
