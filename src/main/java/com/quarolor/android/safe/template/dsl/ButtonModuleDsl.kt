/*
 * Turns a ButtonModuleConfig into a button module view pinned to the bottom of a
 * CoordinatorLayout. applyTo removes any module left from an earlier call and resolves every text
 * against the template's context. It then picks a vertical, confirmation or sticky module
 * according to which texts are non-blank, copies the config onto it and adds it under the shared
 * id. The private factories choose the styles and, for the vertical module, wire the clicks.
 */
package com.quarolor.android.safe.template.dsl
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.quarolor.android.safe.button.module.ButtonStyle
import com.quarolor.android.safe.button.module.ConfirmationButtonModule
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.template.R
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.utils.getColorFromAttributes

/**
 * Marks the builder classes of the button module DSL.
 */
@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class ButtonModuleDsl

/**
 * Can be called on null: the old module is still removed, so a null config clears the bottom area.
 */
fun ButtonModuleConfig?.applyTo(template: CoordinatorLayout) {
    val buttonModuleId = R.id.buttonModule
    // Runs before the null check and the branch choice, so repeated calls replace modules instead
    // of stacking them, and a config with no text leaves none.
    template.findViewById<View>(buttonModuleId)?.let { template.removeView(it) }
    val config = this ?: return
    val context = template.context
    // Blank means empty or whitespace only, so a primary of "  " with a secondary of "Back" skips
    // the first three branches and shows a sticky Back button.
    val primaryText = config.primaryButton.getText(context)
    val secondaryText = config.secondaryButton.getText(context)
    val pagination = config.paginationText?.getText(context)
    val confirmationText = config.confirmationCheckBoxText.getText(context)

    // Two texts give a vertical module, a checkbox text a confirmation module, a single text a sticky button
    val layout: ConstraintLayout = if (primaryText.isNotBlank() && secondaryText.isNotBlank()) {
        createVerticalButtonModule(template.context, config).apply {
            paginationLabel = pagination
            topText = primaryText
            bottomText = secondaryText
            topButtonEnabled = config.primaryButtonEnabled
            bottomButtonEnabled = config.secondaryButtonEnabled
            topButtonDisabledClickable = config.primaryButtonDisabledClickable
            bottomButtonDisabledClickable = config.secondaryButtonDisabledClickable
        }
    } else if (primaryText.isNotBlank() && confirmationText.isNotBlank()) {
        // Reached only when the secondary text is blank, so the checkbox text is ignored whenever
        // both buttons have text.
        ConfirmationButtonModule(context).apply {
            checkBoxText = confirmationText
            isConfirmationChecked = config.confirmationChecked
            requiredOption = config.confirmationRequiredOption
            buttonText = primaryText
            paginationLabel = pagination
            buttonDisabledClickable = config.primaryButtonDisabledClickable
            onButtonClickListener = android.view.View.OnClickListener { config.onPrimaryButtonClickListener?.invoke() }
            onCheckChangedListener = android.widget.CompoundButton.OnCheckedChangeListener { _, isChecked ->
                config.onConfirmationCheckChangedListener?.invoke(isChecked)
            }
        }
    } else if (primaryText.isNotBlank()) {
        createStickyButtonModule(context, config.primaryButtonStyle).apply {
            text = primaryText
            paginationLabel = pagination
            isEnabled = config.primaryButtonEnabled
            disabledClickable = config.primaryButtonDisabledClickable
            setOnClickListener { config.onPrimaryButtonClickListener?.invoke() }
        }
    } else if (secondaryText.isNotBlank()) {
        // Without its own style, a lone secondary button falls back to DEFAULT_ALTERNATE, while a
        // lone primary keeps the module's constructor default.
        createStickyButtonModule(context, config.secondaryButtonStyle ?: ButtonStyle.DEFAULT_ALTERNATE).apply {
            text = secondaryText
            paginationLabel = pagination
            isEnabled = config.secondaryButtonEnabled
            disabledClickable = config.secondaryButtonDisabledClickable
            setOnClickListener { config.onSecondaryButtonClickListener?.invoke() }
        }
    } else {
        return
    }
    // This id is what lets the next applyTo call find and remove this module.
    layout.id = buttonModuleId
    // The attribute is resolved to a color once, here, and wrapped in a ColorDrawable.
    layout.background = config.background?.let { ColorDrawable(context.getColorFromAttributes(it)) }
    val params = CoordinatorLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply { gravity = Gravity.BOTTOM }
    template.addView(layout, params)
}

/**
 * Picks the constructor so that a null style leaves the choice of style to StickyButtonModule
 * itself.
 */
private fun createStickyButtonModule(context: Context, style: ButtonStyle?): StickyButtonModule {
    if (style != null) {
        return StickyButtonModule(context, style)
    }
    return StickyButtonModule(context)
}

private fun createVerticalButtonModule(context: Context, config: ButtonModuleConfig): VerticalButtonModule {
    val module = VerticalButtonModule(
        context,
        config.primaryButtonStyle ?: VerticalButtonModule.TOP_BUTTON_DEFAULT_STYLE,
        config.secondaryButtonStyle ?: VerticalButtonModule.BOTTOM_BUTTON_DEFAULT_STYLE
    )
    // Main maps to the primary action and alternate to the secondary one; both are looked up at
    // click time, so a null action does nothing.
    module.setOnClickListener(object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickAlternate() {
            config.onSecondaryButtonClickListener?.invoke()
        }

        override fun onClickMain() {
            config.onPrimaryButtonClickListener?.invoke()
        }
    })
    return module
}

// Missing text resolves to an empty string
private fun Text?.getText(context: Context): CharSequence = this?.getText(context) ?: ""
