/*
 * Marker annotation placed on IconValueCellConfig.Builder; it declares no members.
 */
package com.quarolor.android.safe.template.dsl.cell

internal annotation class IconValueCellDsl
