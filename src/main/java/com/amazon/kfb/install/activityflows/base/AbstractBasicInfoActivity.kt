package com.amazon.kfb.install.activityflows.base

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar

import com.amazon.kfb.install.R
import com.amazon.kfb.install.databinding.ActivityAbstractBasicInfoBinding
import com.amazon.kfb.install.util.setViewGroupVisible
import com.amazon.kfb.install.util.setViewVisible

import com.quarolor.safe.core.common.ClickAction

/**
 * Base screen with a toolbar, a description area with icon, header text and sub text, an optional
 * text button, an optional "badge" and an optional sticky button module.
 */
abstract class AbstractBasicInfoActivity : LeoAbstractXmlBaseActivity<ActivityAbstractBasicInfoBinding>() {
    /**
     * Every subclass shares this one layout. Each optional element below is hidden when its text
     * resolves to null.
     */
    override val layoutId = R.layout.activity_abstract_basic_info
    /**
     * Whether back navigation is allowed.
     */
    open val isBackEnabled: Boolean = true

    open val titleRes: Int? = null
    open val headerTextRes: Int? = null
    abstract val subTextRes: Int?
    abstract val iconRes: Int?
    open val iconTintRes: Int? = R.color.safe_primary_base
    open val primaryButtonTextRes: Int? = null
    open val badgeTextRes: Int? = null
    open val secondaryButtonTextRes: Int? = null

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getToolbarTitle(): String? = titleRes?.let { getString(it) }

    /**
     * With back disabled, the system back press is swallowed. The toolbar back action below
     * follows the same flag.
     */
    override fun onBackPressed() {
        if (isBackEnabled) {
            super.onBackPressed()
        }
    }

    /**
     * Close acts like back while back is enabled; with back disabled it still leaves the screen.
     */
    override fun onCloseRequested() {
        if (isBackEnabled) super.onCloseRequested() else onNavigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The getters run here, after super.onCreate, so resources resolve against a fully created
        // Activity.
        binding.run {
            descriptionArea.setIcon(icon)
            descriptionArea.iconTint = iconTint
            descriptionArea.setText(headerText)
            descriptionArea.setSubText(subText)

            textButton.text = primaryButtonText
            // A null primaryButtonTextRes or primaryButtonText hides the button, and
            // onPrimaryAction then cannot fire.
            textButton.setViewVisible(primaryButtonText != null)
            textButton.setOnClickListener { dispatchPrimaryAction(it) }

            badge.text = badgeText
            badge.setViewVisible(badgeText != null)

            buttonModule.setOnClickListener { dispatchSecondaryAction(it) }
            buttonModule.text = secondaryButtonText
            // The sticky module shows only when secondary text exists, even though its listener is
            // always set.
            buttonModule.setViewGroupVisible(secondaryButtonText != null)
        }
    }

    open fun onNavigateBack() {
        finish()
    }

    /**
     * By default this just finishes the Activity. If you need anything like showing Dialogs,
     * override this.
     */
    open fun onSecondaryAction() {
        finish()
    }

    /**
     * Called when the text button is clicked; does nothing by default.
     */
    open fun onPrimaryAction() {}

    /**
     * These getters resolve resources on every access rather than caching, so overriding the *Res
     * values or the text getters changes what onCreate shows.
     */
    private val icon: Drawable?
        get() = iconRes?.let { AppCompatResources.getDrawable(this@AbstractBasicInfoActivity, it) }
    private val iconTint: ColorStateList?
        get() = iconTintRes?.let { AppCompatResources.getColorStateList(this, it) }
    open val headerText: String?
        get() = headerTextRes?.let { getString(it) }
    open val subText: String?
        get() = subTextRes?.let { getString(it) }
    open val primaryButtonText: String?
        get() = primaryButtonTextRes?.let { getString(it) }
    open val badgeText: String?
        get() = badgeTextRes?.let { getString(it) }
    open val secondaryButtonText: String?
        get() = secondaryButtonTextRes?.let { getString(it) }

    private val toolbarBehaviorDelegate = object : DefaultToolbarBehaviorDelegate() {
        // The lambda reads isBackEnabled when it runs, not when this field is initialized, so a
        // subclass override is honoured.
        private val backAction: ClickAction = { if (isBackEnabled) onNavigateBack() }

        override val onBack: ClickAction = backAction
    }
    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = toolbarBehaviorDelegate

    private fun dispatchPrimaryAction(view: View) = onPrimaryAction()
    private fun dispatchSecondaryAction(view: View) = onSecondaryAction()
}
