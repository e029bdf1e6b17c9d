/*
 * Declares the DSL marker applied to CellListConfig.Builder.
 */
package com.quarolor.android.safe.template.dsl.cell

@DslMarker
annotation class CellListDsl
