/*
 * Copies a TextButtonCellConfig onto a TextButton, resolving its text against the button's
 * context; a null listener removes any earlier click handler.
 */
@file:JvmName("TextButtonCellDslKt")

package com.quarolor.android.safe.template.dsl.cell

import com.quarolor.android.safe.button.TextButton

internal fun TextButtonCellConfig.applyTo(cell: TextButton) {
    cell.setText(text?.getText(cell.context))
    onClickListener?.let { listener -> cell.setOnClickListener { listener() } }
        ?: cell.setOnClickListener(null)
}
