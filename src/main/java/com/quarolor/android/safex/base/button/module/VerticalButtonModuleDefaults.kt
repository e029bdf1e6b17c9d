/*
 * Holds the test tag that VerticalButtonModule attaches to its modifier.
 */
package com.quarolor.android.safex.base.button.module

internal object VerticalButtonModuleDefaults {
    const val Tag = "VerticalButtonModule"
}
