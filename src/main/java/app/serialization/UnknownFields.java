package app.serialization;

import kotlinx.serialization.n_2;

public abstract class UnknownFields {
    /**
     * Declared to return Void but never returns, because it always throws.
     */
    public static final Void throwUnknownField(int index) {
        throw new n_2("An unknown field for index " + index);
    }
}
