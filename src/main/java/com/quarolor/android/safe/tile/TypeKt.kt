/*
 * Converts a tile_type integer into a Type; any other value throws IllegalArgumentException.
 */
@file:JvmName("TypeKt")

package com.quarolor.android.safe.tile

fun Int.getAsType(): Type = when (this) {
    0 -> Type.REGULAR
    1 -> Type.OUTLINE
    else -> throw IllegalArgumentException("Unknown type for int=$this")
}
