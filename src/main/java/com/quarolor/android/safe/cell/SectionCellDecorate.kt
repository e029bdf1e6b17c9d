/*
 * Section decoration that defaults to a header with zero offset.
 */
package com.quarolor.android.safe.cell

interface SectionCellDecorate : ItemCellDecorate {

    fun isHeader(): Boolean {
        return true
    }

    fun getSectionOffset(): Int {
        return 0
    }
}
