/*
 * Two vertical placement choices: top or bottom.
 */
package com.quarolor.android.safex.base.internal.layout

internal enum class Placement {
    Top,
    Bottom,
}
