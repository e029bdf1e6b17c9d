/*
 * Builds a header row from an inflated binding holding one title view and two action views: a text
 * view and an image button. At most one of the action views is visible. Setting the action text or
 * drawable re-runs updateAction, which picks the visible view. The title type resolves a theme
 * attribute into a text appearance. The constructor reads the XML attributes through these same
 * setters, so XML and code take one path, and it always ends with updateAction.
 */
package com.quarolor.android.safe.header

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.quarolor.android.safe.header.databinding.ViewHeaderBinding

/**
 * A section header: a title and an optional trailing action shown as text or as an icon.
 */
open class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each type stores a theme attribute, not a style; the titleType setter resolves it in the
     * current theme.
     */
    enum class TitleType(val textAppearanceAttr: Int) {
        NORMAL(com.quarolor.android.safe.R.attr.safeBodySmallMediumTextAppearance),
        LARGE(com.quarolor.android.safe.R.attr.safeTitleTextAppearance)
    }

    /**
     * Inflated and attached to this view before the init block runs, so every setter below can
     * already reach the child views.
     */
    private val binding = ViewHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    var titleText: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    var titleType: TitleType = TitleType.NORMAL
        set(value) {
            field = value
            val typedValue = android.util.TypedValue()
            // If the theme does not define the attribute, the stored type still changes but the
            // title keeps its current appearance.
            if (context.theme.resolveAttribute(value.textAppearanceAttr, typedValue, true)) {
                TextViewCompat.setTextAppearance(binding.titleTextView, typedValue.resourceId)
            }
        }

    var titleTextColor: ColorStateList?
        get() = binding.titleTextView.textColors
        set(value) {
            // A null colour is ignored: the title keeps its current colours, and the getter keeps
            // returning them.
            if (value != null) binding.titleTextView.setTextColor(value)
        }

    var actionText: CharSequence?
        get() = binding.actionTextView.text
        set(value) {
            binding.actionTextView.text = value
            updateAction()
        }

    var actionDrawable: Drawable?
        get() = binding.actionImageButton.drawable
        set(value) {
            binding.actionImageButton.setImageDrawable(value)
            updateAction()
        }

    var actionIconTint: ColorStateList?
        get() = binding.actionImageButton.imageTintList
        set(value) {
            binding.actionImageButton.imageTintList = value
        }

    var actionIconContentDescription: CharSequence?
        get() = binding.actionImageButton.contentDescription
        set(value) {
            binding.actionImageButton.contentDescription = value
        }

    var actionEnabled: Boolean = true
        set(value) {
            field = value
            // Applied to both action views, so the hidden one already matches when updateAction
            // switches which one is shown.
            binding.actionTextView.isEnabled = value
            binding.actionImageButton.isEnabled = value
        }

    private var actionOnClickListener: View.OnClickListener? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView, defStyleAttr, 0)
            titleText = a.getText(R.styleable.HeaderView_header_titleText)
            actionText = a.getText(R.styleable.HeaderView_header_actionText)
            a.getDrawable(R.styleable.HeaderView_header_actionIconSrc)?.let { actionDrawable = it }
            // The XML integer is used as an index into the entries in declaration order: 0 gives
            // NORMAL and 1 gives LARGE, and no attribute gives 0.
            titleType = TitleType.values()[a.getInt(R.styleable.HeaderView_header_titleType, 0)]
            a.recycle()
        } else {
            // A property initializer does not run its setter, so the default appearance is applied
            // here explicitly.
            titleType = TitleType.NORMAL
        }
        // Needed on the no-attribute path, where no action setter has run; with no text and no
        // drawable, both action views end up hidden.
        updateAction()
    }

    fun setTitleTextColor(@ColorRes colorRes: Int) {
        titleTextColor = ContextCompat.getColorStateList(context, colorRes)
    }

    /**
     * The same listener goes on both action views, so a click works whichever of them updateAction
     * shows.
     */
    fun setActionOnClickListener(listener: View.OnClickListener?) {
        actionOnClickListener = listener
        binding.actionTextView.setOnClickListener(listener)
        binding.actionImageButton.setOnClickListener(listener)
    }

    /** The icon wins over the text when both are set; neither shows when neither is set. */
    private fun updateAction() {
        val hasIcon = binding.actionImageButton.drawable != null
        binding.actionImageButton.isVisible = hasIcon
        binding.actionTextView.isVisible = !hasIcon && !binding.actionTextView.text.isNullOrEmpty()
    }
}
