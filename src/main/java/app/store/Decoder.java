/*
 * Hands out three reader kinds, each also a Record: an array reader from a Result, and field and
 * object readers for a Scope. readNullableInt returns a boxed Integer so an absent number can be
 * null.
 */
package app.store;

public interface Decoder {

    public interface ArrayReader extends Record {
        Integer readNullableInt();

        void skipValue();
    }

    public interface FieldReader extends Record {
        boolean isPresent();

        boolean isSet();

        String key();
    }

    public interface ObjectReader extends Record {
        boolean isEmpty();

        boolean isNull();
    }

    ArrayReader decode(Result result);

    FieldReader beginField(Scope scope);

    ObjectReader readObject(Scope scope);
}
