/*
 * Button that shows one of a fixed set of trailing option icons, with a selected state and a
 * configurable accessibility click label. Layout attributes are read once in init and routed
 * through the same setters that code uses. setIcon(Icon) records the choice, and updateIcon then
 * applies the drawable, the icon padding and the end padding together. The accessibility node gets
 * a labeled click action whenever a custom label exists or the close icon is shown.
 */
package com.quarolor.android.safe.button.option

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.SafeButton

/**
 *  Button with an option icon.
 *  If icon type is [Icon.EMPTY] then icon is not displayed.
 *  Possible options are [Icon.DROPDOWN] and [Icon.CLOSE].
 *
 *  Accessibility:
 *  - If [actionClickA11yLabel] is set, it is used as the label of the click action.
 *  - Otherwise, if icon is [Icon.CLOSE], the click action gets the default close label.
 */
public class OptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SafeButton(context, attrs, R.attr.safeOptionButtonStyle) {

    /**
     * The XML value is matched against id, not against the ordinal.
     */
    public enum class Icon(internal val id: Int) {
        // Ids match the values of the btn_iconOption attribute
        DROPDOWN(0),
        CLOSE(1),
        EMPTY(2)
    }

    /** Type of the option icon. */
    public var icon: Icon = Icon.DROPDOWN
        /**
         * Only setIcon(Icon) changes this. The default value alone applies no drawable or padding,
         * and the deprecated drawable setters leave it unchanged.
         */
        private set

    /** Label of the accessibility click action. */
    public var actionClickA11yLabel: String? = null

    /** Defines if [OptionButton] is selected or not. */
    public var isActive: Boolean
        get() = isSelected
        set(value) {
            // The value is stored only as the view's selected state, with no separate field.
            isSelected = value
        }

    init {
        attrs?.let {
            // Attributes are resolved against the theme with safeOptionButtonStyle as the default
            // style. Instances created without attrs skip this whole block.
            context.theme.obtainStyledAttributes(attrs, R.styleable.OptionButton, R.attr.safeOptionButtonStyle, 0).apply {
                try {
                    if (hasValue(R.styleable.OptionButton_btn_active)) {
                        isActive = getBoolean(R.styleable.OptionButton_btn_active, isSelected)
                    }

                    if (hasValue(R.styleable.OptionButton_btn_iconOption)) {
                        val iconId = getInt(R.styleable.OptionButton_btn_iconOption, icon.ordinal)
                        // An id that matches no entry leaves the icon unchanged.
                        Icon.entries.firstOrNull { option -> option.id == iconId }?.let {
                            setIcon(it)
                        }
                    }

                    if (hasValue(R.styleable.OptionButton_btn_actionClickA11yLabel)) {
                        actionClickA11yLabel = getString(R.styleable.OptionButton_btn_actionClickA11yLabel)
                    }
                } finally {
                    // recycle runs in finally, so the TypedArray is released even if a read
                    // throws.
                    recycle()
                }
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // A custom label takes priority. Without one, only the close icon gets the default close
        // label, and the other icons add no action here.
        if ((actionClickA11yLabel != null) || (icon == Icon.CLOSE)) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, actionClickA11yLabel ?: resources.getString(R.string.safe_option_button_a11y_close_action)))
        }
    }

    public fun setIcon(value: Icon) {
        icon = value
        when (icon) {
            Icon.DROPDOWN -> updateIcon(
                icon = R.drawable.dropdown_arrow,
                iconPadding = R.dimen.safe_button_option_icon_padding,
                paddingEnd = R.dimen.safe_button_option_padding_end
            )
            Icon.CLOSE -> updateIcon(
                icon = R.drawable.circle_x,
                iconPadding = R.dimen.safe_button_option_close_icon_padding,
                paddingEnd = R.dimen.safe_button_option_close_padding_end
            )
            // EMPTY takes its end padding from the start-padding dimension.
            Icon.EMPTY -> updateIcon(
                icon = NO_ICON,
                iconPadding = 0,
                paddingEnd = R.dimen.safe_button_option_padding_start
            )
        }
    }

    private fun updateIcon(@DrawableRes icon: Int, @DimenRes iconPadding: Int, @DimenRes paddingEnd: Int) {
        when (icon) {
            // NO_ICON (0) works as a marker because 0 is never a valid resource id. This branch
            // also skips resolving iconPadding, so EMPTY's 0 is never looked up.
            NO_ICON -> super.setIcon(null)
            else -> {
                super.setIconResource(icon)
                setIconPadding(resources.getDimensionPixelSize(iconPadding))
            }
        }
        // This writes right padding rather than relative end padding, and keeps left, top and
        // bottom as they are.
        setPadding(paddingLeft, paddingTop, resources.getDimensionPixelSize(paddingEnd), paddingBottom)
    }

    @Deprecated("Use setIcon(Icon)")
    override fun setIconResource(@DrawableRes iconResourceId: Int) {
        super.setIconResource(iconResourceId)
    }

    @Deprecated("Use setIcon(Icon)")
    override fun setIcon(icon: Drawable?) {
        super.setIcon(icon)
    }

    private companion object {
        private const val NO_ICON = 0
    }
}
