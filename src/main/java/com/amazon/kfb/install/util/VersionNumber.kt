package com.amazon.kfb.install.util

import java.io.Serializable

/**
 * Dot-separated numeric version such as major.minor.patch.
 * Trailing zero components are ignored when comparing.
 */
class VersionNumber(private val versionString: String) : Comparable<VersionNumber>, Serializable {
    /**
     * Parsed once at construction, so a malformed string throws here rather than on first compare.
     */
    private val components: List<Int> = parseComponents(versionString)

    /**
     * Example: [1, 0, 2, 0, 0] becomes [1, 0, 2]. An all-zero version such as "0.0" becomes empty,
     * and so equals any other all-zero version.
     */
    private fun stripTrailingZeros(versionComponents: List<Int>): MutableList<Int> {
        val list = versionComponents.toMutableList()
        while (list.isNotEmpty() && list.last() == 0) {
            list.removeAt(list.lastIndex)
        }
        return list
    }

    private fun parseComponents(inp: String): List<Int> {
        // "1.10" gives [1, 10], so 1.10 sorts after 1.2. Empty pieces ("", "1..2", "1.") and
        // values past Int.MAX_VALUE throw NumberFormatException.
        return inp.split(".").map { it.toInt() }
    }

    override fun compareTo(other: VersionNumber): Int {
        val thisComponents = stripTrailingZeros(this.components)
        val otherComponents = stripTrailingZeros(other.components)
        // Iterate over the version components to compare them individually.
        for (i in thisComponents.indices) {
            when {
                otherComponents.size > i -> {
                    val result = thisComponents[i].compareTo(otherComponents[i])
                    // If any component is not equal, return it as the result of the comparison.
                    if (result != 0) {
                        return result
                    }
                }

                else -> {
                    // Handle the case where other is a prefix of this encoding.
                    // For example, 1.0.2 is less than 1.0.2.1
                    return 1
                }
            }
        }

        // If we got here then all shared components are equal so we compare the lengths
        if (otherComponents.size > thisComponents.size) {
            // Handle the case where this is a prefix of other.
            return -1
        }
        // If all components match, the objects are considered equal.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is VersionNumber -> compareTo(other) == 0
            else -> false
        }
    }

    override fun hashCode(): Int {
        return stripTrailingZeros(components).hashCode()
    }

    override fun toString(): String {
        return versionString
    }

    companion object {
        /**
         * Returns null for any string that the constructor's parse rejects, instead of throwing.
         */
        fun parseOrNull(versionString: String): VersionNumber? {
            try {
                return VersionNumber(versionString)
            } catch (e: NumberFormatException) {
                return null
            }
        }
    }

}
