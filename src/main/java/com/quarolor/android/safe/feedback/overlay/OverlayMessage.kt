/*
 * A ConstraintLayout widget that shows an optional icon, a text, a subtext and an optional button,
 * inflated from a view binding and configured from XML attributes or from code through its
 * properties. Each content setter also drives visibility, so a null or blank value hides the
 * matching view, and the text container is hidden only when both texts are blank. After each
 * layout pass, onLayout works out how many text lines fit in the height left over by the button.
 * It then shows or hides the icon and caps the maxLines of both texts to match, requesting another
 * layout when that changes anything.
 */
package com.quarolor.android.safe.feedback.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.databinding.SafeFeedbackOverlayMessageBinding

@SuppressLint("ResourceType")
class OverlayMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.safeOverlayMessageStyle,
    @StyleRes defStyleRes: Int = R.style.Safe_Widget_Components_OverlayMessage
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Vertical bias values for the content block, where 0.5 centres it and 0.6 places it slightly
     * below centre.
     */
    object ContentBias {
        const val FIFTY_FIFTY = 0.5f
        const val SIXTY_FORTY = 0.6f
    }

    /**
     * Declared before init so the property setters called from init already have the inflated
     * children to work on.
     */
    private val binding =
        SafeFeedbackOverlayMessageBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The listener is kept in the backing field so the getter returns whatever was last passed to
     * the button.
     */
    var onButtonClickListener: OnClickListener? = null
        set(value) {
            field = value
            binding.overlayButton.setOnClickListener(value)
        }
    /**
     * Blank or null text hides the text view, then the shared container is re-evaluated together
     * with subText.
     */
    var text: CharSequence?
        get() = binding.overlayText.text
        set(value) {
            binding.overlayText.apply {
                text = value
                visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            updateTextContainerVisibility()
        }

    var subText: CharSequence?
        get() = binding.overlaySubText.text
        set(value) {
            binding.overlaySubText.apply {
                text = value
                visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            updateTextContainerVisibility()
        }

    var iconTint: ColorStateList?
        get() = binding.overlayIcon.imageTintList
        set(value) {
            binding.overlayIcon.imageTintList = value
        }

    var icon: Drawable?
        get() = binding.overlayIcon.drawable
        set(value) {
            binding.overlayIcon.run {
                setImageDrawable(value)
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
        }

    var isButtonEnabled: Boolean
        get() = binding.overlayButton.isEnabled
        set(value) { binding.overlayButton.isEnabled = value }

    var buttonText: CharSequence?
        get() = binding.overlayButton.text
        set(value) {
            binding.overlayButton.run {
                text = value
                visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        }

    /**
     * Writes the bias into the content view's ConstraintLayout params.
     */
    var contentVerticalBias: Float = ContentBias.FIFTY_FIFTY
        set(value) {
            field = value
            binding.overlayContent.run {
                val layoutParams = layoutParams as LayoutParams
                layoutParams.verticalBias = value
                // Assigning the params back makes the view request a new layout, which changing
                // the fields in place would not do.
                this.layoutParams = layoutParams
            }
        }

    /**
     * Runs the block only when the attribute is set, so unset attributes leave the views as the
     * layout inflated them.
     */
    private inline fun TypedArray.ifPresent(@StyleableRes index: Int, f: TypedArray.(index: Int) -> Unit) =
        takeIf { it.hasValue(index) }?.let { f(it, index) }

    /**
     * The container stays visible while either text has non-blank content.
     */
    private fun updateTextContainerVisibility() {
        val containerIsGone = text.isNullOrBlank() && subText.isNullOrBlank()
        binding.overlayTextContainer.visibility = if (containerIsGone) View.GONE else View.VISIBLE
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.OverlayMessage, defStyleAttr, defStyleRes).apply {
            ifPresent(R.styleable.OverlayMessage_overlay_icon) { index ->
                icon = getDrawable(index)
            }
            ifPresent(R.styleable.OverlayMessage_overlay_iconTint) { index ->
                iconTint = getColorStateList(index)
            }
            ifPresent(R.styleable.OverlayMessage_overlay_text) { index ->
                text = getText(index)
            }
            ifPresent(R.styleable.OverlayMessage_overlay_subText) { index ->
                subText = getText(index)
            }
            ifPresent(R.styleable.OverlayMessage_overlay_buttonText) { index ->
                buttonText = getString(index)
            }
            ifPresent(R.styleable.OverlayMessage_overlay_buttonEnabled) { index ->
                isButtonEnabled = getBoolean(index, true)
            }
            ifPresent(R.styleable.OverlayMessage_overlay_contentVerticalBias) { index ->
                contentVerticalBias = getFloat(index, ContentBias.FIFTY_FIFTY)
            }
            // The TypedArray is released here and must not be read after this call.
            recycle()
        }
    }

    /**
     * Height of one text line in pixels, used to turn pixel heights into line counts.
     */
    private val lineHeight = resources.getDimension(R.dimen.safe_feedback_overlay_text_line_height)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Nothing is measured yet, which is why we get null here. But onLayout() will be called again
        // once the measurements of all the views are done.
        binding.overlayText.layout?.let {
            // Starts from the inner height and subtracts the button and its top margin only when
            // the button has text.
            var availableHeight = height - paddingTop - paddingBottom

            // Overlay button measurement
            if (!buttonText.isNullOrBlank()) {
                val buttonHeight = binding.overlayButton.height
                val buttonTopMargin = (binding.overlayButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
                availableHeight -= (buttonHeight + buttonTopMargin)
            }

            // No room is left for the text views, so there is nothing to adjust.
            if (availableHeight < 0) return

            // Height left for the text views when the icon is shown.
            val totalHeightForTextViews = availableHeight - binding.overlayIcon.height

            // The text container's top margin also takes up height next to the icon.
            val heightDelta = (binding.overlayTextContainer.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
            // A block of n lines is n line heights minus one line spacing, so the spacing is added
            // back before dividing. For example, 200 px of height with 4 px spacing and a 24 px
            // line height gives 204 / 24 = 8.5, so 8 lines.
            val heightForOverlayText = (availableHeight + binding.overlayText.lineSpacingExtra) / lineHeight
            val ovelayTextLineCount = heightForOverlayText.toInt()

            // Same count for the height left beside the icon, minus the container's top margin.
            val heightForBothTextViews = (totalHeightForTextViews - heightDelta + binding.overlayText.lineSpacingExtra) / lineHeight
            val requiredLineCountForBothTextVies = binding.overlayText.lineCount + binding.overlaySubText.lineCount
            // True when the current lines of both texts together fit in the height left with the
            // icon present.
            val forceHideOverlayIcon = requiredLineCountForBothTextVies <= heightForBothTextViews.toInt()

            // When the icon's visibility disagrees with that fit, it is flipped (shown if the
            // lines fit, hidden otherwise). The method then returns so the next pass recomputes
            // line counts with the new layout.
            if (icon != null && (binding.overlayIcon.visibility == View.VISIBLE) != forceHideOverlayIcon) {
                // Overlay icon visibility has changed, need to rerun onLayout() to recalculate line numbers again.
                binding.overlayIcon.visibility = if (forceHideOverlayIcon) View.VISIBLE else View.GONE
                binding.overlayText.requestLayout()
                binding.overlaySubText.requestLayout()
                return
            }

            // maxLines is assigned only on change, because each assignment requests another layout
            // and could otherwise loop.
            if (binding.overlayText.maxLines != ovelayTextLineCount) {
                binding.overlayText.maxLines = ovelayTextLineCount
            }

            // Lines left over for the subtext once the main text's lines are taken. For example,
            // with 8 lines available and 3 used by the text, 5 are left.
            val extraLineCount = ovelayTextLineCount - kotlin.math.min(ovelayTextLineCount, binding.overlayText.lineCount)
            if (extraLineCount > 0) {
                if (binding.overlaySubText.maxLines != extraLineCount) {
                    binding.overlaySubText.maxLines = extraLineCount
                }
                // The subtext is already showing with its new cap, so there is nothing more to do.
                if (binding.overlaySubText.visibility == View.VISIBLE) return

                // The subtext view is made visible only when it has content, which keeps the
                // setter's blank rule.
                if (!subText.isNullOrBlank()) {
                    binding.overlaySubText.visibility = View.VISIBLE
                }
            } else if (binding.overlaySubText.visibility == View.VISIBLE) {
                binding.overlaySubText.visibility = View.GONE
                binding.overlayText.requestLayout()
            }
        }
    }

    /**
     * These resource overloads go through the property setters, so the same visibility rules
     * apply.
     */
    fun setButtonText(@StringRes resId: Int) { buttonText = resources.getText(resId) }
    fun setIcon(@DrawableRes resId: Int) { icon = AppCompatResources.getDrawable(context, resId) }
    fun setIconTint(@ColorRes resId: Int) { iconTint = AppCompatResources.getColorStateList(context, resId) }
    fun setSubText(@StringRes resId: Int) { subText = resources.getText(resId) }
    fun setText(@StringRes resId: Int) { text = resources.getText(resId) }
}
