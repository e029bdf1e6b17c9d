/*
 * Always throws a SerializationException naming the field index and never returns normally; index
 * 5 gives "An unknown field for index 5".
 */
package app.serialization;

import kotlinx.serialization.SerializationException;

public abstract class UnknownFields {
    public static final Void throwUnknownField(int index) {
        throw new SerializationException("An unknown field for index " + index);
    }
}
