package com.quarolor.android.safe.textfield

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.textfield.TextInputLayout

/**
 * Text field with a configurable end icon; by default the end icon is a clear button.
 */
open class TextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseTextField(context, attrs, defStyleAttr) {

    private var endIconClickListener: OnEndIconClickListener? = null

    private var endIconMode: Int

    init {
        // Must be set before the attributes are applied, because the content description setter
        // reads this mode.
        endIconMode = TEXT_INPUT_LAYOUT_END_ICON_CLEAR
        binding.textInputLayout.isEndIconCheckable = false
        applyAttributesInternal(attrs)
    }

    private fun applyAttributesInternal(attrs: AttributeSet?) {
        attrs?.run {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.TextField, 0, 0)
            // A missing attribute gives null, which selects clear-button mode.
            endIcon = arr.getDrawable(R.styleable.TextField_textfield_endIcon)
            // In clear mode, a null value here falls back to the default clear-button description.
            endIconContentDescription = arr.getText(R.styleable.TextField_textfield_endIconContentDescription)
            arr.recycle()
        }
    }

    override fun applyAttributes(attrs: AttributeSet?) {
        super.applyAttributes(attrs)
        applyAttributesInternal(attrs)
    }

    /**
     * If an end icon has been applied with [setEndIcon] this will return it, otherwise [getEndIcon]
     * will return the default clear button icon.
     */
    var endIcon: Drawable?
        get() = binding.textInputLayout.endIconDrawable
        set(value) {
            setIconInternal(
                when (value) {
                    null -> TEXT_INPUT_LAYOUT_END_ICON_CLEAR
                    else -> TEXT_INPUT_LAYOUT_END_ICON_CUSTOM
                },
                value,
            )
        }

    /**
     * If an end icon has been applied with [setEndIcon], and it has been given a content description
     * with either the resource or the [setEndIconContentDescription] method this will return that
     * content description. Otherwise, [getEndIconContentDescription] will return the default clear
     * button icon's content description.
     */
    var endIconContentDescription: CharSequence?
        get() = binding.textInputLayout.endIconContentDescription
        set(value) = binding.textInputLayout.run {
            endIconContentDescription = when {
                // Only in clear mode does null fall back to the default clear-button text. In
                // custom mode, null removes the description.
                value == null && this@TextField.endIconMode == TEXT_INPUT_LAYOUT_END_ICON_CLEAR -> {
                    resources.getText(R.string.safe_textfield_clear_button_content_description)
                }
                else -> value
            }
        }

    /**
     * Sets the end icon content description from [resId]; 0 clears it.
     */
    fun setEndIconContentDescription(@StringRes resId: Int) {
        endIconContentDescription = if (resId != 0) resources.getText(resId) else null
    }

    /**
     * This sets the click listener on the end icon of the text field. To add an end icon, either set
     * app:textfield_endIcon in the XML, or call [setEndIcon].
     * @param listener TextField.OnEndIconClickListener.
     */
    fun setOnEndIconClickListener(listener: OnEndIconClickListener?) {
        endIconClickListener = listener
        // The listener is stored in any mode. setIconInternal attaches it once a custom icon is
        // set.
        if (endIconMode != TEXT_INPUT_LAYOUT_END_ICON_CUSTOM) return
        binding.textInputLayout.run {
            setEndIconOnClickListener(listener?.let { endListener -> OnClickListener { endListener.onEndIconClick() } })
        }
    }

    /**
     * Sets the end icon from [drawableRes].
     * @param drawableRes Drawable res to be used as end icon.
     */
    fun setEndIcon(@DrawableRes drawableRes: Int) {
        setIconInternal(TEXT_INPUT_LAYOUT_END_ICON_CUSTOM, AppCompatResources.getDrawable(context, drawableRes))
    }

    private fun setIconInternal(end_icon_mode: Int, drawable: Drawable? = null) {
        endIconMode = end_icon_mode
        // Both copies of the mode are kept in sync. The local copy picks the branch below and
        // decides how null descriptions are handled.
        binding.textInputLayout.endIconMode = end_icon_mode
        when (end_icon_mode) {
            TEXT_INPUT_LAYOUT_END_ICON_CLEAR -> {
                binding.textInputLayout.setEndIconTintList(context.getColorStateList(R.color.icon_color))
                binding.textInputLayout.endIconDrawable =
                    AppCompatResources.getDrawable(context, R.drawable.clear_button)
                endIconContentDescription = null
            }
            TEXT_INPUT_LAYOUT_END_ICON_CUSTOM -> {
                binding.textInputLayout.setEndIconTintList(context.getColorStateList(R.color.primary_icon_color))
                binding.textInputLayout.endIconDrawable = drawable
                // Re-attaches any stored listener to the newly set custom icon.
                setOnEndIconClickListener(endIconClickListener)
                binding.textInputLayout.isEndIconVisible = true
            }
        }
    }

    companion object {
        /**
         * These mirror TextInputLayout.END_ICON_CLEAR_TEXT (2) and END_ICON_CUSTOM (-1).
         */
        private const val TEXT_INPUT_LAYOUT_END_ICON_CLEAR: Int = TextInputLayout.END_ICON_CLEAR_TEXT
        private const val TEXT_INPUT_LAYOUT_END_ICON_CUSTOM: Int = TextInputLayout.END_ICON_CUSTOM
    }
}
