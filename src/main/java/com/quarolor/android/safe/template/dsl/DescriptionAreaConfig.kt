/*
 * Holds the content of a DescriptionArea: text, subtext, button text, a leading icon, an action
 * icon, an image-mode flag and a button callback. A Builder collects these values, and build
 * copies them through the private constructor. DescriptionAreaConfig.applyTo later resolves the
 * texts and icons with the area's context and writes every field to the area, so any value left
 * unset clears what the area showed before.
 */
package com.quarolor.android.safe.template.dsl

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

class DescriptionAreaConfig private constructor(
    internal val text: Text?,
    internal val subText: Text?,
    internal val buttonText: Text?,
    internal val icon: Icon?,
    internal val actionIcon: Icon?,
    internal val isImageMode: Boolean,
    internal val onContentButtonClickListener: (() -> Unit)?
) {

    @DescriptionAreaDsl
    class Builder {

        private var text: Text? = null
        private var subText: Text? = null
        private var buttonText: Text? = null
        private var icon: Icon? = null
        private var actionIcon: Icon? = null
        /**
         * Defaults to false and is passed to the area unchanged.
         */
        private var isImageMode: Boolean = false
        private var onContentButtonClickListener: (() -> Unit)? = null

        fun text(text: CharSequence) =
            apply { this.text = rawText(text) }

        fun text(@StringRes resId: Int) =
            apply { this.text = resourceText(resId) }

        fun text(@StringRes resId: Int, vararg args: Any) =
            apply { this.text = resourceText(resId, *args) }

        fun subText(text: CharSequence) =
            apply { this.subText = rawText(text) }

        fun subText(@StringRes resId: Int) =
            apply { this.subText = resourceText(resId) }

        fun subText(@StringRes resId: Int, vararg args: Any) =
            apply { this.subText = resourceText(resId, *args) }

        fun buttonText(text: CharSequence) =
            apply { this.buttonText = rawText(text) }

        fun buttonText(@StringRes resId: Int) =
            apply { this.buttonText = resourceText(resId) }

        fun buttonText(@StringRes resId: Int, vararg args: Any) =
            apply { this.buttonText = resourceText(resId, *args) }

        /**
         * applyTo reads only getIcon from the action icon and never getIconTint, while the leading
         * icon's tint goes to iconTint.
         */
        fun actionIcon(drawable: Drawable) =
            apply { actionIcon = drawableIcon(drawable) }

        @JvmOverloads
        fun actionIcon(@DrawableRes iconRes: Int, @ColorRes tintRes: Int? = null) =
            apply { actionIcon = resourceIcon(iconRes, tintRes) }

        fun icon(drawable: Drawable) =
            apply { this.icon = drawableIcon(drawable) }

        @JvmOverloads
        fun icon(@DrawableRes iconRes: Int, @ColorRes tintRes: Int? = null) =
            apply { this.icon = resourceIcon(iconRes, tintRes) }

        /**
         * Unlike the other builder methods, this getter and setImageMode don't return the builder,
         * so they can't be chained and must be separate statements before build.
         */
        fun isImageMode(): Boolean {
            return isImageMode
        }

        fun setImageMode(isImageMode: Boolean) {
            this.isImageMode = isImageMode
        }

        /**
         * Passing null removes a callback set earlier on this builder.
         */
        fun onContentButtonClickListener(contentButtonClickListener: (() -> Unit)?) =
            apply { onContentButtonClickListener = contentButtonClickListener }

        /**
         * Each call creates a new config from the current values, so one builder can produce
         * several configs.
         */
        fun build(): DescriptionAreaConfig {
            return DescriptionAreaConfig(
                text = text,
                subText = subText,
                buttonText = buttonText,
                icon = icon,
                actionIcon = actionIcon,
                isImageMode = isImageMode,
                onContentButtonClickListener = onContentButtonClickListener
            )
        }
    }
}
