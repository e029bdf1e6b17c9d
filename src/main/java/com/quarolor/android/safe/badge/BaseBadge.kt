/*
 * A MaterialButton that cannot be focused or clicked, used as a small label with an optional icon,
 * which tells accessibility services it is a TextView. The gap between the icon and the text is
 * recomputed whenever the text or the icon changes. The gap is zero unless both are present.
 * Subclasses may override that recomputation. The extra setters take color and drawable resource
 * ids and hand them to the button's resource-based setters.
 */
package com.quarolor.android.safe.badge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton

@SuppressLint("PrivateResource")
abstract class BaseBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : MaterialButton(
    context,
    attrs, defStyleAttr
), AbsBadge {

    private val badgeIconSize: Int = resources.getDimensionPixelSize(R.dimen.safe_badge_icon_size)
    private val badgeIconPadding: Int = resources.getDimensionPixelSize(R.dimen.safe_badge_icon_padding)

    /**
     * Without focus and clicks, the button takes no input and only shows content.
     */
    init {
        isFocusable = false
        isClickable = false
        iconSize = badgeIconSize

        // Applied once here because the watcher below only reacts to later text changes.
        updateIconPadding()
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateIconPadding()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reporting the TextView class name makes screen readers announce the badge as text
        // instead of as a button.
        info.className = accessibilityClassName
    }

    override fun getAccessibilityClassName(): String = TextView::class.java.name

    fun setColor(@ColorRes color: Int) {
        backgroundTintList = AppCompatResources.getColorStateList(context, color)
    }

    fun setIcon(@DrawableRes iconResourceId: Int) {
        setIconResource(iconResourceId)
    }

    override fun setIcon(icon: Drawable?) {
        super.setIcon(icon)
        // Recomputes the gap because adding or removing an icon changes whether any padding is
        // needed.
        updateIconPadding()
    }

    fun setIconTint(@ColorRes tintColor: Int) {
        setIconTintResource(tintColor)
    }

    protected open fun updateIconPadding() {
        text.let {
            // Example: text "3" with an icon gets badgeIconPadding. Empty or null text, or no
            // icon, gets 0.
            iconPadding = if (it.isNullOrEmpty() || icon == null) 0 else badgeIconPadding

        }
    }
}
