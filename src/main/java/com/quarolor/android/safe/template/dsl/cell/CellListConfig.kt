/*
 * Builds an ordered list of cell configs. Each Builder call runs a nested builder block, builds
 * that cell and appends it in call order, and build wraps the list.
 */
package com.quarolor.android.safe.template.dsl.cell

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class CellListConfig private constructor(internal val cells: List<CellConfig>) {

    @CellListDsl
    class Builder {
        private val cells: MutableList<CellConfig> = mutableListOf()

        fun header(builder: HeaderCellConfig.Builder.() -> Unit) = apply {
            cells += HeaderCellConfig.Builder().apply(builder).build()
        }

        fun iconValueCell(builder: IconValueCellConfig.Builder.() -> Unit) = apply {
            cells += IconValueCellConfig.Builder().apply(builder).build()
        }

        fun textButtonCell(builder: TextButtonCellConfig.Builder.() -> Unit) = apply {
            cells += TextButtonCellConfig.Builder().apply(builder).build()
        }

        fun build() = CellListConfig(cells)
    }
}
