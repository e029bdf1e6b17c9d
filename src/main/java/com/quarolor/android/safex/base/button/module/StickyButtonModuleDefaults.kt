/*
 * Holds the test tag shared by both StickyButtonModule layouts.
 */
package com.quarolor.android.safex.base.button.module

object StickyButtonModuleDefaults {
    const val Tag = "StickyButtonModule"
}
