/*
 * Builds, updates or removes the bottom button module of a CoordinatorLayout from a
 * RichButtonModuleConfig by comparing the previous config with the new one. When both buttons have
 * non-blank text a VerticalButtonModule is used; when only one does, a StickyButtonModule is used.
 * The view is found again through its fixed R.id.buttonModule id. The two private helpers copy
 * texts, enabled flags, click callbacks and an optional attribute-based background colour onto a
 * module. They run both right after a module is created and when an existing module is updated in
 * place.
 */
package com.quarolor.android.safe.template.rich

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.quarolor.android.safe.button.module.ButtonStyle
import com.quarolor.android.safe.button.module.StickyButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.template.R
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.utils.getColorFromAttributes

/**
 * Callers pass the config applied last time as oldConfig; the comparison below relies on it
 * matching what is on screen.
 */
fun CoordinatorLayout.updateButtonModuleConfig(
    oldConfig: RichButtonModuleConfig?, newConfig: RichButtonModuleConfig?
) {
    if (oldConfig == newConfig) {
        return
    }

    val moduleId = R.id.buttonModule
    val existingModule = findViewById<View>(moduleId)

    // A null config removes the module and adds nothing.
    if (newConfig == null) {
        if (existingModule != null) {
            removeView(existingModule)
        }
        return
    }

    // A button counts as inactive when it is absent or its text resolves blank; text resolving to
    // "  " gives true here.
    val primaryInactive = newConfig.primaryButton?.text?.getText(context).isNullOrBlank()
    val secondaryInactive = newConfig.secondaryButton?.text?.getText(context).isNullOrBlank()
    // The module view is only rebuilt when button styles or texts change; otherwise it is updated in place.
    val updateRequired = oldConfig?.primaryButton?.style != newConfig.primaryButton?.style ||
            oldConfig?.secondaryButton?.style != newConfig.secondaryButton?.style ||
            oldConfig?.primaryButton?.text != newConfig.primaryButton?.text ||
            oldConfig?.secondaryButton?.text != newConfig.secondaryButton?.text

    // Example: if only the enabled flags changed, the existing module keeps its view and just
    // receives the new state; if no module exists yet, nothing happens.
    if (!updateRequired) {
        when (existingModule) {
            is VerticalButtonModule -> updateVerticalBtnModule(existingModule, newConfig)
            is StickyButtonModule -> updateStickyBtnModule(
                existingModule,
                if (!primaryInactive) newConfig.primaryButton!! else newConfig.secondaryButton!!,
                newConfig.paginationText?.getText(context),
                newConfig.backgroundColor
            )
        }
        return
    }

    // On a rebuild the old view is dropped first, so when neither button is active the else branch
    // returns with no module left.
    if (existingModule != null) {
        removeView(existingModule)
    }

    val newModule: ConstraintLayout = when {
        // With both buttons active, the primary button goes on top and the secondary below,
        // falling back to the module's default styles.
        !primaryInactive && !secondaryInactive -> VerticalButtonModule(
            context,
            newConfig.primaryButton?.style ?: VerticalButtonModule.TOP_BUTTON_DEFAULT_STYLE,
            newConfig.secondaryButton?.style ?: VerticalButtonModule.BOTTOM_BUTTON_DEFAULT_STYLE,
        ).also { updateVerticalBtnModule(it, newConfig) }

        // With only the primary active, its own style is used if set, otherwise the module's
        // default constructor.
        !primaryInactive -> (newConfig.primaryButton?.style?.let { StickyButtonModule(context, it) }
            ?: StickyButtonModule(context)
        ).also { updateStickyBtnModule(it, newConfig.primaryButton!!, newConfig.paginationText?.getText(context), newConfig.backgroundColor) }

        // With only the secondary active, the sticky module uses DEFAULT_ALTERNATE unless the
        // button has its own style.
        !secondaryInactive -> {
            val style = newConfig.secondaryButton?.style ?: ButtonStyle.DEFAULT_ALTERNATE
            StickyButtonModule(context, style).also { updateStickyBtnModule(it, newConfig.secondaryButton!!, newConfig.paginationText?.getText(context), newConfig.backgroundColor) }
        }

        else -> return
    }.apply {
        // The fixed id is what lets the next call find this view again.
        id = moduleId
    }

    addView(
        newModule,
        CoordinatorLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Full width and pinned to the bottom edge of the coordinator.
            gravity = Gravity.BOTTOM
        }
    )
}

/**
 * The listener is replaced on each call and reads onClickListener only at click time, so a null
 * callback makes clicks do nothing.
 */
private fun updateStickyBtnModule(
    btnModule: StickyButtonModule,
    buttonConfig: RichButton,
    paginationText: CharSequence?,
    @AttrRes backgroundColor: Int?
) {
    btnModule.paginationLabel = paginationText
    btnModule.text = buttonConfig.text?.getText(btnModule.context)
    btnModule.isEnabled = buttonConfig.enabled
    btnModule.disabledClickable = buttonConfig.disabledClickable
    btnModule.setOnClickListener {
        buttonConfig.onClickListener?.invoke()
    }

    // The value is a theme attribute resolved through the module's context; null leaves the
    // current background unchanged.
    backgroundColor?.let {
        btnModule.setBackgroundColor(btnModule.context.getColorFromAttributes(it))
    }
}

/**
 * Requires both buttons to be non-null; it is called after the both-active check, or when an
 * existing vertical module is kept.
 */
private fun updateVerticalBtnModule(
    btnModule: VerticalButtonModule, newConfig: RichButtonModuleConfig
) {
    val primaryButton = newConfig.primaryButton!!
    val secondaryButton = newConfig.secondaryButton!!

    btnModule.paginationLabel = newConfig.paginationText?.getText(btnModule.context)

    // A null text is shown as an empty string.
    btnModule.topText = primaryButton.text.textOrEmpty(btnModule.context)
    btnModule.topButtonEnabled = primaryButton.enabled
    btnModule.topButtonDisabledClickable = primaryButton.disabledClickable

    btnModule.bottomText = secondaryButton.text.textOrEmpty(btnModule.context)
    btnModule.bottomButtonEnabled = secondaryButton.enabled
    btnModule.bottomButtonDisabledClickable = secondaryButton.disabledClickable

    // Top-button clicks go to the primary callback and bottom-button clicks to the secondary.
    btnModule.setOnClickListener(object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickMain() {
            primaryButton.onClickListener?.invoke()
        }

        override fun onClickAlternate() {
            secondaryButton.onClickListener?.invoke()
        }
    })

    newConfig.backgroundColor?.let {
        btnModule.setBackgroundColor(btnModule.context.getColorFromAttributes(it))
    }
}

/**
 * Resolves the text with the given context, or gives an empty string when the Text or its result
 * is null.
 */
private fun Text?.textOrEmpty(context: Context): CharSequence = this?.getText(context) ?: ""
