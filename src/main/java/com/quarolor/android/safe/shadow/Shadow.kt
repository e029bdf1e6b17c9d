/*
 * Alpha shared by both shadow decorations; 38 of 255 is about 15% opacity.
 */
package com.quarolor.android.safe.shadow

internal const val SHADOW_ALPHA: Int = 38
