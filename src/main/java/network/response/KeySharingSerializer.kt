/*
 * Hand-written kotlinx serializer for KeySharing that writes and reads its two Int fields, limit
 * and remaining, by the element indices of one class descriptor. Decoding reads the elements in
 * order when the format allows sequential decoding. Otherwise it loops over the indices the
 * decoder reports. A bitmask records which fields arrived, so a missing one raises an error
 * instead of silently defaulting to zero.
 */
package network.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object KeySharingSerializer: GeneratedSerializer<KeySharing> {
    /**
     * The element order here fixes indices 0 and 1 for both deserialize and serialize, so any
     * reordering must be mirrored in both methods.
     */
    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.evraren.sdk.plus.internal.network.response.KeySharing") {
        element<Int>("limit", isOptional = false)
        element<Int>("remaining", isOptional = false)

    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), Int.serializer())
    }

    override fun deserialize(decoder: Decoder): KeySharing {
        val descriptor = this.descriptor
        val decoder = decoder.beginStructure(descriptor)
        var limit: Int = 0
        var remaining: Int = 0
        // Bit 0 marks limit as read and bit 1 marks remaining, so the value 3 means both are
        // present.
        var seen = 0
        if (decoder.decodeSequentially()) {
            limit = decoder.decodeIntElement(descriptor, 0)
            remaining = decoder.decodeIntElement(descriptor, 1)
            // Sequential mode reads every element, so both bits are set at once.
            seen = 3
        } else {
            var decoding = true
            while (decoding) {
                // Any index other than 0, 1 or DECODE_DONE raises UnknownFieldException.
                when (val  index = decoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        limit = decoder.decodeIntElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        remaining = decoder.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        decoder.endStructure(descriptor)
        // Both fields are required
        if ((seen and 3) != 3) {
            // For example, input carrying only limit leaves seen at 1, and 1 and 3 gives 1, so a
            // missing-field error is thrown.
            throwMissingFieldException(seen, 3, descriptor)
        }
        return KeySharing(limit, remaining)
    }

    /**
     * Both fields are written in index order, so the output has everything deserialize requires.
     */
    override fun serialize(encoder: Encoder, value: KeySharing) {
        val descriptor = this.descriptor
        val encoder = encoder.beginStructure(descriptor)
        encoder.encodeIntElement(descriptor, 0, value.limit)
        encoder.encodeIntElement(descriptor, 1, value.remaining)
        encoder.endStructure(descriptor)
    }

}
