package com.quarolor.android.safe.template.dsl

import com.quarolor.safe.core.common.ClickAction
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.quarolor.android.safe.template.R
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.drawableIcon
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceIcon
import com.quarolor.safe.core.common.resourceText

/**
 * Toolbar configuration class
 *
 * @property backButtonIcon Back button icon
 * @property backButtonContentDescription Back button content description
 * @property closeButtonIcon Close button icon
 * @property title Toolbar title
 * @property isBackButtonEnabled Flag to enable/disable the back button
 * @property isCloseButtonEnabled Flag to enable/disable the close button
 * @property onBackButtonClickListener On back button click listener
 * @property onCloseButtonClickListener On close button click listener
 * @property menuResId Optional menu resource id
 * @property onMenuItemClickListener Optional menu item click listener
 */
class ToolbarConfig private constructor(
    internal val backButtonIcon: Icon?,
    internal val backButtonContentDescription: Text?,
    internal val closeButtonIcon: Icon?,
    internal val title: Text?,
    internal val isBackButtonEnabled: Boolean,
    internal val isCloseButtonEnabled: Boolean,
    internal val onBackButtonClickListener: ClickAction?,
    internal val onCloseButtonClickListener: ClickAction?,
    internal val menuResId: Int?,
    internal val onMenuItemClickListener: Toolbar.OnMenuItemClickListener?,
) {
    /** Toolbar configuration builder */
    @ToolbarDsl
    class Builder {
        /**
         * Default back icon: a drawable resource tinted through the colorPrimaryBase theme
         * attribute. Either backButtonIcon setter replaces it, and neither passes that attribute.
         */
        private var backButtonIcon: Icon? = resourceIcon(
            R.drawable.backarrow_android,
            tintAttr = R.attr.colorPrimaryBase
        )
        /**
         * Default accessibility label. applyTo sets it on the navigation button even when the back
         * button is disabled.
         */
        private var backButtonContentDescription: Text? =
            resourceText(R.string.safe_a11y_back_button)
        /**
         * Default close icon, tinted the same way as the back icon.
         */
        private var closeButtonIcon: Icon? = resourceIcon(
            R.drawable.close,
            tintAttr = R.attr.colorPrimaryBase
        )

        /**
         * When null, applyTo sets the toolbar title to null rather than keeping an earlier one.
         */
        private var title: Text? = null

        /** Back button icon setter */
        fun backButtonIcon(drawable: Drawable) = apply {
            backButtonIcon = drawableIcon(drawable)
        }

        /** Back button icon setter by resource id */
        @JvmOverloads
        fun backButtonIcon(@DrawableRes iconRes: Int, @ColorRes tintRes: Int? = null) = apply {
            // The tintRes argument replaces the default colorPrimaryBase attribute tint. Omitting
            // it passes a null tint.
            backButtonIcon = resourceIcon(iconRes, tintRes)
        }

        /** Back button content description setter */
        fun backButtonContentDescription(contentDescription: CharSequence) = apply {
            backButtonContentDescription = rawText(contentDescription)
        }

        /** Back button content description setter by resource id */
        fun backButtonContentDescription(@StringRes contentDescription: Int) = apply {
            backButtonContentDescription = resourceText(contentDescription)
        }

        /** Close button icon setter */
        fun closeButtonIcon(drawable: Drawable) = apply {
            closeButtonIcon = drawableIcon(drawable)
        }

        /** Close button icon setter by resource id */
        @JvmOverloads
        fun closeButtonIcon(@DrawableRes iconRes: Int, @ColorRes tintRes: Int? = null) = apply {
            closeButtonIcon = resourceIcon(iconRes, tintRes)
        }

        /** Title setter */
        fun title(text: CharSequence) = apply {
            title = rawText(text)
        }

        /** Title setter by resource id */
        fun title(@StringRes resId: Int) = apply {
            title = resourceText(resId)
        }

        /** Title setter by resource id and formatting arguments */
        fun title(@StringRes resId: Int, vararg args: Any) = apply {
            // The arguments are spread into resourceText for format substitution when the text is
            // resolved.
            title = resourceText(resId, *args)
        }

        /** Flag to enable/disable the back button, by default it is true */
        var isBackButtonEnabled = true

        /** Flag to enable/disable the close button, by default it is true */
        var isCloseButtonEnabled = true

        /**
         * With a null listener, the button still shows, but clicks do nothing.
         */
        private var onBackButtonClickListener: ClickAction? = null
        private var onCloseButtonClickListener: ClickAction? = null
        /**
         * When this is null, applyTo falls back to the built-in close menu if the close button is
         * enabled. Once it is set, this builder cannot clear it.
         */
        private var menuResId: Int? = null
        /**
         * Used only together with menuResId. The close-menu path installs its own listener
         * instead.
         */
        private var onMenuItemClickListener: Toolbar.OnMenuItemClickListener? = null

        /** Back button click listener setter */
        fun onBackButtonClickListener(listener: ClickAction?) = apply {
            onBackButtonClickListener = listener
        }

        /** Close button click listener setter */
        fun onCloseButtonClickListener(listener: ClickAction?) = apply {
            onCloseButtonClickListener = listener
        }

        /** Set menu resource ID (from res/menu) */
        fun menuResId(@MenuRes resId: Int) = apply {
            // Setting a menu makes applyTo ignore the close button and its icon and listener.
            menuResId = resId
        }

        /** Set menu item click listener */
        fun onMenuItemClickListener(listener: Toolbar.OnMenuItemClickListener?) = apply {
            // Passing null here leaves menu item clicks unhandled.
            onMenuItemClickListener = listener
        }

        /** Builds the toolbar configuration */
        fun build(): ToolbarConfig = ToolbarConfig(
            backButtonIcon = backButtonIcon,
            backButtonContentDescription = backButtonContentDescription,
            closeButtonIcon = closeButtonIcon,
            title = title,
            isBackButtonEnabled = isBackButtonEnabled,
            isCloseButtonEnabled = isCloseButtonEnabled,
            onBackButtonClickListener = onBackButtonClickListener,
            onCloseButtonClickListener = onCloseButtonClickListener,
            menuResId = menuResId,
            onMenuItemClickListener = onMenuItemClickListener,
        )
    }
}
