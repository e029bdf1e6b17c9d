package com.quarolor.android.safe.template.dsl.cell

import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText
import com.quarolor.safe.core.common.ClickAction

/**
 * Configuration for a [com.quarolor.android.safe.button.TextButton].
 */
class TextButtonCellConfig internal constructor(
    internal val text: Text?,
    internal val onClickListener: ClickAction?
) : CellConfig() {
    /**
     * Setters chain on this one builder, and the last call for a field wins.
     */
    @TextButtonCellConfigDsl
    class Builder {
        /**
         * Left unset, text and listener stay null, and applyTo clears them on the button.
         */
        private var text: Text? = null
        private var onClickListener: ClickAction? = null

        /**
         * The text for this cell.
         *
         * @see rawText
         * @see resourceText
         */
        fun text(text: CharSequence): Builder = apply { this.text = rawText(text) }

        /**
         * Resource id of main text for this cell.
         *
         * @see rawText
         * @see resourceText
         */
        fun text(
            @StringRes resId: Int
        ): Builder = apply { text = resourceText(resId) }

        /**
         * Resource id of main text for this cell with formatting args.
         *
         * @see rawText
         * @see resourceText
         */
        fun text(
            @StringRes resId: Int,
            vararg args: Any?
        ): Builder = apply { text = resourceText(resId, *args) }

        /**
         * Called when the button of the control is clicked.
         */
        fun onClickListener(listener: ClickAction?): Builder = apply { onClickListener = listener }

        /**
         * Nothing is validated. The config keeps the values held at this moment, and later setter
         * calls on this builder do not change it.
         */
        fun build(): TextButtonCellConfig = TextButtonCellConfig(
            text = text,
            onClickListener = onClickListener
        )
    }
}
