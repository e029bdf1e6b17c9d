/*
 * Maps each flavor to its display string; from() needs an exact match and throws
 * NoSuchElementException when none matches.
 */
package com.amazon.kfb.install.business.environment

enum class Flavor(val flavor: String) {
    DEVO("Devo"),
    PROD("Prod");

    companion object {
        fun from(findFlavor: String): Flavor = Flavor.values().first { it.flavor == findFlavor }
    }

    override fun toString(): String {
        return flavor
    }
}
