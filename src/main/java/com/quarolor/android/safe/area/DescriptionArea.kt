package com.quarolor.android.safe.area

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.marginEnd
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.core.widget.TextViewCompat
import com.quarolor.android.safe.area.databinding.ViewDescriptionAreaBinding
import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleTags
import com.quarolor.android.safe.text.removeLinksUnderline
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getDrawableCompat

/**
 * A card designed to display information via text and a single optional icon.
 *
 * ```
 * +------------------------------------------------------------------------------+
 * | Icon or leading image            Title                               Trailing action
 * |                                  Body text                           icon or button
 * +------------------------------------------------------------------------------+
 * ```
 *
 * You can either select a standard icon or drawable resource for the icon attribute,
 *      ```xml
 *      <com.quarolor.android.safe.area.DescriptionArea
 *          ...
 *          app:area_icon="@drawable/ic_star_black_24dp" />
 *      ```
 *
 *
 *      or a regular image or image view.
 *      ```xml
 *      <com.quarolor.android.safe.area.DescriptionArea
 *          ...
 *          android:id="@+id/descriptionArea"
 *          android:layout_width="match_parent"
 *          android:layout_height="wrap_content" />
 *      ```
 *      ```kotlin
 *      descriptionArea.isImageMode = true
 *      descriptionArea.setIcon(R.drawable.squirrel)
 *      ```
 *
 * ### To add one or more tags:
 * ```kotlin
 * 1. place a single tag.
 * descriptionArea.addTag(myTag1)
 *
 * 2. add multiple tags at once.
 * descriptionArea.addTags(listOf(myTag1, myTag2))
 * ```
 */
public class DescriptionArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MultipleTags {

    /**
     * With source retention, nothing checks the value at runtime. Other ints are accepted and
     * treated as BodyNormalMedium.
     */
    @IntDef(value = [TextStyle.Title, TextStyle.BodyNormalMedium])
    @Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE
    )
    @Retention(AnnotationRetention.SOURCE)
    public annotation class TextStyle {

        public companion object {

            public const val Title: Int = 1

            public const val BodyNormalMedium: Int = 2
        }
    }

    /**
     * The binding is inflated into this view, so its views are direct children of this
     * ConstraintLayout. The ConstraintSet cloning and the guideline ids rely on that.
     */
    private val binding = ViewDescriptionAreaBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * The default padding of the content. Also used as the top guideline offset
     * when no icon is shown.
     */
    private val defaultPadding: Int =
        resources.getDimensionPixelSize(R.dimen.safe_desc_area_default_padding)

    /**
     * The top guideline offset when the icon view is in image mode.
     */
    private val imagePadding: Int =
        resources.getDimensionPixelSize(R.dimen.safe_desc_area_image_padding)

    /**
     * Defines if the current mode for the icon view is regular icon
     * or an image (or a leading image).
     * `true` if the icon behaves as an image, `false` if it behaves as a regular icon.
     */
    public var isImageMode: Boolean = true
        set(value) {
            // There is no equality check, so assigning the same value still recomputes the icon
            // state.
            field = value
            invalidateIconState()
        }

    /**
     * The size of the regular icon: 1 for large, any other value for normal.
     */
    public var iconSize: Int = 0
        set(value) {
            // 1 means large. Any other value means normal.
            if (value != field) {
                field = value
                invalidateIconState()
            }
        }

    public var textStyle: Int = TextStyle.Title
        set(value) {
            if (field != value) {
                field = value
                updateTextStyle()
            }
        }
    /**
     * This becomes true once bottomPadding is set explicitly, and it switches off automatic bottom
     * padding.
     */
    private var bottomPaddingOverwritten: Boolean = false

    init {
        // These default parameters apply until a parent assigns its own.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )

        // Theme colors are skipped in the layout editor preview.
        if (!isInEditMode) {
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
        }

        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.DescriptionArea, defStyleAttr, 0)

            try {
                // The tint goes onto the image view and stays in place when the icon drawable is
                // replaced later.
                iconTint = typedArray.getColorStateList(R.styleable.DescriptionArea_area_iconTint)

                // This runs before setIcon below, so the icon state is first computed with the
                // final mode. When no attributes are given, the field keeps its default of true
                // instead of this false.
                isImageMode =
                    typedArray.getBoolean(R.styleable.DescriptionArea_area_isImageMode, false)

                if (!isInEditMode) {
                    val icon =
                        context.getDrawableCompat(
                            typedArray,
                            R.styleable.DescriptionArea_area_icon
                        )

                    setIcon(icon)
                }

                actionIconTint =
                    typedArray.getColorStateList(R.styleable.DescriptionArea_area_actionIconTint)

                setActionIconContentDescription(
                    typedArray.getString(R.styleable.DescriptionArea_area_actionIconContentDescription)
                )

                // The action icon is set before the sub-text because setSubText hides the action
                // icon again when there is no sub-text. Set in the other order, the icon could
                // show without any text next to it.
                setActionIcon(
                    typedArray.getDrawable(R.styleable.DescriptionArea_area_actionIcon)
                )

                setText(typedArray.getString(R.styleable.DescriptionArea_area_text))
                setSubText(typedArray.getText(R.styleable.DescriptionArea_area_subText))
                setButtonText(typedArray.getString(R.styleable.DescriptionArea_area_buttonText))
                // This is read after setIcon, so a non-zero size recomputes the icon state a
                // second time. A value of 0 matches the default, so nothing is recomputed.
                iconSize = typedArray.getInt(
                    R.styleable.DescriptionArea_area_iconSize,
                    0
                )

                val textStyleAttributeId = R.styleable.DescriptionArea_area_textStyle
                // The setter only updates when the value changes. A value of Title, which is the
                // default, never calls updateTextStyle, so the text view keeps the appearance from
                // its layout.
                if (typedArray.hasValue(textStyleAttributeId)) {
                    textStyle = typedArray.getInt(textStyleAttributeId, TextStyle.Title)
                }

                val bottomPaddingAttribute = R.styleable.DescriptionArea_area_bottomPadding
                if (typedArray.hasValue(bottomPaddingAttribute)) {
                    // This is read after setButtonText, so an explicit attribute wins over the
                    // automatic padding. Setting it also stops later tag or button changes from
                    // moving the bottom guideline.
                    bottomPadding = typedArray.getDimensionPixelSize(
                        bottomPaddingAttribute,
                        bottomPadding
                    )
                }

                val linkSupportAttribute = R.styleable.DescriptionArea_area_linkSupport
                if (typedArray.hasValue(linkSupportAttribute)) {
                    // Link handling is set only when the attribute is present, so the sub-text
                    // view keeps its own movement method otherwise.
                    enableLinkSupport(
                        typedArray.getBoolean(linkSupportAttribute, false)
                    )
                }

                val hasTopRightButtonAttribute = R.styleable.DescriptionArea_area_hasTopRightButton
                if (typedArray.hasValue(hasTopRightButtonAttribute)) {
                    hasTopRightButton =
                        typedArray.getBoolean(hasTopRightButtonAttribute, hasTopRightButton)
                }

                val topRightButtonIconAttribute = R.styleable.DescriptionArea_area_topRightButtonIcon
                if (typedArray.hasValue(topRightButtonIconAttribute)) {
                    setTopRightButtonIcon(
                        typedArray.getDrawable(topRightButtonIconAttribute)
                    )
                }
                val topRightButtonIconTintAttribute =
                    R.styleable.DescriptionArea_area_topRightButtonIconTint
                if (typedArray.hasValue(topRightButtonIconTintAttribute)) {
                    setTopRightButtonIconTint(
                        typedArray.getColorStateList(topRightButtonIconTintAttribute)
                    )
                }

                val topRightButtonContentDescriptionAttribute =
                    R.styleable.DescriptionArea_area_topRightButtonContentDescription
                if (typedArray.hasValue(topRightButtonContentDescriptionAttribute)) {
                    setTopRightButtonContentDescription(
                        typedArray.getString(topRightButtonContentDescriptionAttribute)
                    )
                }
            } finally {
                typedArray.recycle()
            }
        }

        isFocusable = true
    }

    public var onButtonClickListener: View.OnClickListener? = null
        get() = field
        set(value) {
            field = value
            binding.buttonTextView.setOnClickListener(value)
        }

    public var onTopRightButtonClickListener: View.OnClickListener? = null
        get() = field
        set(value) {
            field = value
            binding.topRightButton.setOnClickListener(value)
        }

    /**
     * Returns `true` when the given description area has the optional top right button visible.
     */
    public var hasTopRightButton: Boolean
        get() = (binding.topRightButton.isVisible)
        set(value) {
            // Showing or hiding the button changes how much end space the title needs.
            binding.topRightButton.isVisible = value
            updateTitlePaddingIfNeeded()
        }

    /**
     * @return The icon [Drawable] for this View or null if no icon is set.
     */
    public fun getIcon(): Drawable? = binding.iconView.drawable

    /**
     * Sets the icon (or leading image) from [iconRes], or removes it if [iconRes] is 0.
     */
    public fun setIcon(@DrawableRes iconRes: Int) {
        // A resource id of 0 maps to null, which hides the icon view.
        setIcon(
            if (iconRes != 0) AppCompatResources.getDrawable(context, iconRes)
            else null
        )
    }

    /**
     * Sets the icon (or leading image) of this View. If null is given, the icon view
     * (or leading image view) is hidden.
     */
    public fun setIcon(value: Drawable?) {
        binding.iconView.setImageDrawable(value)
        // Visibility is updated before invalidateIconState, because that method branches on
        // iconView.isVisible.
        binding.iconView.isVisible = value != null
        invalidateIconState()
        updateTitlePaddingIfNeeded()
    }

    /**
     * Returns the tint color state to for the [Drawable] of this view, or `null` if no
     * drawable tint was set or if no icon was set.
     */
    public var iconTint: ColorStateList?
        get() = binding.iconView.imageTintList
        set(value) {
            binding.iconView.imageTintList = value
        }

    /**
     * Returns the drawable used as the trailing action icon.
     */
    public fun getActionIcon(): Drawable? =
        binding.actionIconView.drawable

    /**
     * Sets the action icon with the drawable at [iconRes] -- or removes it, if [iconRes] is 0.
     */
    public fun setActionIcon(@DrawableRes iconRes: Int) {
        setActionIcon(
            if (iconRes != 0) {
                AppCompatResources.getDrawable(context, iconRes)
            } else {
                null
            }
        )
    }

    /**
     * Sets the action icon with [value] and displays it. Passing null will hide it.
     */
    public fun setActionIcon(value: Drawable?) {
        binding.actionIconView.setImageDrawable(value)
        setActionIconVisible(value != null)
    }

    /**
     * Returns the tint color state to for the [Drawable] of this view, or `null` if no
     * drawable tint was set or if no icon was set.
     */
    public var actionIconTint: ColorStateList?
        get() = binding.actionIconView.imageTintList
        set(value) {
            binding.actionIconView.imageTintList = value
        }

    /**
     * Returns the contentDescription for this button, for use in accessibility.
     */
    public fun getActionIconContentDescription(): CharSequence? =
        binding.actionIconView.contentDescription

    public fun setTopRightButtonContentDescription(@StringRes resId: Int) {
        setTopRightButtonContentDescription(resources.getString(resId))
    }

    public fun setTopRightButtonContentDescription(value: CharSequence?) {
        binding.topRightButton.contentDescription = value
    }

    /**
     * Returns the contentDescription for this button, for use in accessibility.
     */
    public fun getTopRightButtonContentDescription(): CharSequence? =
        binding.topRightButton.contentDescription

    public fun setTopRightButtonIcon(@DrawableRes iconRes: Int) {
        setTopRightButtonIcon(AppCompatResources.getDrawable(context, iconRes))
    }

    public fun setTopRightButtonIcon(value: Drawable?) {
        binding.topRightButton.setImageDrawable(value)
    }

    public fun getTopRightButtonIcon(): Drawable? = binding.topRightButton.drawable

    /**
     * Returns the tint color state to for the [Drawable] of the top right button, or `null` if no
     * drawable tint was set or if no icon was set.
     */
    public fun getTopRightButtonIconTint(): ColorStateList? = binding.topRightButton.imageTintList

    /**
     * Sets the icon tint for the optional top right button icon.
     */
    public fun setTopRightButtonIconTint(@ColorRes valueRes: Int) {
        setTopRightButtonIconTint(AppCompatResources.getColorStateList(context, valueRes))
    }

    /**
     * Sets the icon tint for the optional top right button icon.
     */
    public fun setTopRightButtonIconTint(value: ColorStateList?) {
        binding.topRightButton.imageTintList = value
    }

    /**
     * Sets the contentDescription of the action icon from the string at [resId].
     */
    public fun setActionIconContentDescription(@StringRes resId: Int) {
        setActionIconContentDescription(resources.getString(resId))
    }

    /**
     * Sets the contentDescription for [binding.actionIconView], to use in accessibility.
     */
    public fun setActionIconContentDescription(value: CharSequence?) {
        binding.actionIconView.contentDescription = value
    }

    /**
     * Replaces the listener that will be called when [binding.actionIconView] is clicked.
     */
    public var onActionIconClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.actionIconView.setOnClickListener(value)
        }

    /**
     * Returns the current title of this view as a [CharSequence] or `null`
     * if there's no current title.
     */
    public fun getText(): CharSequence? = binding.textView.text

    public fun setText(value: CharSequence?) {
        binding.textView.text = value
        // The title is hidden for null or blank text, but the sub-text is hidden only for null.
        binding.textView.isVisible = value != null && !value.isBlank()
    }

    public fun setText(@StringRes resId: Int) {
        setText(resources.getText(resId))
    }

    /**
     * Returns the current sub-title of this view as a [CharSequence] or `null`
     * if there's no current sub-title.
     */
    public fun getSubText(): CharSequence? = binding.subTextView.text

    /**
     * Applies the given [value] as the sub-title for this view.
     * Passing `null` will remove the sub-title if one was set previously.
     */
    public fun setSubText(value: CharSequence?) {
        binding.subTextView.text = value

        // This must follow the text assignment, because it acts on the text currently set.
        binding.subTextView.removeLinksUnderline()

        setSubTextVisible(value != null)
    }

    public fun setSubText(@StringRes resId: Int) {
        setSubText(resources.getText(resId))
    }

    /**
     * Returns the current text of the optional button this view may have
     * as a [CharSequence] or `null` if there's no button.
     */
    public fun getButtonText(): CharSequence? = binding.buttonTextView.text

    /**
     * Applies the given [value] as the text for the button for this view.
     * Passing `null` will hide the button.
     */
    public fun setButtonText(value: CharSequence?) {
        binding.buttonTextView.text = value
        // Changing the button changes whether the default bottom padding applies.
        binding.buttonTextContainer.isVisible = value != null
        updateBottomPadding()
    }

    public fun setButtonText(@StringRes resId: Int) {
        setButtonText(resources.getString(resId))
    }

    /**
     * Makes the links on [binding.subTextView] clickable and reachable by accessibility
     * services, using [LinkMovementMethod] and
     * [ViewCompat.enableAccessibleClickableSpanSupport].
     * @param enable Set `true` to enable the support or `false` to disable it.
     */
    public fun enableLinkSupport(enable: Boolean = true) {
        if (enable) {
            binding.subTextView.movementMethod = LinkMovementMethod.getInstance()
            ViewCompat.enableAccessibleClickableSpanSupport(binding.subTextView)
        } else {
            binding.subTextView.movementMethod = null
        }
    }

    /**
     * Add a link mask to [binding.subTextView] to identify the
     * links in the text with [Linkify] and convert
     * them to links if the scheme is supported.
     * See [Linkify.addLinks] for more information.
     * @param mask A bit field containing one or more of the [Linkify] mask values
     * @return True if at least one link is found and applied.
     */
    public fun addLinkMask(mask: Int): Boolean {
        val withFoundLinks = Linkify.addLinks(binding.subTextView, mask)
        // Linkify adds new spans, so underlines are removed again after they are added.
        binding.subTextView.removeLinksUnderline()
        return withFoundLinks
    }

    public override fun addTags(tags: Collection<BaseBadge>) {
        // Each tag updates the bottom padding on its own.
        return tags.forEach { addTag(it) }
    }

    public override fun addTag(tag: BaseBadge) {
        // The flow references its views by id.
        if (tag.id == View.NO_ID) {
            tag.id = View.generateViewId()
        }

        // The tag is added to the container before the flow, so the id the flow references belongs
        // to a view in that ConstraintLayout. Removal runs in the reverse order.
        binding.tagContainer.addView(tag)
        binding.tagFlow.addView(tag)

        binding.tagContainer.isVisible = true
        updateBottomPadding()
    }

    public override fun removeTag(tag: BaseBadge) {
        binding.tagFlow.removeView(tag)
        binding.tagContainer.removeView(tag)

        // The flow stays a child of the container, so a child count of 1 means no tags are left.
        binding.tagContainer.isGone = binding.tagContainer.childCount <= 1

        updateBottomPadding()
    }

    public override fun removeAllTags() {
        // This walks the flow's referenced ids, not the container's children, because the
        // container also holds the flow itself. Casting every child to BaseBadge would fail on
        // that flow.
        binding.tagFlow.referencedIds
            .forEach { removeTag(binding.tagContainer.getViewById(it) as BaseBadge) }
    }

    public var bottomPadding: Int
        get() = getBottomPaddingInternal()
        set(value) {
            // Once set, this flag is never cleared. From then on, updateBottomPadding leaves both
            // the guideline and the action icon's bottom margin alone.
            bottomPaddingOverwritten = true
            setBottomPaddingInternal(value)
        }

    private fun updateTextStyle() {
        val textView = binding.textView
        textView.setTextAppearance(
            getResIdFromAttribute(
                textView.context,
                when (textStyle) {
                    // Any value other than Title, including an undeclared one, falls back to the
                    // body style.
                    TextStyle.Title -> R.attr.safeTitleTextAppearance
                    TextStyle.BodyNormalMedium -> R.attr.safeBodyNormalMediumTextAppearance
                    else -> R.attr.safeBodyNormalMediumTextAppearance
                }
            )
        )
        val titleStyleResId = getResIdFromAttribute(
            textView.context,
            when (textStyle) {
                TextStyle.Title -> R.attr.safeTitleStyle
                TextStyle.BodyNormalMedium -> R.attr.safeBodyNormalMediumStyle
                else -> R.attr.safeBodyNormalMediumStyle
            }
        )
        // Line height comes from the matching style, not from the text appearance. If the style
        // sets none, the current line height is kept.
        val typedArray =
            textView.context.obtainStyledAttributes(titleStyleResId, R.styleable.AppCompatTextView)
        val lineHeight = typedArray
            .getDimensionPixelSize(R.styleable.AppCompatTextView_lineHeight, textView.lineHeight)
        TextViewCompat.setLineHeight(binding.textView, lineHeight)
        typedArray.recycle()
    }

    private fun setSubTextVisible(visible: Boolean) {
        binding.subTextView.isVisible = visible
        // The action icon shows only when there is sub-text and a drawable is set.
        binding.actionIconView.isVisible = visible && binding.actionIconView.drawable != null
    }

    private fun setActionIconVisible(visible: Boolean) {
        binding.actionIconView.isVisible = visible

        // The sub-text's end margin leaves room for the action icon only while it is visible.
        val resourceId =
            if (visible)
                R.dimen.safe_desc_area_subtext_end_with_action_icon
            else R.dimen.safe_desc_area_subtext_end_without_action_icon
        binding.subTextView.setEndMargin(resourceId)
    }

    private fun updateTitlePaddingIfNeeded() {
        // Extra end space for the title is reserved only when the top right button shows and there
        // is no icon.
        val withEmptyTopRightButton = hasTopRightButton && getIcon() == null
        val margin = if (withEmptyTopRightButton) {
            resources.getDimensionPixelSize(
                R.dimen.safe_desc_area_title_end_margin_with_x_button
            )
        } else {
            0
        }
        // The check skips a layout pass when the margin already matches.
        if (binding.textView.marginEnd != margin) {
            binding.textView.updateLayoutParams<LayoutParams> {
                updateMarginsRelative(end = margin)
            }
        }
    }

    private fun updateBottomPadding() {
        if (!bottomPaddingOverwritten) {
            // Blank button text counts as no button here, even though setButtonText only hides the
            // button for null. For example, with button text and no tags, the guideline end is 0
            // and the action icon instead gets the default padding as its bottom margin.
            val useDefaultPadding =
                getButtonText().isNullOrBlank() || binding.tagContainer.isVisible
            setBottomPaddingInternal(
                if (useDefaultPadding) {
                    resources.getDimensionPixelSize(R.dimen.safe_desc_area_default_padding)
                } else {
                    0
                }
            )

            binding.actionIconView.updateLayoutParams<LayoutParams> {
                bottomMargin =
                    if (useDefaultPadding) {
                        0
                    } else {
                        resources.getDimensionPixelSize(R.dimen.safe_desc_area_default_padding)
                    }
            }
        }
    }

    private fun setBottomPaddingInternal(value: Int) {
        if (getBottomPaddingInternal() != value) {
            // Cloning and applying a ConstraintSet rewrites the constraints of every child. The
            // equality check above skips that work when the guideline end is already at this
            // value.
            ConstraintSet().apply {
                clone(this@DescriptionArea)
                setGuidelineEnd(binding.bottomGuideline.id, value)
            }.applyTo(this)
        }
    }

    private fun getBottomPaddingInternal(): Int =
        (binding.bottomGuideline.layoutParams as LayoutParams).guideEnd

    private fun getResIdFromAttribute(context: Context, @AttrRes attribute: Int): Int {
        val typedValue = TypedValue()
        // If the attribute does not resolve to a resource, resourceId stays 0.
        context.theme.resolveAttribute(attribute, typedValue, true)
        return typedValue.resourceId
    }

    private fun invalidateIconState() {
        when {
            // Image mode always uses the large size and the image padding, whatever iconSize
            // holds.
            binding.iconView.isVisible && isImageMode -> {
                binding.textView.setTopMargin(R.dimen.safe_desc_area_image_top)
                setGuidelineBegin(R.id.topGuideline, imagePadding)
                val imageSize =
                    resources.getDimensionPixelSize(R.dimen.safe_desc_area_icon_size_large)
                binding.iconView.setSize(imageSize, imageSize)
            }
            // For a regular icon, iconSize 1 picks the large size and margins. Any other value
            // picks the normal ones.
            binding.iconView.isVisible -> {
                val resourceIdForVerticalMargin = resolveIconToTextMarginRes()
                binding.textView.setTopMargin(resourceIdForVerticalMargin)
                setGuidelineBegin(
                    R.id.topGuideline,
                    resources.getDimensionPixelSize(resolveIconToGuidelineMarginRes())
                )
                val iconSizePx = resolveIconSize()
                binding.iconView.setSize(iconSizePx, iconSizePx)
            }
            else -> {
                binding.textView.setTopMargin(R.dimen.safe_desc_area_no_icon_top)
                setGuidelineBegin(R.id.topGuideline, defaultPadding)
            }
        }
    }

    private fun resolveIconToGuidelineMarginRes(): Int =
        if (iconSize == 1) R.dimen.safe_desc_area_icon_large_vertical_margin
        else R.dimen.safe_desc_area_default_padding

    private fun resolveIconToTextMarginRes(): Int =
        if (iconSize == 1) R.dimen.safe_desc_area_icon_large_vertical_margin
        else R.dimen.safe_desc_area_icon_normal_vertical_margin

    private fun resolveIconSize(): Int =
        resources.getDimensionPixelSize(
            if (iconSize == 1) R.dimen.safe_desc_area_icon_size_large
            else R.dimen.safe_desc_area_icon_size_normal
        )
}
