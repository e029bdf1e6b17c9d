/*
 * Reads a struct of four credential fields from a Decoder into a CredentialsResponse. Each wire
 * field gets a descriptor, and the descriptors are gathered into one object descriptor. A loop
 * then asks the struct reader for the next matched field until none is left, and finally applies
 * defaults.
 */
package app.credentials

import app.json.SerialName
import app.model.CredentialsResponse
import app.store.Decoder
import app.store.FieldDescriptor
import app.store.ObjectDescriptor
import app.store.SerialKind
import app.time.Timestamp

internal fun deserializeCredentialsResponse(deserializer: Decoder): CredentialsResponse {
    val builder = CredentialsResponse.Builder()
    val deserializerTaskAccessKeyAccessKeyId0 = FieldDescriptor(SerialKind.Text, SerialName("AccessKeyId"))
    val deserializerTaskAccessKeyExpiration1 = FieldDescriptor(SerialKind.Time, SerialName("Expiration"))
    val deserializerTaskAccessKeySecretKey2 = FieldDescriptor(SerialKind.Text, SerialName("SecretKey"))
    val deserializerTaskAccessKeySessionToken3 = FieldDescriptor(SerialKind.Text, SerialName("SessionToken"))
    val deserializerTaskDescriptor = ObjectDescriptor.build {
        field(deserializerTaskAccessKeyAccessKeyId0)
        field(deserializerTaskAccessKeyExpiration1)
        field(deserializerTaskAccessKeySecretKey2)
        field(deserializerTaskAccessKeySessionToken3)
    }
    deserializer.decodeStruct(deserializerTaskDescriptor).run {
        loop@ while (true) {
            // The index returned is compared with each descriptor's index. Null means the struct
            // has ended, and any field with no match goes through skipValue, so unknown keys don't
            // stop the loop.
            when (nextFieldIndex()) {
                deserializerTaskAccessKeyAccessKeyId0.index -> builder.accessKeyId = decodeString()
                // Expiration arrives as text and is converted with Timestamp.parse rather than
                // decoded as a time directly.
                deserializerTaskAccessKeyExpiration1.index -> builder.expiration = Timestamp.parse(decodeString())
                // The wire name SecretKey fills the builder's secretAccessKey.
                deserializerTaskAccessKeySecretKey2.index -> builder.secretAccessKey = decodeString()
                deserializerTaskAccessKeySessionToken3.index -> builder.sessionToken = decodeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.applyDefaults()
    return builder.build()
}
