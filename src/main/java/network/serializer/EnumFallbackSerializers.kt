/*
 * Decodes enum values that the server sends as strings by matching names without regard to case,
 * and turns any unknown text into a fixed fallback. The two objects apply this to permission
 * values and premises user states.
 */
package network.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import network.response.PermissionValue
import network.response.PremisesUserState

/** Reads an enum by name, ignoring case; a value the SDK does not know becomes [fallback]. */
open class EnumFallbackSerializer<T : Enum<T>>(
    name: String,
    private val values: List<T>,
    private val fallback: T,
) : KSerializer<T> {
    /**
     * The value is declared as a string primitive, so the JSON holds a bare string rather than an
     * object.
     */
    override val descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    /**
     * For example, "allow" gives Allow, while "Allowed" matches no name and gives the fallback.
     */
    override fun deserialize(decoder: Decoder): T =
        decoder.decodeString().let { text -> values.firstOrNull { it.name.equals(text, ignoreCase = true) } } ?: fallback

    /**
     * Writes the exact enum name, even when reading accepted a different casing.
     */
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.name)
}

/**
 * An unrecognised permission reads as Deny.
 */
object PermissionValueSerializer :
    EnumFallbackSerializer<PermissionValue>("PermissionValue", PermissionValue.entries, PermissionValue.Deny)

/**
 * An unrecognised state reads as Unknown.
 */
object PremisesUserStateSerializer :
    EnumFallbackSerializer<PremisesUserState>("PremisesUserState", PremisesUserState.entries, PremisesUserState.Unknown)
