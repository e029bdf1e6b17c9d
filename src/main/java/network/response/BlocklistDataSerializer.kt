/*
 * Converts BlocklistData to and from a structure of five fields: two integers and three strings.
 * The descriptor fixes each element's index, and the encode and decode calls plus childSerializers
 * all rely on that order. serialize writes the elements in index order. deserialize reads them
 * either in sequence or by index, and records each field it reads in a bitmask. It builds the
 * object only when all five bits are set.
 */
package network.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
internal object BlocklistDataSerializer : GeneratedSerializer<BlocklistData> {
    /**
     * Element order fixes the indices 0 to 4 that serialize and deserialize pass with each element
     * call, so reordering these entries shifts every index.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evraren.sdk.plus.internal.network.response.BlocklistData") {
        element("blocklistId", String.serializer().descriptor)
        element("packetValue", Int.serializer().descriptor)
        element("version", Int.serializer().descriptor)
        element("fullPacket", String.serializer().descriptor)
        element("incrementPacket", String.serializer().descriptor)
    }

    /**
     * Must list one serializer per descriptor element, in the same order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), Int.serializer(), String.serializer(), String.serializer())

    /**
     * encodeStructure begins and ends the structure around this block, so the block only writes
     * each property at its descriptor index.
     */
    override fun serialize(encoder: Encoder, value: BlocklistData) = encoder.encodeStructure(descriptor) {
        with(value) {
            encodeStringElement(descriptor, 0, blocklistId)
            encodeIntElement(descriptor, 1, packetValue)
            encodeIntElement(descriptor, 2, version)
            encodeStringElement(descriptor, 3, fullPacket)
            encodeStringElement(descriptor, 4, incrementPacket)
        }
    }

    override fun deserialize(decoder: Decoder): BlocklistData {
        val composite = decoder.beginStructure(descriptor)
        // Reading an unassigned lateinit string throws, but the mask check below rejects missing
        // fields before construction ever reads them.
        lateinit var blocklistId: String
        // Zero is only a placeholder; a missing integer is still rejected by the mask check.
        var packetValue = 0
        var version = 0
        lateinit var fullPacket: String
        lateinit var incrementPacket: String
        // One bit per element that has been read
        var seen: Int
        // When the format promises every element in index order, each field is read directly and
        // the mask becomes 31, binary 11111, meaning all five are present.
        if (composite.decodeSequentially()) {
            blocklistId = composite.decodeStringElement(descriptor, 0)
            packetValue = composite.decodeIntElement(descriptor, 1)
            version = composite.decodeIntElement(descriptor, 2)
            fullPacket = composite.decodeStringElement(descriptor, 3)
            incrementPacket = composite.decodeStringElement(descriptor, 4)
            seen = 31
        } else {
            seen = 0
            // Each index sets its own bit: 0 sets 1, 1 sets 2, 2 sets 4, 3 sets 8 and 4 sets 0x10.
            // A repeated index overwrites the earlier value and leaves the bit set.
            while (true) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    0 -> {
                        blocklistId = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        packetValue = composite.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        version = composite.decodeIntElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        fullPacket = composite.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        incrementPacket = composite.decodeStringElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    // DECODE_DONE ends the loop, and any index outside 0 to 4 throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure after the last element is read and before validation.
        composite.endStructure(descriptor)
        // For example, if only blocklistId and version arrived, seen is 1 or 4, which is 5. Since
        // 5 and 31 is 5, not 31, this throws a missing-field error for the elements whose bits are
        // clear.
        if ((seen and 31) != 31) {
            throwMissingFieldException(seen, 31, descriptor)
        }
        // Reached only when all five fields have been assigned.
        return BlocklistData(blocklistId, packetValue, version, fullPacket, incrementPacket)
    }
}
