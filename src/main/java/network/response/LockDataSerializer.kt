/*
 * Converts LockData to and from a two-element structure of strings, serialNumber at index 0 and
 * type at index 1. Decoding reads both elements in order or follows the indices the decoder
 * reports. A bit mask tracks which elements arrived, and a missing one raises an exception before
 * LockData is built. Encoding always writes both strings in index order.
 */
package network.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object LockDataSerializer : GeneratedSerializer<LockData> {
    /**
     * Both elements are non-optional, and their indices are the ones used by the decoding and
     * encoding code below.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.evraren.sdk.plus.internal.network.response.LockData", this, 2)
                    .apply {
                        addElement("serialNumber", false)
                        addElement("type", false)
                    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): LockData {
        val dec = decoder.beginStructure(descriptor)
        var serialNumber: String? = null
        var type: String? = null
        var seen = 0
        // With declaration order guaranteed, both strings are read directly and the mask is set to
        // 3.
        if (dec.decodeSequentially()) { // sequential decoding protocol
            serialNumber = dec.decodeStringElement(descriptor, 0)
            type = dec.decodeStringElement(descriptor, 1)
            seen = 3
        } else {
            while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    // serialNumber sets bit 1 and type sets bit 2, so a complete read gives 3; any
                    // other index throws.
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        serialNumber = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        type = dec.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        dec.endStructure(descriptor)
        // both elements are required
        if ((seen and 3) != 3) {
            // Example: if only type arrives, seen is 2, and 2 and 3 is 2, so serialNumber is
            // reported missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        return LockData(serialNumber!!, type!!)
    }

    override fun serialize(encoder: Encoder, value: LockData) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.serialNumber)
        output.encodeStringElement(descriptor, 1, value.type)
        output.endStructure(descriptor)
    }
}
