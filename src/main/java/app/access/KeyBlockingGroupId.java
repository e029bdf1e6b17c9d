/*
 * Wraps an int as a value type whose equality, hash code and text form all come from that one
 * field, so two instances holding the same number compare equal.
 */
package app.access;

public final class KeyBlockingGroupId {
    public final int value;

    public KeyBlockingGroupId(int value) {
        this.value = value;
    }

    /**
     * Static, so the text form can be built from a bare int; 7 gives KeyBlockingGroupId(value=7).
     */
    public static String format(int value) {
        return "KeyBlockingGroupId(value=" + value + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyBlockingGroupId)) {
            return false;
        }
        return this.value == ((KeyBlockingGroupId) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return format(this.value);
    }
}
