/*
 * Abstract DebugItemData that adds a text defaultValue and passes name, key and override flag to
 * its parent.
 */
package com.amazon.kfb.install.data.proguardexempt.model

abstract class TextInputDebugItemData(
    name: String,
    preferenceKey: String,
    val defaultValue: String,
    allowLocalOverride: Boolean
) : DebugItemData(name, preferenceKey, allowLocalOverride)
