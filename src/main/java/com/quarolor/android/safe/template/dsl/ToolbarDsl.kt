/*
 * Declares the toolbar DSL marker and applies a nullable ToolbarConfig to an AppCompat Toolbar,
 * optionally adjusting a container's top margin. A null config hides the toolbar and zeroes that
 * margin; otherwise the title, navigation icon, menu and click handlers come from the config.
 */
package com.quarolor.android.safe.template.dsl

import androidx.appcompat.widget.Toolbar
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.quarolor.android.safe.template.R
import com.quarolor.safe.core.utils.actionBarSize

/** Annotation to mark the DSL builder class */
@DslMarker
annotation class ToolbarDsl

/**
 * Applies the toolbar configuration to the toolbar view
 *
 * @param toolbar Toolbar view
 * @param container Container view to add the top margin for the toolbar
 */
fun ToolbarConfig?.applyTo(toolbar: Toolbar, container: ViewGroup? = null) {
    toolbar.isVisible = this != null

    if (container != null) {
        val params = container.layoutParams as ViewGroup.MarginLayoutParams
        // In edit mode the margin is kept; otherwise it is the action bar size with a config and 0
        // without one. The cast requires MarginLayoutParams.
        params.topMargin =
            if (container.isInEditMode) params.topMargin
            else this?.let { toolbar.context.actionBarSize } ?: 0
        container.layoutParams = params
    }

    if (this == null) return

    toolbar.title = this.title?.getText(toolbar.context)

    toolbar.navigationIcon = if (this.isBackButtonEnabled) {
        this.backButtonIcon?.getIcon(toolbar.context)
    } else null

    toolbar.navigationContentDescription = this.backButtonContentDescription?.getText(toolbar.context)

    // Clearing first keeps repeated calls from stacking inflated menu items.
    toolbar.menu.clear()

    // A custom menu takes precedence, so the close item appears only when menuResId is null.
    when {
        this.menuResId != null -> {
            toolbar.inflateMenu(this.menuResId)
            toolbar.setOnMenuItemClickListener(onMenuItemClickListener)
        }
        this.isCloseButtonEnabled -> {
            toolbar.inflateMenu(R.menu.simple_close_menu)
            val closeItem = toolbar.menu.findItem(R.id.action_close)
            closeItem.icon = this.closeButtonIcon?.getIcon(toolbar.context)
            toolbar.setOnMenuItemClickListener {
                onCloseButtonClickListener?.invoke()
                // Returning true consumes the click for every item in this menu.
                true
            }
        }
    }

    toolbar.setNavigationOnClickListener { onBackButtonClickListener?.invoke() }
}
