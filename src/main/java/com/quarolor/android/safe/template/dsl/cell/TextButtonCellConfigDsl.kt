/*
 * Marker annotation placed on TextButtonCellConfig.Builder; it declares no members.
 */
package com.quarolor.android.safe.template.dsl.cell

internal annotation class TextButtonCellConfigDsl
