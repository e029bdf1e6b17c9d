/*
 * Three values that a MainLayoutModifier can attach to a layout child as its content type.
 */
package com.quarolor.android.safex.base.internal.layout

enum class ContentType {
    Spacious,
    Compact,
    Solid
}
