/*
 * Wraps a string as a Named value; equality, hashing and toString all use only that string.
 */
package value

class Name(override val value: String) : Named {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Name) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
