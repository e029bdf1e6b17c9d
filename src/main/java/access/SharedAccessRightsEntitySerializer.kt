/*
 * Serializes SharedAccessRightsEntity, which holds three strings and a list of AccessTimeEntity
 * values. The list is handled by ArrayListSerializer wrapping AccessTimeEntitySerializer, so each
 * list item is read and written by that serializer. The descriptor, childSerializers, deserialize
 * and serialize all use the element order id, accessPointId, accessPointName, accessTimes.
 * Decoding records each element read in a four-bit mask and fails unless all four are present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package access

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SharedAccessRightsEntitySerializer : GeneratedSerializer<SharedAccessRightsEntity> {
    /**
     * Four required elements; the count passed here must match the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor =
            PluginGeneratedSerialDescriptor("com.evraren.sdk.plus.internal.database.SharedAccessRightsEntity", this, 4)
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("accessPointId", false)
        serialDescriptor.addElement("accessPointName", false)
        serialDescriptor.addElement("accessTimes", false)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        var idSerializer = StringSerializer

        var accessPointIdSerializer = StringSerializer

        var accessPointNameSerializer = StringSerializer

        // The list element is handled by a list serializer that delegates each item to
        // AccessTimeEntitySerializer.
        var accessTimesSerializer = ArrayListSerializer(AccessTimeEntitySerializer)

        return arrayOf(
            idSerializer,
            accessPointIdSerializer,
            accessPointNameSerializer,
            accessTimesSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): SharedAccessRightsEntity {
        val descriptor = this.descriptor

        var id: String?
        var accessPointId: String?
        var accessPointName: String?
        var accessTimes: List<AccessTimeEntity>?
        // bit i is set once element i has been read
        var seenMask: Int
        var input = decoder.beginStructure(descriptor)
        var decoding = true
        id = null
        seenMask = 0
        accessPointId = null
        accessPointName = null
        accessTimes = null
        // In sequential mode every element is read in order, and null is passed as the previous
        // list because nothing has been read yet. The mask is then set to 15, which is bits 0 to
        // 3.
        if (input.decodeSequentially()) {
            id = input.decodeStringElement(descriptor, 0)
            accessPointId = input.decodeStringElement(descriptor, 1)
            accessPointName = input.decodeStringElement(descriptor, 2)
            accessTimes = input.decodeSerializableElement(
                descriptor, 3, ArrayListSerializer(AccessTimeEntitySerializer), null
            )
            seenMask = 15
        } else {
            while (decoding) {
                var index = input.decodeElementIndex(descriptor)

                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        decoding = false
                    }
                    0 -> {
                        // Here the value is read before its bit is set; the resulting mask is the
                        // same, because a failed read throws out of the method.
                        id = input.decodeStringElement(descriptor, 0)

                        seenMask = seenMask or 1
                    }
                    1 -> {
                        accessPointId = input.decodeStringElement(descriptor, 1)

                        seenMask = seenMask or 2
                    }
                    2 -> {
                        accessPointName = input.decodeStringElement(descriptor, 2)

                        seenMask = seenMask or 4
                    }
                    // The list accessTimes read so far is passed as the previous value, so if
                    // index 3 appears twice the list serializer can build on the earlier list
                    // rather than start empty. A new ArrayListSerializer is created on each such
                    // hit.
                    3 -> {
                        var accessTimesDeserializer = ArrayListSerializer(AccessTimeEntitySerializer)

                        accessTimes = input.decodeSerializableElement(descriptor, 3, accessTimesDeserializer, accessTimes)

                        seenMask = seenMask or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure is closed before the mask is checked, as in AccessTimeEntitySerializer.
        input.endStructure(descriptor)

        // seenMask shows which of the possibly null fields were actually read; all four are required.
        if (seenMask != 15) throwMissingFieldException(seenMask, 15, descriptor)
        // Each !! holds here because the mask check above proves every field was assigned a
        // decoded value.
        return SharedAccessRightsEntity(
            id = id!!,
            accessPointId = accessPointId!!,
            accessPointName = accessPointName!!,
            accessTimes = accessTimes!!,
        )
    }

    /**
     * Writes all four elements in index order. The list goes through encodeSerializableElement
     * with a newly built list serializer.
     */
    override fun serialize(encoder: Encoder, value: SharedAccessRightsEntity) {
        val descriptor = this.descriptor

        var output = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.id)

        output.encodeStringElement(descriptor, 1, value.accessPointId)

        output.encodeStringElement(descriptor, 2, value.accessPointName)

        var accessTimesSerializer = ArrayListSerializer(AccessTimeEntitySerializer)

        output.encodeSerializableElement(descriptor, 3, accessTimesSerializer, value.accessTimes)

        output.endStructure(descriptor)
    }
}
