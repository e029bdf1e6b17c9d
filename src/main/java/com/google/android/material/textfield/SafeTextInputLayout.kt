package com.google.android.material.textfield

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import com.quarolor.android.safe.textfield.R
import com.quarolor.android.safe.textfield.afterTextChanged
import com.quarolor.safe.core.utils.getResIdFromAttribute

/**
 * Enhanced TextInputLayout with support for placeholder text display. When no text is entered, the
 * placeholder text will be shown. As soon as user enters a text, the placeholder text is hidden.
 */
@SuppressLint("RestrictedApi")
open class SafeTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    /** TextView used to display the placeholder text. */
    internal val placeholderTextView: TextView =
        AppCompatTextView(context).apply {
            // A long placeholder is cut to two lines with a trailing ellipsis.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }

    /** Gets or sets the placeholder text shown when the field is empty. */
    internal var placeholder: CharSequence? = null
        set(value) {
            field = value
            updatePlaceholderText(value)
        }

    /**
     * The first FrameLayout child of this TextInputLayout; the placeholder view is added to it.
     * Looked up from the children on every access.
     */
    private val inputFrame: FrameLayout
        get() = children.filterIsInstance<FrameLayout>().first()

    init {
        configurePlaceholderView()
        // Posted so that endIconView.width is read after layout. Before layout the width is 0.
        postEndMarginUpdate(hasEndIcon = isEndIconVisible)

        // Disable unused features.
        isHintEnabled = false
        isHelperTextEnabled = false
    }

    /**
     * Helper function that sets up the placeholder text view listeners.
     */
    private fun syncPlaceholderWithEditText() {
        // Padding is copied once, when the EditText is added, so that the placeholder text lines
        // up with the typed text.
        placeholderTextView.setPadding(
            editText.compoundPaddingLeft,
            editText.compoundPaddingTop,
            editText.compoundPaddingRight,
            editText.compoundPaddingBottom
        )

        // While placeholder is null, visibility is left as updatePlaceholderText set it, which is
        // GONE.
        editText.afterTextChanged { text ->
            if (placeholder != null) {
                placeholderTextView.visibility =
                    if (text.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    private fun configurePlaceholderView() {
        placeholderTextView.visibility = View.GONE
        // Theme attribute lookup is skipped in the layout editor.
        if (!isInEditMode) {
            placeholderTextView.setTextAppearance(
                context.getResIdFromAttribute(R.attr.safeBodyNormalLightTextAppearance)
            )
        }
        placeholderTextView.setTextColor(
            context.getColorStateList(R.color.safe_textfield_placeholder_text_color)
        )
        placeholderTextView.gravity = Gravity.CENTER_VERTICAL

        // Sharing the input frame with the EditText lets the placeholder overlay it.
        inputFrame.addView(placeholderTextView)
    }

    private fun updatePlaceholderText(value: CharSequence?) {
        // Requires an EditText to have been added already, because editText is null before that.
        val isEmpty = editText.text.isEmpty()
        placeholderTextView.visibility =
            if (isEmpty && value != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        placeholderTextView.text = value
    }

    private fun postEndMarginUpdate(hasEndIcon: Boolean) {
        post { applyEndMargin(hasEndIcon) }
    }

    private fun applyEndMargin(hasEndIcon: Boolean) {
        // The view was added to a FrameLayout, so its layout params are MarginLayoutParams.
        val params = placeholderTextView.layoutParams as MarginLayoutParams
        val newEndMargin = if (hasEndIcon) {
            endIconView.width
        } else {
            0
        }

        val oldStart = params.marginStart
        val oldTop = params.topMargin
        val oldBottom = params.bottomMargin
        params.marginStart = oldStart
        params.topMargin = oldTop
        // Only the end margin changes. Reassigning layoutParams requests a new layout.
        params.marginEnd = newEndMargin
        params.bottomMargin = oldBottom
        placeholderTextView.layoutParams = params
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // The sync runs after super, so that editText is already set.
        super.addView(child, index, params)
        if (child is EditText) {
            syncPlaceholderWithEditText()
        }
    }

    override fun setEndIconVisible(visible: Boolean) {
        super.setEndIconVisible(visible)
        // Posted for the same width reason as in init.
        postEndMarginUpdate(visible)
    }
}
