/*
 * The companion's of builds a new Name from a string, callable statically from Java.
 */
package value

abstract class NameFactory {
    companion object {
        @JvmStatic
        fun of(name: String): Name {
            return Name(name)
        }
    }
}
