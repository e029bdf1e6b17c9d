/*
 * Holds the text, secondary text, icon and background tint attribute for a callout card, built
 * only through the nested fluent Builder because the constructor is private. Each Builder setter
 * wraps its argument in a Text or Icon and returns the builder so calls chain. build copies the
 * current values into a new config. The fields are internal, so the module's applyTo extension can
 * read them and resolve them with a CalloutCard's context.
 */
package com.quarolor.android.safe.template.dsl

import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.drawableIcon
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceIcon
import com.quarolor.safe.core.common.resourceText

class CalloutCardConfig private constructor(
    internal val text: Text?,
    internal val subText: Text?,
    internal val icon: Icon?,
    @AttrRes internal val backgroundTint: Int?
) {

    @CalloutCardDsl
    class Builder {

        private var text: Text? = null
        private var subText: Text? = null
        private var icon: Icon? = null
        @AttrRes private var backgroundTint: Int? = null

        /**
         * Each text overload replaces any earlier text, so text("A") followed by text(resId) keeps
         * only the resource.
         */
        fun text(text: CharSequence) =
            apply { this.text = rawText(text) }

        fun text(@StringRes resId: Int) =
            apply { this.text = resourceText(resId) }

        /**
         * The format args are stored with the id and only formatted when applyTo calls getText
         * with the card's context.
         */
        fun text(@StringRes resId: Int, vararg args: Any) =
            apply { this.text = resourceText(resId, *args) }

        fun subText(text: CharSequence) =
            apply { this.subText = rawText(text) }

        fun subText(@StringRes resId: Int) =
            apply { this.subText = resourceText(resId) }

        fun subText(@StringRes resId: Int, vararg args: Any) =
            apply { this.subText = resourceText(resId, *args) }

        fun icon(drawable: Drawable) =
            apply { this.icon = drawableIcon(drawable) }

        @JvmOverloads
        fun icon(@DrawableRes iconRes: Int, @ColorRes tintRes: Int? = null) =
            apply { this.icon = resourceIcon(iconRes, tintRes) }

        fun background(@AttrRes attr: Int) =
            apply { this.backgroundTint = attr }

        /**
         * Later setter calls don't change configs already built, because the builder reassigns its
         * own fields.
         */
        fun build(): CalloutCardConfig {
            return CalloutCardConfig(
                text = text,
                subText = subText,
                icon = icon,
                backgroundTint = backgroundTint
            )
        }
    }
}
