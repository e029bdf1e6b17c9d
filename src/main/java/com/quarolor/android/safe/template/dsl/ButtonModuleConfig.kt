/*
 * Collects what one bottom button module needs: texts, styles, enabled and disabled-click flags,
 * click actions, a background attribute and an optional confirmation checkbox. The nested DSL
 * builder accepts the same item in several forms: raw text, a string resource with or without
 * format arguments, text paired with a style, or a whole Button. Its build merges these into the
 * immutable config that applyTo reads. Where a Button and the separate setters both supply a
 * value, the Button's non-null value wins, and the enabled and disabled-click flags come only from
 * a Button.
 */
package com.quarolor.android.safe.template.dsl

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.quarolor.android.safe.button.module.ButtonStyle
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText
import com.quarolor.safe.core.common.ClickAction

/**
 * Primary and secondary text have no defaults, so direct construction must pass both, null
 * allowed; applyTo shows no button for null or blank text.
 */
class ButtonModuleConfig(
    internal val primaryButton: Text?,
    internal val secondaryButton: Text?,
    internal val paginationText: Text? = null,

    internal val primaryButtonEnabled: Boolean = true,
    internal val secondaryButtonEnabled: Boolean = true,

    internal val primaryButtonDisabledClickable: Boolean = false,
    internal val secondaryButtonDisabledClickable: Boolean = false,

    internal val primaryButtonStyle: ButtonStyle? = null,
    internal val secondaryButtonStyle: ButtonStyle? = null,

    internal val onPrimaryButtonClickListener: ClickAction? = null,
    internal val onSecondaryButtonClickListener: ClickAction? = null,

    @param:AttrRes internal val background: Int? = null,

    internal val confirmationCheckBoxText: Text? = null,
    internal val confirmationChecked: Boolean = false,
    internal val confirmationRequiredOption: Boolean = true,
    internal val onConfirmationCheckChangedListener: ((isChecked: Boolean) -> Unit)? = null
) {
    @ButtonModuleDsl
    class Builder {

        private var paginationText: Text? = null

        /**
         * Text-only values from the setter methods; build uses them only where the matching Button
         * below is absent or leaves its text null.
         */
        private var primaryButton: Text? = null
        private var secondaryButton: Text? = null

        /**
         * Whole buttons from the Button overloads; when set, they take precedence over the
         * separate text, style and click setters, field by field, in build.
         */
        private var buttonPrimary: Button? = null
        private var buttonSecondary: Button? = null

        private var primaryButtonStyle: ButtonStyle? = null
        private var secondaryButtonStyle: ButtonStyle? = null

        private var onPrimaryButtonClickListener: ClickAction? = null
        private var onSecondaryButtonClickListener: ClickAction? = null

        private var background: Int? = null

        private var confirmationCheckBoxText: Text? = null
        /**
         * The starting values match the constructor defaults, so an untouched checkbox starts
         * unchecked with the required option on.
         */
        private var confirmationChecked = false
        private var confirmationRequiredOption: Boolean = true
        private var onConfirmationCheckChangedListener: ((isChecked: Boolean) -> Unit)? = null

        fun confirmationCheckBoxText(text: CharSequence) = apply {
            confirmationCheckBoxText = rawText(text)
        }

        fun pagination(text: CharSequence) = apply {
            paginationText = rawText(text)
        }

        fun primaryButton(text: CharSequence) = apply {
            primaryButton = rawText(text)
        }

        /**
         * Sets text and style together; the style survives a later plain primaryButton text call,
         * since that call changes only the text.
         */
        fun primaryButtonStyled(text: CharSequence, style: ButtonStyle) = apply {
            primaryButton = rawText(text)
            primaryButtonStyle = style
        }

        fun secondaryButton(text: CharSequence) = apply {
            secondaryButton = rawText(text)
        }

        fun secondaryButtonStyled(text: CharSequence, style: ButtonStyle) = apply {
            secondaryButton = rawText(text)
            secondaryButtonStyle = style
        }

        fun confirmationCheckBoxText(@StringRes resId: Int) = apply {
            confirmationCheckBoxText = resourceText(resId)
        }

        fun pagination(@StringRes resId: Int) = apply {
            paginationText = resourceText(resId)
        }

        fun primaryButton(@StringRes resId: Int) = apply {
            primaryButton = resourceText(resId)
        }

        fun secondaryButton(@StringRes resId: Int) = apply {
            secondaryButton = resourceText(resId)
        }

        /**
         * The format arguments are spread into resourceText along with the id, so each element
         * becomes a separate argument.
         */
        fun confirmationCheckBoxText(@StringRes resId: Int, vararg args: Any) = apply {
            confirmationCheckBoxText = resourceText(resId, *args)
        }

        fun pagination(@StringRes resId: Int, vararg args: Any) = apply {
            paginationText = resourceText(resId, *args)
        }

        fun primaryButton(@StringRes resId: Int, vararg args: Any) = apply {
            primaryButton = resourceText(resId, *args)
        }

        fun primaryButtonStyled(@StringRes resId: Int, style: ButtonStyle) = apply {
            primaryButton = resourceText(resId)
            primaryButtonStyle = style
        }

        fun secondaryButton(@StringRes resId: Int, vararg args: Any) = apply {
            secondaryButton = resourceText(resId, *args)
        }

        fun secondaryButtonStyled(@StringRes resId: Int, style: ButtonStyle) = apply {
            secondaryButton = resourceText(resId)
            secondaryButtonStyle = style
        }

        fun confirmationChecked(checked: Boolean) = apply {
            confirmationChecked = checked
        }

        fun confirmationRequiredOption(required: Boolean) = apply {
            confirmationRequiredOption = required
        }

        fun onConfirmationCheckChangedListener(
            listener: (isChecked: Boolean) -> Unit
        ) = apply {
            onConfirmationCheckChangedListener = listener
        }

        fun background(@AttrRes colorAttr: Int) {
            background = colorAttr
        }

        fun primaryButtonStyled(@StringRes resId: Int, style: ButtonStyle, vararg args: Any) = apply {
            primaryButton = resourceText(resId, *args)
            primaryButtonStyle = style
        }

        /**
         * Runs the lambda on a fresh Button.Builder, builds it and passes the result to the Button
         * overload, so calling this twice keeps only the second button.
         */
        fun primaryButton(buildPrimaryButton: Button.Builder.() -> Unit) =
            primaryButton(Button.Builder().apply(buildPrimaryButton).build())

        fun primaryButton(button: Button) =
            apply { this.buttonPrimary = button }

        /**
         * Same flow as the primary variant, but the result is stored in buttonSecondary.
         */
        fun secondaryButton(buildPrimaryButton: Button.Builder.() -> Unit) =
            secondaryButton(Button.Builder().apply(buildPrimaryButton).build())

        fun secondaryButton(button: Button) =
            apply { this.buttonSecondary = button }

        fun secondaryButtonStyled(@StringRes resId: Int, style: ButtonStyle, vararg args: Any) = apply {
            secondaryButton = resourceText(resId, *args)
            secondaryButtonStyle = style
        }

        /**
         * Accepts null, which clears an earlier action; a click action on a set primary Button
         * still wins in build.
         */
        fun onPrimaryButtonClickListener(listener: ClickAction?) =
            apply {
                onPrimaryButtonClickListener = listener
            }

        fun onSecondaryButtonClickListener(listener: ClickAction?) =
            apply {
                onSecondaryButtonClickListener = listener
            }

        /**
         * Example: primaryButton("Next") followed by primaryButton { isEnabled = false } gives
         * text Next, because the Button's text is null, and enabled false. Without any Button,
         * enabled is true and disabled-click is false whatever else was set.
         */
        fun build() = ButtonModuleConfig(
            paginationText = this.paginationText,
            primaryButton = this.buttonPrimary?.text ?: this.primaryButton,
            primaryButtonStyle = this.buttonPrimary?.style ?: this.primaryButtonStyle,
            primaryButtonEnabled = this.buttonPrimary?.isEnabled ?: true,
            primaryButtonDisabledClickable = this.buttonPrimary?.isDisabledClickable ?: false,
            onPrimaryButtonClickListener = this.buttonPrimary?.onClickListener
                ?: this.onPrimaryButtonClickListener,
            secondaryButton = this.buttonSecondary?.text ?: this.secondaryButton,
            secondaryButtonStyle = this.buttonSecondary?.style ?: this.secondaryButtonStyle,
            secondaryButtonEnabled = this.buttonSecondary?.isEnabled ?: true,
            secondaryButtonDisabledClickable = this.buttonSecondary?.isDisabledClickable ?: false,
            onSecondaryButtonClickListener = this.buttonSecondary?.onClickListener
                ?: this.onSecondaryButtonClickListener,
            background = this.background,
            confirmationCheckBoxText = this.confirmationCheckBoxText,
            confirmationChecked = this.confirmationChecked,
            confirmationRequiredOption = this.confirmationRequiredOption,
            onConfirmationCheckChangedListener = this.onConfirmationCheckChangedListener
        )
    }
}
