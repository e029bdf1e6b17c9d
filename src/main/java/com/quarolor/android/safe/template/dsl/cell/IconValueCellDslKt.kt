/*
 * Copies an IconValueCellConfig onto an IconValueCell, resolving the icon, tint and texts against
 * the cell's context; every field is written even when null, so nothing from an earlier binding is
 * left untouched.
 */
@file:JvmName("IconValueCellDslKt")

package com.quarolor.android.safe.template.dsl.cell

import com.quarolor.android.safe.cell.IconValueCell

internal fun IconValueCellConfig.applyTo(cell: IconValueCell) {
    cell.setIcon(icon?.getIcon(cell.context))
    cell.setIconTint(icon?.getIconTint(cell.context))
    cell.iconSize = iconSize ?: 0
    cell.setText(text?.getText(cell.context))
    cell.setSubText(subText?.getText(cell.context))
    cell.setButtonText(buttonText?.getText(cell.context))
    cell.valueText = valueText?.getText(cell.context)
    // A null listener clears the cell's handler instead of keeping an old one.
    onClickListener?.let { listener -> cell.setOnClickListener { listener() } }
        ?: cell.setOnClickListener(null)
    onButtonClickListener?.let { listener -> cell.setButtonOnClickListener { listener() } }
        ?: cell.setButtonOnClickListener(null)
}
