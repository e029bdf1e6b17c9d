package com.quarolor.android.safe.template.dsl.cell

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.drawableIcon
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceIcon
import com.quarolor.safe.core.common.resourceText
import com.quarolor.safe.core.common.ClickAction

/**
 * Configuration for an [com.quarolor.android.safe.cell.IconValueCell].
 */
class IconValueCellConfig internal constructor(
    internal val icon: Icon?,
    internal val iconSize: Int?,
    internal val text: Text?,
    internal val subText: Text?,
    internal val buttonText: Text?,
    internal val valueText: Text?,
    internal val onClickListener: ClickAction?,
    internal val onButtonClickListener: ClickAction?
) : CellConfig() {
    /**
     * Every setter mutates this builder and returns it, so calls chain. A later call replaces an
     * earlier one for the same field: icon(res) followed by icon(drawable) keeps only the
     * drawable.
     */
    @IconValueCellDsl
    class Builder {
        /**
         * All fields start null. Any field left unset reaches the config as null, and applyTo then
         * clears that part of the cell.
         */
        private var icon: Icon? = null
        /**
         * Left null, applyTo passes 0 to the cell as the icon size.
         */
        private var iconSize: Int? = null
        private var text: Text? = null
        private var subText: Text? = null
        private var buttonText: Text? = null
        private var valueText: Text? = null
        /**
         * Passing null to onClickListener after setting a listener removes it from the built
         * config.
         */
        private var onClickListener: ClickAction? = null
        private var onButtonClickListener: ClickAction? = null

        /**
         * Identifier of the icon to use with the given tint.
         *
         * @param iconRes The drawable resource ID representing the icon to be
         * used.
         * @param tintRes The color resource ID of the tint to apply to the icon.
         *
         * @see icon
         */
        @JvmOverloads
        fun icon(
            @DrawableRes iconRes: Int,
            @ColorRes tintRes: Int? = null
        ): Builder = apply { icon = resourceIcon(iconRes, tintRes) }

        /**
         * A Drawable icon to be used, with no tint.
         *
         * @see icon
         */
        fun icon(resource: Drawable): Builder = apply { icon = drawableIcon(resource) }

        /**
         * Size of the icon.
         */
        fun iconSize(iconSize: Int): Builder = apply { this.iconSize = iconSize }

        /**
         * The main text for this cell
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
         * A secondary text field for this cell
         *
         * @see rawText
         * @see resourceText
         */
        fun subText(text: CharSequence): Builder = apply { subText = rawText(text) }

        /**
         * Resource id of secondary text for this cell.
         *
         * @see rawText
         * @see resourceText
         */
        fun subText(
            @StringRes resId: Int
        ): Builder = apply { subText = resourceText(resId) }

        /**
         * Resource id of secondary text for this cell with formatting args.
         *
         * @see rawText
         * @see resourceText
         */
        fun subText(
            @StringRes resId: Int,
            vararg args: Any?
        ): Builder = apply { subText = resourceText(resId, *args) }

        /**
         * Optional button's text.
         *
         * @see rawText
         * @see resourceText
         */
        fun buttonText(text: CharSequence): Builder = apply { buttonText = rawText(text) }

        /**
         * Optional button's text.
         *
         * @see rawText
         * @see resourceText
         */
        fun buttonText(
            @StringRes resId: Int
        ): Builder = apply { buttonText = resourceText(resId) }

        /**
         * Optional button's text with formatting args.
         *
         * @see rawText
         * @see resourceText
         */
        fun buttonText(
            @StringRes resId: Int,
            vararg args: Any?
        ): Builder = apply { buttonText = resourceText(resId, *args) }

        /**
         * An additional information value field for this cell.
         *
         * @see rawText
         * @see resourceText
         */
        fun valueText(text: CharSequence): Builder = apply { valueText = rawText(text) }

        /**
         * Resource id of additional information value for this cell.
         *
         * @see rawText
         * @see resourceText
         */
        fun valueText(
            @StringRes resId: Int
        ): Builder = apply { valueText = resourceText(resId) }

        /**
         * Resource id of additional information value for this cell with formatting args.
         *
         * @see rawText
         * @see resourceText
         */
        fun valueText(
            @StringRes resId: Int,
            vararg args: Any?
        ): Builder = apply { valueText = resourceText(resId, *args) }

        /**
         * Called when the button of the control is clicked.
         */
        fun onButtonClickListener(listener: ClickAction?): Builder = apply { onButtonClickListener = listener }

        /**
         * Called when the control is clicked.
         */
        fun onClickListener(listener: ClickAction?): Builder = apply { onClickListener = listener }

        /**
         * Nothing is validated, so an untouched builder yields a config that empties every field
         * of the cell. The config keeps the values held at this moment, and later setter calls on
         * this builder do not change it.
         */
        fun build(): IconValueCellConfig = IconValueCellConfig(
            icon = icon,
            text = text,
            subText = subText,
            buttonText = buttonText,
            valueText = valueText,
            iconSize = iconSize,
            onClickListener = onClickListener,
            onButtonClickListener = onButtonClickListener
        )
    }
}
