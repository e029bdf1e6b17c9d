/*
 * Converts AccessDataResponse to and from any kotlinx.serialization format as a three-element
 * structure. roleId is a plain string, while accessRights and validityPeriods go through the
 * serializers held at indices 1 and 2 of AccessDataResponse.lazySerializers. Decoding records each
 * element read in a bit mask, and the object is built only when the mask is complete. Encoding
 * writes all three elements in index order.
 */
package network.response

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The suppression covers the casts of lazySerializers entries to typed strategies and the cast of
 * validityPeriods to a ValidityPeriodDataResponse list on return.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
internal object AccessDataResponseSerializer : GeneratedSerializer<AccessDataResponse> {
    /**
     * Indices 0, 1 and 2 declared here are the numbers deserialize and serialize use, and every
     * element is marked non-optional.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.evraren.sdk.plus.internal.network.response.AccessDataResponse", this, 3)
                    .apply {
                        addElement("roleId", false)
                        addElement("accessRights", false)
                        addElement("validityPeriods", false)
                    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), AccessDataResponse.lazySerializers[1]!!.value, AccessDataResponse.lazySerializers[2]!!.value)

    override fun deserialize(decoder: Decoder): AccessDataResponse {
        val dec = decoder.beginStructure(descriptor)
        var roleId: String? = null
        var accessRights: List<SharedAccessRights>? = null
        var validityPeriods: List<Any>? = null
        var seen = 0
        // When the format guarantees declaration order, all three elements are read directly
        // without asking for indices.
        if (dec.decodeSequentially()) { // sequential decoding protocol
            roleId = dec.decodeStringElement(descriptor, 0)
            accessRights = dec.decodeSerializableElement(descriptor, 1, AccessDataResponse.lazySerializers[1]!!.value as DeserializationStrategy<List<SharedAccessRights>>)
            validityPeriods = dec.decodeSerializableElement(
                descriptor,
                2,
                AccessDataResponse.lazySerializers[2]!!.value as DeserializationStrategy<List<Any>>
            )
            // Sequential reading has read every element, so all three mask bits (1, 2 and 4) are
            // set together.
            seen = 7
        } else {
            while (true) {
                // Mask bits are 1 for roleId, 2 for accessRights and 4 for validityPeriods; any
                // index outside 0..2 ends decoding with an exception.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        roleId = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // If this key repeats, the list already read for it is passed as the
                        // previous value.
                        accessRights =
                            dec.decodeSerializableElement(descriptor, 1, AccessDataResponse.lazySerializers[1]!!.value as DeserializationStrategy<List<SharedAccessRights>>, accessRights)
                        seen = seen or 2
                    }
                    2 -> {
                        validityPeriods = dec.decodeSerializableElement(
                            descriptor,
                            2,
                            AccessDataResponse.lazySerializers[2]!!.value as DeserializationStrategy<List<Any>>,
                            validityPeriods
                        )
                        seen = seen or 4
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        dec.endStructure(descriptor)
        // all three elements are required
        if ((seen and 7) != 7) {
            // Example: input holding only roleId and validityPeriods gives seen = 1 or 4 = 5, and
            // 5 and 7 is 5, not 7, so accessRights is reported missing.
            throwMissingFieldException(seen, 7, descriptor)
        }
        // Each !! holds because the mask check confirmed that all three fields were assigned.
        return AccessDataResponse(roleId!!, accessRights!!, validityPeriods!! as List<ValidityPeriodDataResponse>)
    }

    override fun serialize(encoder: Encoder, value: AccessDataResponse) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.roleId)
        output.encodeSerializableElement(
            descriptor,
            1,
            AccessDataResponse.lazySerializers[1]!!.value as SerializationStrategy<List<SharedAccessRights>>,
            value.accessRights
        )
        output.encodeSerializableElement(
            descriptor,
            2,
            AccessDataResponse.lazySerializers[2]!!.value as SerializationStrategy<List<Any>>,
            value.validityPeriods
        )
        output.endStructure(descriptor)
    }
}
