/*
 * Hosts an action sheet's content in an opaque frame that has a background, a foreground drawable
 * and a close button, with the close button coming from a layout inflated into the frame at
 * construction. setContent puts the caller's view at child index 0, ahead of the inflated
 * children. When the content includes a RecyclerView or SafeScrollView, the close button's shadow
 * is switched on when that view is scrolled away from its top and off when it returns. onMeasure
 * caps the width at a dimension resource, and the close-button click handler is wired through
 * onCloseButtonClick.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ScrollingView
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.actionsheet.databinding.SafeActionsheetNestedSheetBinding
import com.quarolor.android.safe.container.SafeScrollView
import com.quarolor.android.safe.shadow.ShadowableFrameLayout

/**
 * The inner Action Sheet view containing the content provided by the
 * [BaseActionSheetFragment] subclass. This is an opaque view with shadow and a close button.
 */
class NestedSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ShadowableFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates into this frame, so the close button and the rest of this layout become children
     * before any content is added.
     */
    private val binding = SafeActionsheetNestedSheetBinding.inflate(LayoutInflater.from(context), this)

    private val maxWidth = resources.getDimensionPixelSize(R.dimen.safe_container_max_width)

    /**
     * When false, scroll events leave the close button's shadow as it was last set.
     */
    var showCloseButtonShadowOnScroll = true

    /**
     * Assigns a click listener to the close button on this sheet.
     */
    var onCloseButtonClick: ((View) -> Unit)? = null
        set(value) {
            field = value

            // Passing null clears any earlier listener, so assigning null removes the click
            // handling.
            binding.closeButton.setOnClickListener(
                value?.let {
                    OnClickListener {
                        value(it)
                    }
                }
            )
        }

    init {
        background = ColorDrawable(context.getColorFromAttrs(R.attr.colorBackgroundSurface))
        foreground = AppCompatResources.getDrawable(
            context,
            R.drawable.safe_actionsheet_nested_sheet_foreground
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With maxWidth 600 and an incoming 1080 EXACTLY spec, this becomes 600 EXACTLY, and the
        // mode is always kept. An incoming 400 is passed through unchanged.
        val widthSpec = if (MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }

        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    /**
     * Sets the content of the sheet, replacing any previously set content.
     */
    fun setContent(
        view: View,
        scrollingChild: ScrollingView?,
    ) {
        // Index 0 is treated as earlier content only when more than one child exists, so the
        // inflated layout stays.
        if (childCount > 1) {
            removeViewAt(0)
        }

        // Index 0 draws beneath the later children, so the close button stays on top of the
        // content.
        addView(view, 0)

        if (scrollingChild == null) {
            return
        }

        when (scrollingChild) {
            is RecyclerView -> {
                // canScrollVertically(-1) is true once the list has moved down from its top, so
                // the shadow shows only while content sits under the button.
                scrollingChild.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (showCloseButtonShadowOnScroll) {
                            binding.closeButton.showShadow = scrollingChild.canScrollVertically(-1)
                        }
                    }
                })
            }

            is SafeScrollView -> {
                // This replaces any scroll-change listener already set on this view.
                scrollingChild.setOnScrollChangeListener { _, _, _, _, _ ->
                    val canScroll = scrollingChild.canScrollVertically(-1)
                    if (showCloseButtonShadowOnScroll) {
                        binding.closeButton.showShadow = canScroll
                    }
                }
            }
        }
    }
}
