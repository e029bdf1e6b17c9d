/*
 * Base type of the cell configs that CellListConfig collects and CellsAdapter shows.
 */
package com.quarolor.android.safe.template.dsl.cell

abstract class CellConfig
