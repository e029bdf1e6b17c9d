/*
 * Serializes AccessTimeEntity, a record made of an id, seven weekday flags (mon to sun) and start
 * and end time strings. The descriptor defines ten elements at fixed indices 0 to 9.
 * childSerializers, deserialize and serialize all use that same index order, so any change to one
 * must be made in all four places. deserialize reads the elements in sequence when the decoder
 * allows it. Otherwise it loops over the element indices the decoder reports, records each one in
 * a bitmask, and fails if any of the ten is missing. The file-level suppression gives access to
 * the library's internal helpers, such as PluginGeneratedSerialDescriptor and
 * throwMissingFieldException.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AccessTimeEntitySerializer : GeneratedSerializer<AccessTimeEntity> {
    /**
     * Every element is added with optional set to false, so each one must appear when decoding, or
     * the mask check at the end fails.
     */
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor =
            PluginGeneratedSerialDescriptor("com.evraren.sdk.plus.internal.database.AccessTimeEntity", this, 10)
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("mon", false)
        serialDescriptor.addElement("tue", false)
        serialDescriptor.addElement("wed", false)
        serialDescriptor.addElement("thu", false)
        serialDescriptor.addElement("fri", false)
        serialDescriptor.addElement("sat", false)
        serialDescriptor.addElement("sun", false)
        serialDescriptor.addElement("startTime", false)
        serialDescriptor.addElement("endTime", false)
        serialDescriptor
    }

    /**
     * Returns one serializer per element, in descriptor index order: strings at 0, 8 and 9, and
     * booleans at 1 through 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        var idSerializer = StringSerializer

        var monSerializer = BooleanSerializer

        var tueSerializer = BooleanSerializer

        var wedSerializer = BooleanSerializer

        var thuSerializer = BooleanSerializer

        var friSerializer = BooleanSerializer

        var satSerializer = BooleanSerializer

        var sunSerializer = BooleanSerializer

        var startTimeSerializer = StringSerializer

        var endTimeSerializer = StringSerializer

        return arrayOf(
            idSerializer,
            monSerializer,
            tueSerializer,
            wedSerializer,
            thuSerializer,
            friSerializer,
            satSerializer,
            sunSerializer,
            startTimeSerializer,
            endTimeSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): AccessTimeEntity {
        val descriptor = this.descriptor

        var id: String?
        var mon: Boolean
        var tue: Boolean
        var wed: Boolean
        var thu: Boolean
        var fri: Boolean
        var sat: Boolean
        var sun: Boolean
        var startTime: String?
        var endTime: String?
        // bit i is set once element i has been read
        var seenMask: Int
        var input = decoder.beginStructure(descriptor)
        var decoding = true
        // These starting values are placeholders. Any field whose bit stays unset makes the mask
        // check throw, so a placeholder never reaches the constructed entity.
        seenMask = 0
        id = null
        mon = false
        startTime = null
        sun = false
        sat = false
        fri = false
        thu = false
        wed = false
        tue = false
        endTime = null
        // In sequential mode the decoder supplies every element in index order, so each one is
        // read directly. The mask is then set to 1023, which is 2^10 − 1 with bits 0 to 9 all set.
        if (input.decodeSequentially()) {
            id = input.decodeStringElement(descriptor, 0)
            mon = input.decodeBooleanElement(descriptor, 1)
            tue = input.decodeBooleanElement(descriptor, 2)
            wed = input.decodeBooleanElement(descriptor, 3)
            thu = input.decodeBooleanElement(descriptor, 4)
            fri = input.decodeBooleanElement(descriptor, 5)
            sat = input.decodeBooleanElement(descriptor, 6)
            sun = input.decodeBooleanElement(descriptor, 7)
            startTime = input.decodeStringElement(descriptor, 8)
            endTime = input.decodeStringElement(descriptor, 9)
            seenMask = 1023
        } else {
            // Otherwise elements may arrive in any order or be absent, so the loop asks for the
            // next index until DECODE_DONE.
            while (decoding) {
                var index = input.decodeElementIndex(descriptor)

                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        decoding = false
                    }
                    // Each branch ORs in 1 shl index, so id sets 1, sat sets 64 and endTime sets
                    // 512. If an index repeats, the later value overwrites the earlier one and the
                    // mask does not change.
                    0 -> {
                        seenMask = seenMask or 1
                        id = input.decodeStringElement(descriptor, 0)
                    }
                    1 -> {
                        seenMask = seenMask or 2
                        mon = input.decodeBooleanElement(descriptor, 1)
                    }
                    2 -> {
                        seenMask = seenMask or 4
                        tue = input.decodeBooleanElement(descriptor, 2)
                    }
                    3 -> {
                        seenMask = seenMask or 8
                        wed = input.decodeBooleanElement(descriptor, 3)
                    }
                    4 -> {
                        seenMask = seenMask or 16
                        thu = input.decodeBooleanElement(descriptor, 4)
                    }
                    5 -> {
                        seenMask = seenMask or 32
                        fri = input.decodeBooleanElement(descriptor, 5)
                    }
                    6 -> {
                        seenMask = seenMask or 64
                        sat = input.decodeBooleanElement(descriptor, 6)
                    }
                    7 -> {
                        seenMask = seenMask or 128
                        sun = input.decodeBooleanElement(descriptor, 7)
                    }
                    8 -> {
                        seenMask = seenMask or 256
                        startTime = input.decodeStringElement(descriptor, 8)
                    }
                    9 -> {
                        seenMask = seenMask or 512
                        endTime = input.decodeStringElement(descriptor, 9)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The structure is closed only after all reads are done and before validation.
        input.endStructure(descriptor)

        // For example, if only endTime is absent the mask is 511 rather than 1023, and the
        // exception reports the fields whose bits differ from the full mask.
        if (seenMask != 1023) throwMissingFieldException(seenMask, 1023, descriptor)

        // The arguments follow the constructor: the fields in element index order.
        return AccessTimeEntity(
            id!!,
            mon,
            tue,
            wed,
            thu,
            fri,
            sat,
            sun,
            startTime!!,
            endTime!!
        )
    }

    /**
     * Writes all ten elements unconditionally in index order, so the output always holds every
     * element that deserialize requires.
     */
    override fun serialize(encoder: Encoder, value: AccessTimeEntity) {
        val descriptor = this.descriptor

        var output = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.id)

        output.encodeBooleanElement(descriptor, 1, value.mon)

        output.encodeBooleanElement(descriptor, 2, value.tue)

        output.encodeBooleanElement(descriptor, 3, value.wed)

        output.encodeBooleanElement(descriptor, 4, value.thu)

        output.encodeBooleanElement(descriptor, 5, value.fri)

        output.encodeBooleanElement(descriptor, 6, value.sat)

        output.encodeBooleanElement(descriptor, 7, value.sun)

        output.encodeStringElement(descriptor, 8, value.startTime)

        output.encodeStringElement(descriptor, 9, value.endTime)

        // This closes the structure opened by beginStructure and must follow the last element
        // write.
        output.endStructure(descriptor)
    }
}
