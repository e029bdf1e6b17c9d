/*
 * Hand-written serializer for ValidityPeriodEntity with three elements: required strings state and
 * from, and a nullable string to. The descriptor fixes the element names and indices 0 to 2, and
 * childSerializers supplies one serializer per index. Deserialize reads the elements either in
 * declared order or by index, marks each one in a bit mask, and fails if any is absent. Serialize
 * writes them back in index order.
 */
package access

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ValidityPeriodEntitySerializer : GeneratedSerializer<ValidityPeriodEntity> {
    /**
     * The element count 3 must match the three addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evraren.sdk.plus.internal.database.ValidityPeriodEntity", this, 3).apply {
            // False means the element is not optional, so to must be present even when its value
            // is null.
            addElement("state", false)
            addElement("from", false)
            addElement("to", false)
        }

    /**
     * The array order matches the element indices, and only index 2 is wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = String.serializer()
        return arrayOf(serializer, serializer, serializer.nullable)
    }

    override fun deserialize(decoder: Decoder): ValidityPeriodEntity {
        // bit mask of the elements read
        var bitMask = 0
        var state: String? = null
        var from: String? = null
        var to: String? = null
        return decoder.beginStructure(descriptor).run {
            // Sequential mode is for formats that guarantee every element arrives in declared
            // order, so indices are not asked for.
            if (decodeSequentially()) {
                state = decodeStringElement(descriptor, 0)
                bitMask = bitMask or 1
                from = decodeStringElement(descriptor, 1)
                bitMask = bitMask or 2
                // The current value of to is passed as the previous value, and it is still null
                // here.
                to = decodeNullableSerializableElement(descriptor, 2, String.serializer(), to)
                bitMask = bitMask or 4
            } else {
                var done = false
                // Elements may arrive in any order; a repeated index overwrites the earlier value,
                // and its bit is already set.
                while (!done) {
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> {
                            done = true
                        }
                        0 -> {
                            state = decodeStringElement(descriptor, 0)
                            bitMask = bitMask or 1
                        }
                        1 -> {
                            from = decodeStringElement(descriptor, 1)
                            bitMask = bitMask or 2
                        }
                        2 -> {
                            to = decodeNullableSerializableElement(descriptor, 2, String.serializer(), to)
                            bitMask = bitMask or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                } // end of while
            }
            // The structure is closed before validation, so the decoder finishes reading it first.
            endStructure(descriptor)
            // For example, if from is missing, the mask is 1 or 4, which is 5, not 7, so a
            // missing-field error is thrown.
            if (bitMask != 7) throwMissingFieldException(bitMask, 7, descriptor)
            // The !! cannot fail after the mask check, because bits 1 and 2 are set only after a
            // string is assigned.
            ValidityPeriodEntity(state!!, from!!, to)
        }
    }

    override fun serialize(encoder: Encoder, value: ValidityPeriodEntity) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.state)
            encodeStringElement(descriptor, 1, value.from)
            // A null to goes through the nullable serializer instead of being skipped.
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.to)
            endStructure(descriptor)
        }
    }
}
