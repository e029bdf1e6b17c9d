package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleTags
import com.quarolor.android.safe.card.databinding.SafeCardImageViewActionBinding
import com.quarolor.android.safe.card.databinding.SafeCardImageViewBinding

/**
 * Extends a base image card with an action text row, a close button, a play overlay and a strip of
 * tag badges. Two extra bindings inflate into the base card's image and bottom sections. Each tag
 * is added both to a container and to a Flow helper, and the Flow's referenced ids then serve as
 * the tag list for removal and accessibility. Each time accessibility node info is built, the
 * content description is rebuilt from the visible texts.
 */
class ImageCardView : BaseImageCard, MultipleTags {

    /**
     * This relies on the base binding already existing, which holds because initializers run after
     * the super constructor.
     */
    private val imageSectionBinding = SafeCardImageViewBinding.inflate(LayoutInflater.from(context), binding.imageSection)
    private val actionBinding = SafeCardImageViewActionBinding.inflate(LayoutInflater.from(context), binding.bottomSection)

    var actionColor: ColorStateList?
        get() = actionBinding.action.textColors
        set(value) = actionBinding.action.run { setTextColor(value) }

    var actionText: CharSequence?
        get() = actionBinding.action.text
        set(value) {
            actionBinding.action.text = value
            // A null or blank action hides the whole bottom section, not just the action text.
            binding.bottomSection.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    var closeBtnVisible: Boolean = false
        set(value) {
            field = value
            imageSectionBinding.btnClose.visibility = if (closeBtnVisible) View.VISIBLE else View.GONE
        }

    var closeButtonColor: ColorStateList?
        get() = imageSectionBinding.btnClose.imageTintList
        set(value) {
            imageSectionBinding.btnClose.imageTintList = value
        }

    private var hasPlayButtonField: Boolean = false
    /**
     * The overlay and the play icon are always shown or hidden together.
     */
    var hasPlayButton: Boolean
        get() = hasPlayButtonField
        set(value) {
            hasPlayButtonField = value

            imageSectionBinding.overlayView.visibility = if (hasPlayButtonField) View.VISIBLE else View.GONE
            imageSectionBinding.iconView.visibility = if (hasPlayButtonField) View.VISIBLE else View.GONE
        }

    override fun defaultScaleType(): ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    override fun maxWidth(): Int = resources.getDimensionPixelSize(R.dimen.safe_image_card_max_width)

    override fun addTag(tag: BaseBadge) {
        imageSectionBinding.apply {
            // Flow places views by id, so a badge without one gets a generated id before it is
            // referenced.
            if (tag.id == View.NO_ID) {
                tag.id = View.generateViewId()
            }

            tag.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
            // The badge must be a child of the container for Flow to lay it out, so it is added
            // there first.
            tagContainer.addView(tag)
            tagFlow.addView(tag)
            // The container is shown on the first tag and stays visible as more are added.
            tagContainer.visibility = View.VISIBLE
        }
    }

    /**
     * An empty collection changes nothing, including the container's visibility.
     */
    override fun addTags(tags: Collection<BaseBadge>) {
        for (badge in tags) {
            addTag(badge)
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        // The description is refreshed first so the node info built by super carries the current
        // texts.
        updateContentDescription()
        super.onInitializeAccessibilityNodeInfo(info)
    }

    override fun removeAllTags() {
        imageSectionBinding.apply {
            // Each referenced id is resolved in the container and cast to BaseBadge, so only
            // badges may be referenced by this Flow.
            tagFlow.referencedIds.forEach {
                val badge = tagContainer.getViewById(it) as BaseBadge
                removeTag(badge)
            }
        }
    }

    override fun removeTag(tag: BaseBadge) {
        imageSectionBinding.apply {
            tagFlow.removeView(tag)
            tagContainer.removeView(tag)
            // The container hides once its child count drops to one or zero. For example, removing
            // the last tag when one other child remains gives a count of 1, so it hides.
            tagContainer.visibility = if (tagContainer.childCount <= 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * These wrap a single colour into a ColorStateList; the Res variants resolve the resource
     * first.
     */
    fun setActionColor(@ColorInt color: Int) {
        actionColor = ColorStateList.valueOf(color)
    }

    fun setActionColorRes(@ColorRes color: Int) {
        setActionColor(ContextCompat.getColor(context, color))
    }

    fun setActionText(@StringRes text: Int) {
        actionText = resources.getString(text)
    }

    fun setCloseButtonColor(@ColorInt color: Int) {
        closeButtonColor = ColorStateList.valueOf(color)
    }

    fun setCloseButtonColorRes(@ColorRes color: Int) {
        setCloseButtonColor(ContextCompat.getColor(context, color))
    }

    fun setOnCloseButtonClickListener(l: OnClickListener) {
        imageSectionBinding.btnClose.setOnClickListener(l)
    }

    /**
     * Adapts a Kotlin lambda to the View listener and replaces any listener set before.
     */
    fun setOnCloseButtonClickListener(onClickListener: (View) -> Unit) {
        imageSectionBinding.btnClose.setOnClickListener { onClickListener(it) }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Image Section
        binding.imageSection.visibility = View.VISIBLE
        // The default close colour is the first theme colour composited over the scrim colour.
        closeButtonColor = ColorStateList.valueOf(ColorUtils.compositeColors(context.getColorFromAttributes(R.attr.colorContentConstantDisabled), context.getColorFromAttributes(R.attr.colorScrimStrong)))

        // Attrs
        if (attrs != null) {
            // Attributes are read only when XML supplies some, so a view built in code keeps its
            // defaults and never runs the `actionText` setter.
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.ImageCardView, defStyleAttr, 0)
            this.actionText = attributes.getString(R.styleable.ImageCardView_card_action)

            // -1 serves as the "not set" marker; the text colour is only changed when another
            // value is read.
            val actionColor = attributes.getColor(R.styleable.ImageCardView_card_actionColor, -1)
            if (actionColor != -1) {
                actionBinding.action.setTextColor(actionColor)
            }
            closeBtnVisible = attributes.getBoolean(R.styleable.ImageCardView_card_closeBtnVisible, false)

            // The hasValue check keeps the composited default when no colour is given.
            if (attributes.hasValue(R.styleable.ImageCardView_card_closeBtnColor)) {
                closeButtonColor = attributes.getColorStateList(R.styleable.ImageCardView_card_closeBtnColor)
            }
            hasPlayButton = attributes.getBoolean(R.styleable.ImageCardView_card_hasPlayBtn, false)
            attributes.recycle()
        }
    }

    /**
     * Texts are gathered in a fixed order: image, title, subtitle, bottom section, tags in Flow
     * order, then the badge container. They are joined with ", ", so a title "A", subtitle "B" and
     * action "Go" give "A, B, Go".
     */
    private fun updateContentDescription() {
        val accessibilityTexts = mutableListOf<CharSequence>()
        listOf(
            binding.imageView,
            binding.titleText,
            binding.titleSubText,
            binding.bottomSection,
            *imageSectionBinding.tagFlow.referencedIds.map { imageSectionBinding.tagContainer.getViewById(it) }.toTypedArray(),
            binding.badgeContainer
        ).forEach {
            populateAccessibilityText(it, accessibilityTexts)
        }

        contentDescription = accessibilityTexts.joinToString(", ")
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. A TextView adds its
     * text as is, a group adds only its children, and any other view adds only a non-blank content
     * description.
     */
    private fun populateAccessibilityText(view: View, list: MutableList<CharSequence>) {
        if (view.visibility != View.VISIBLE) {
            return
        }

        if (view is TextView) {
            list.add(view.text)
            return
        }

        if (view is ViewGroup) {
            view.children.forEach { populateAccessibilityText(it, list) }
            return
        }

        view.contentDescription?.takeIf { it.isNotBlank() }?.let { nonBlankDescription ->
            list.add(nonBlankDescription)
        }
    }
}
