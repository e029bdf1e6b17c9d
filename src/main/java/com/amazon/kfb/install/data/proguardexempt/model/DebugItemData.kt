/*
 * Base type for named debug items tied to a preference key; allowLocalOverride is true when
 * omitted.
 */
package com.amazon.kfb.install.data.proguardexempt.model

abstract class DebugItemData(val name: String, val preferenceKey: String, val allowLocalOverride: Boolean = true)
