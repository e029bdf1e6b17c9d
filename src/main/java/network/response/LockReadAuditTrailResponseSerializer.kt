/*
 * Converts LockReadAuditTrailResponse to and from a structure with one required string element,
 * "packet". Deserialize reads that element in one of two ways, then builds the response from it.
 * Serialize writes the same single element back.
 */
package network.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object LockReadAuditTrailResponseSerializer : GeneratedSerializer<LockReadAuditTrailResponse> {
    /**
     * The element count of 1 and the false "optional" flag make "packet" the only element, and a
     * required one.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evraren.sdk.plus.internal.network.response.LockReadAuditTrailResponse", this@LockReadAuditTrailResponseSerializer, 1).apply {
        addElement("packet", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): LockReadAuditTrailResponse {
        val dStructure = decoder.beginStructure(descriptor)
        var lockReadAuditTrailResponse_packet_: String? = null
        // When the format promises elements in declared order, element 0 is read directly with no
        // index loop.
        if (dStructure.decodeSequentially()) {
            lockReadAuditTrailResponse_packet_ = dStructure.decodeStringElement(descriptor, 0)
        } else {
            var done = false
            while (!done) {
                // The loop runs until the decoder reports done; any index other than 0 throws, so
                // unknown fields are rejected.
                when (val index = dStructure.decodeElementIndex(descriptor)) {
                    0 -> lockReadAuditTrailResponse_packet_ = dStructure.decodeStringElement(descriptor, 0)
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        dStructure.endStructure(descriptor)
        // A null local here means "packet" never arrived, so the response is never built with it
        // missing.
        return LockReadAuditTrailResponse(lockReadAuditTrailResponse_packet_ ?: throw MissingFieldException("packet", descriptor.serialName))
    }

    override fun serialize(encoder: Encoder, value: LockReadAuditTrailResponse) {
        val eStructure = encoder.beginStructure(descriptor)
        eStructure.encodeStringElement(descriptor, 0, value.packet)
        eStructure.endStructure(descriptor)
    }
}
