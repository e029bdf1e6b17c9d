/*
 * Decodes an encoded byte array, passing any error and error_description values it finds to a
 * handler. parse only delegates to parseFields, which builds a two-field query, decodes the bytes
 * against it and reads field indexes in a loop, dispatching each match and skipping the rest.
 */
package app.oauth.errors;

import fields.ErrorFieldsB;
import app.store.Decoder;
import store.Field;
import store.Matchers;
import store.Query;
import store.Selector;
import wire.ByteArrayDecoder;
import wire.NameSelector;

/**
 * {@link ErrorFieldsB} reader.
 */
public abstract class ErrorFieldReaderB {

    /**
     * Parses a byte array.
     *
     * @param handler Data handler.
     * @param wire    Encoded bytes.
     */
    public static final void parse(ErrorFieldsB.Handler handler, byte[] wire) {
        parseFields(handler, wire);
    }

    private static final void parseFields(ErrorFieldsB.Handler handler, byte[] wire) {

        Decoder decoder = new ByteArrayDecoder(wire);
        Matchers.Identity identity = Matchers.Identity.INSTANCE;
        Field errorField = new Field(identity, new Selector[]{new NameSelector("error")});
        Field errorDescriptionField = new Field(identity, new Selector[]{new NameSelector("error_description")});

        Query.Companion companion = Query.Companion;
        Query.Builder builder = new Query.Builder();
        builder.add(errorField);
        builder.add(errorDescriptionField);

        // The reader reports fields by index, which the loop matches against each Field's
        // getIndex().
        Decoder.ArrayReader reader = decoder.decode(builder.build());
        Integer fieldIndex;
        do {
            fieldIndex = reader.readNullableInt();
            // A null index is the loop's only exit.
            if (fieldIndex == null) {
                break;
            } else if (fieldIndex == errorField.getIndex()) {
                handler.onError(reader.readString());
            } else if (fieldIndex == errorDescriptionField.getIndex()) {
                handler.onErrorDescription(reader.readString());
            } else {
                // Unmatched values are consumed unread so the next index read starts past them.
                reader.skipValue();
            }
        } while (true);

    }
}
