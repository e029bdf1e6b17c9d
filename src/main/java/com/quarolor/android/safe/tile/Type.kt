/*
 * Tile styles, each with the integer stored by the tile_type attribute.
 */
package com.quarolor.android.safe.tile

enum class Type(internal val raw: Int) {
    REGULAR(0), OUTLINE(1)
}
