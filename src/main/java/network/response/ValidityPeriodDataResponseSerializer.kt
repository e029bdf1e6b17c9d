/*
 * Converts ValidityPeriodDataResponse to and from a three-element structure: an id, a start string
 * and a nullable end string. The descriptor's element order gives the indices that serialize,
 * deserialize and childSerializers all share. deserialize reads elements in sequence or by index
 * and tracks each one in a bitmask. It requires all three bits, so the end element must be present
 * even when its value is null.
 */
package network.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object ValidityPeriodDataResponseSerializer : GeneratedSerializer<ValidityPeriodDataResponse> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evraren.sdk.plus.internal.network.response.ValidityPeriodDataResponse") {
        element("id", String.serializer().descriptor)
        element("validFrom", String.serializer().descriptor)
        // The third element is declared nullable, so the end date may be encoded as an explicit
        // null.
        element("validTo", String.serializer().nullable.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer().nullable)

    override fun serialize(encoder: Encoder, value: ValidityPeriodDataResponse) = encoder.encodeStructure(descriptor) {
        with (value) {
            encodeStringElement(descriptor, 0, id)
            encodeStringElement(descriptor, 1, validFrom)
            // Writes either null or the string, depending on validTo.
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), validTo)
        }
    }

    override fun deserialize(decoder: Decoder): ValidityPeriodDataResponse {
        val composite = decoder.beginStructure(descriptor)
        lateinit var id: String
        lateinit var validFrom: String
        // Starts as null because the nullable decode calls take the current value as their
        // previous value.
        var validTo: String? = null
        // One bit per element that has been read
        var seen: Int
        if (composite.decodeSequentially()) {
            id = composite.decodeStringElement(descriptor, 0)
            validFrom = composite.decodeStringElement(descriptor, 1)
            // Sequential decoding has no earlier value, so it passes null, and the mask 7 (binary
            // 111) marks all three elements as read.
            validTo = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            seen = 7
        } else {
            seen = 0
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        id = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        validFrom = composite.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        // Passes the current validTo as the previous value. The bit 4 is set even
                        // when the decoded value is null, which counts that null as present.
                        validTo = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), validTo)
                        seen = seen or 4
                    }
                    // DECODE_DONE ends the loop, and any other unexpected index throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // If validTo never appears, seen is 3 and 3 and 7 is not 7, so this throws a missing-field
        // error even though validTo is nullable.
        if ((seen and 7) != 7) {
            throwMissingFieldException(seen, 7, descriptor)
        }
        return ValidityPeriodDataResponse(id, validFrom, validTo)
    }
}
