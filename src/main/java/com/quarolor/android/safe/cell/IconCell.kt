/*
 * An abstract FrameLayout cell that inflates a layout with an icon, text, subtext, button, badge
 * and tag area, and passes its getters and setters through to those child views. The checked state
 * has no field of its own: it lives in the icon view's drawable state. setChecked writes that
 * state and, only when the value changes, notifies listeners and the autofill service. An icon
 * size index of 0, 1 or 2 picks the icon size and text gap from dimension resources, and these are
 * recomputed whenever the icon or the index changes. Adding or removing tags and setting the
 * button text re-run the bottom spacing rules, and init applies XML attributes through the same
 * public setters.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.autofill.AutofillManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleTags
import com.quarolor.android.safe.cell.databinding.ViewIconCellBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables
import com.quarolor.safe.core.utils.getColorStateListCompat
import com.quarolor.safe.core.utils.getDrawableCompat

/**
 * Cell with small image in Start.
 */
public abstract class IconCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DividerOffsets, SafeCheckable, MultipleTags {

    /**
     * The first access inflates the layout and attaches it to this view. The init block touches it
     * only when attrs is non-null, so without attrs the child views are created on the first
     * getter or setter call.
     */
    protected val binding: ViewIconCellBinding by lazy {
        ViewIconCellBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Read only by toggle. RADIO can turn the cell on but never off, CHECK flips the state, and
     * any other mode makes toggle do nothing.
     */
    override var checkMode: SafeCheckable.CheckMode = SafeCheckable.CheckMode.CHECK

    /**
     * Setting true also makes the cell clickable and focusable so performClick can toggle it.
     * Setting false leaves both flags as they were.
     */
    override var checkable: Boolean = false
        set(value) {
            field = value
            if (value) {
                isClickable = true
                isFocusable = true
            }
        }

    /**
     * A set, so adding the same listener twice has no effect. Insertion order is kept, so
     * listeners are notified in the order they were added.
     */
    private val listeners = LinkedHashSet<SafeCheckable.OnCheckedChangeListener>()

    /**
     * Set while listeners are being notified. A listener that calls setChecked still updates the
     * icon state, but it does not start a nested round of notifications.
     */
    private var broadcasting = false

    public fun getText(): CharSequence? {
        return binding.textView.text
    }

    public var textBreakStrategy: Int
        get() = binding.textView.breakStrategy
        set(value) {
            binding.textView.breakStrategy = value
        }

    public var textHyphenationFrequency: Int
        get() = binding.textView.hyphenationFrequency
        set(value) {
            binding.textView.hyphenationFrequency = value
        }

    public fun getTextColor(): ColorStateList? {
        return binding.textView.textColors
    }

    public fun getSubText(): CharSequence? {
        return binding.subTextView.text
    }

    public fun getSubTextColor(): ColorStateList? {
        return binding.subTextView.textColors
    }

    public fun getButtonText(): CharSequence? {
        return binding.buttonView.text
    }

    public fun getButtonTextColor(): ColorStateList? {
        return binding.buttonView.textColors
    }

    public var buttonEnabled: Boolean
        get() = binding.buttonView.isEnabled
        set(value) {
            binding.buttonView.isEnabled = value
        }

    public var buttonDisabledClickable: Boolean
        get() = binding.buttonView.isDisabledClickable
        set(value) {
            binding.buttonView.isDisabledClickable = value
        }

    public fun getIcon(): Drawable? {
        return binding.iconView.drawable
    }

    public fun getIconTint(): ColorStateList? {
        return binding.iconView.imageTintList
    }

    /**
     * Disables the text, subtext, value and icon views while the cell itself keeps its own enabled
     * flag, so clicks still reach it.
     */
    public var isPseudoDisabled: Boolean = false
        set(value) {
            field = value
            updateInternalViewsEnabledState()
        }

    /**
     * An index, not a pixel size. 0, 1 and 2 map to the m, l and xl dimensions; any other value
     * gets the m icon size and no text gap. Assigning the current value skips the recompute.
     */
    public var iconSize: Int = 0
        set(value) {
            if (value != field) {
                field = value
                invalidateIconSize()
            }
        }

    /**
     * The badge is cast to View and becomes the only child of mainBadgeContainer. A null value
     * clears the container and hides it.
     */
    public var mainBadge: AbsBadge? = null
        set(value) {
            field = value
            binding.mainBadgeContainer.isVisible = value != null
            binding.mainBadgeContainer.removeAllViews()
            value?.also {
                binding.mainBadgeContainer.addView(it as View)
            }
        }

    /**
     * Only setIcon(Drawable), showImageError and showImageLoading assign this. The bitmap setter
     * keeps whatever was set last.
     */
    private var iconScaleType: ImageView.ScaleType
        get() = binding.iconView.scaleType
        set(value) {
            binding.iconView.scaleType = value
        }

    /**
     * Subclasses may point this elsewhere. The view it returns is read last when the content
     * description is built.
     */
    protected open fun badgeView(): View = binding.badgeContainerCenter

    /**
     * A null index means the icon is hidden and gives 0. An unknown index also gives 0, so there
     * is no gap next to the text.
     */
    private fun getTextMargin(iconSize: Int?): Int {
        return when (iconSize) {
            0 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_m)
            1 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_l)
            2 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_xl)
            else -> 0
        }
    }

    /**
     * Unknown indices fall back to the m size, so the icon always gets a nonzero dimension.
     */
    private fun getIconSize(iconSize: Int): Int {
        return when (iconSize) {
            0 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
            1 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_l)
            2 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_xl)
            else -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
        }
    }

    /**
     * The text gap is drawn inside the icon view as end padding, so the width is the icon size
     * plus the gap. For example, a size of 40 px and a gap of 16 px give width 56, height 40 and
     * right padding 16. A hidden icon gets a gap of 0.
     */
    private fun invalidateIconSize() {
        val size = getIconSize(iconSize)
        val margin = getTextMargin(
            when (binding.iconView.isVisible) {
                true -> iconSize
                else -> null
            }
        )

        val layoutParams = binding.iconView.layoutParams
        layoutParams.width = size + margin
        layoutParams.height = size
        // The layout params are changed in place, and assigning their fields alone does not
        // schedule a layout pass.
        binding.iconView.requestLayout()
        binding.iconView.setPadding(0, 0, margin, 0)
    }

    public fun setText(value: CharSequence?) {
        binding.textView.text = value
    }

    public fun setText(@StringRes valueRes: Int) {
        binding.textView.setText(valueRes)
    }

    public fun setTextColor(value: ColorStateList?) {
        binding.textView.setTextColor(value)
    }

    public fun setTextColor(@ColorRes color: Int) {
        binding.textView.setTextColor(ContextCompat.getColor(context, color))
    }

    public fun setSubText(value: CharSequence?) {
        binding.subTextView.text = value
        // Null and empty text both hide the subtext row, so it takes no space.
        binding.subTextView.isVisible = !value.isNullOrEmpty()
    }

    public fun setSubText(@StringRes valueRes: Int) {
        // Uses getText, so styled spans in the resource are kept. The button text overload uses
        // getString, which drops them.
        setSubText(context.getText(valueRes))
    }

    public fun setSubTextColor(@ColorRes color: Int) {
        binding.subTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    public fun setSubTextColor(value: ColorStateList?) {
        binding.subTextView.setTextColor(value)
    }

    public fun setButtonText(value: CharSequence?) {
        binding.buttonView.text = value
        // A null or empty label hides the whole button container. The margins are then recomputed
        // because the bottom spacing depends on whether a button is shown.
        binding.buttonContainer.isVisible = !value.isNullOrEmpty()
        this.updateMarginsIfNeeded()
    }

    public fun setButtonText(@StringRes valueRes: Int) {
        setButtonText(context.getString(valueRes))
    }

    public fun setButtonOnClickListener(listener: View.OnClickListener?) {
        binding.buttonView.setOnClickListener(listener)
    }

    public fun setButtonTextColor(value: ColorStateList?) {
        binding.buttonView.setTextColor(value)
    }

    public fun setButtonTextColor(@ColorRes color: Int) {
        binding.buttonView.setTextColor(ContextCompat.getColor(context, color))
    }

    public fun setIconTint(value: ColorStateList?) {
        binding.iconView.imageTintList = value
    }

    public fun setIconTint(@ColorRes valueRes: Int) {
        setIconTint(AppCompatResources.getColorStateList(context, valueRes))
    }

    /**
     * Sets icon from bitmap.
     * NOTE: Keeps the current scale type; use [setIcon] with a Drawable to reset it.
     *
     * @param bitmap icon image bitmap
     */
    public fun setIcon(bitmap: Bitmap?) {
        binding.iconView.setImageBitmap(bitmap)
        // Visibility follows null. The size is recomputed because a hidden icon drops its text
        // gap.
        binding.iconView.isVisible = bitmap != null
        invalidateIconSize()
    }

    /**
     * Sets context-aware icon with FIT_CENTER scale type.
     * NOTE: Use [setIcon] with a Bitmap to keep a custom scale type.
     *
     * @param value icon image
     */
    public fun setIcon(value: Drawable?) {
        // showImageError and showImageLoading switch to CENTER, so a plain drawable icon must
        // reset the scale type here.
        iconScaleType = ImageView.ScaleType.FIT_CENTER
        setIconInternal(value)
    }

    public fun setIcon(@DrawableRes valueRes: Int) {
        setIcon(AppCompatResources.getDrawable(context, valueRes))
    }

    // Applies the IconCell attributes from attrs, if any.
    init {
        // All property initializers above have already run, because they come earlier in the class
        // body. Without attrs nothing here runs and the binding is not touched.
        if (attrs != null) {
            val attr = context.obtainStyledAttributes(attrs, R.styleable.IconCell, defStyleAttr, 0)

            setText(attr.getString(R.styleable.IconCell_cell_text))
            setSubText(attr.getText(R.styleable.IconCell_cell_subText))
            setButtonText(attr.getString(R.styleable.IconCell_cell_buttonText))
            // Set before the icon, so the invalidateIconSize call made by setIcon below already
            // uses the XML index. Index 0 equals the default, so this assignment alone recomputes
            // nothing.
            iconSize = attr.getInt(R.styleable.IconCell_cell_iconType, 0)

            // In the layout editor the plain TypedArray getters are used in place of the context
            // helpers.
            if (!isInEditMode) {
                setIconTint(context.getColorStateListCompat(attr, R.styleable.IconCell_cell_iconTint))
                setIcon(context.getDrawableCompat(attr, R.styleable.IconCell_cell_icon))
            } else {
                setIconTint(attr.getColorStateList(R.styleable.IconCell_cell_iconTint))
                setIcon(attr.getDrawable(R.styleable.IconCell_cell_icon))
            }

            if (attr.hasValue(R.styleable.IconCell_cell_textColor)) {
                setTextColor(attr.getColorStateList(R.styleable.IconCell_cell_textColor))
            }
            if (attr.hasValue(R.styleable.IconCell_cell_subTextColor)) {
                setSubTextColor(attr.getColorStateList(R.styleable.IconCell_cell_subTextColor))
            }
            if (attr.hasValue(R.styleable.IconCell_cell_buttonTextColor)) {
                setButtonTextColor(attr.getColorStateList(R.styleable.IconCell_cell_buttonTextColor))
            }
            // These two are always applied. When the attribute is absent the button is enabled and
            // not clickable while disabled, whereas the colors above are applied only when
            // present.
            buttonEnabled = attr.getBoolean(R.styleable.IconCell_cell_buttonEnabled, true)
            buttonDisabledClickable = attr.getBoolean(R.styleable.IconCell_cell_buttonDisabledClickable, false)

            if (attr.hasValue(R.styleable.IconCell_cell_checkable)) {
                checkable = attr.getBoolean(R.styleable.IconCell_cell_checkable, false)
            }

            if (attr.hasValue(R.styleable.IconCell_cell_textBreakStrategy)) {
                textBreakStrategy = attr.getInt(R.styleable.IconCell_cell_textBreakStrategy, 0)
            }

            if (attr.hasValue(R.styleable.IconCell_cell_textHyphenationFrequency)) {
                textHyphenationFrequency = attr.getInt(R.styleable.IconCell_cell_textHyphenationFrequency, 0)
            }

            // Goes through the overridden setClickable, so an XML clickable value also sets or
            // clears the ripple foreground.
            if (attr.hasValue(R.styleable.IconCell_android_clickable)) {
                isClickable = attr.getBoolean(R.styleable.IconCell_android_clickable, false)
            }

            // Goes through the overridden setEnabled, which also pushes the state to the child
            // views.
            if (attr.hasValue(R.styleable.IconCell_android_enabled)) {
                isEnabled = attr.getBoolean(R.styleable.IconCell_android_enabled, false)
            }

            if (attr.hasValue(R.styleable.IconCell_cell_pseudoDisabled)) {
                isPseudoDisabled = attr.getBoolean(R.styleable.IconCell_cell_pseudoDisabled, false)
            }

            // The TypedArray is returned to its pool, and it must not be read after this call.
            attr.recycle()
        }
    }

    /**
     * Shared by setIcon(Drawable), showImageError and showImageLoading. It never changes the scale
     * type, so each caller sets that first.
     */
    private fun setIconInternal(value: Drawable?) {
        binding.iconView.setImageDrawable(value)
        binding.iconView.isVisible = value != null
        invalidateIconSize()
    }

    /**
     * showImageError changes icon to the error drawable.
     */
    public fun showImageError() {
        // CENTER keeps the error drawable at its own size instead of scaling it to the icon
        // bounds.
        iconScaleType = ImageView.ScaleType.CENTER
        val errorDrawable = SafeErrorDrawables.bg56icon24(context)
        setIconInternal(errorDrawable)
    }

    /**
     * showImageLoading changes icon to loading progress animation.
     */
    public fun showImageLoading() {
        iconScaleType = ImageView.ScaleType.CENTER
        val pulsingDrawable = AppCompatResources.getDrawable(context, R.drawable.avd_pulsing_blue_56)
        // The animation starts only if the loaded drawable is Animatable. Otherwise the icon stays
        // still.
        setIconInternal(pulsingDrawable)
        (pulsingDrawable as? Animatable)?.start()
    }

    /**
     * The background goes to the inner constraintLayout, and this frame's own background is never
     * set. The change is posted, so it shows up after the current message is handled, not at call
     * time.
     */
    override fun setBackground(background: Drawable?) {
        this.post {
            binding.constraintLayout.setBackground(background)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Subclasses report the name IconCell too, because the class is fixed here.
        return IconCell::class.java.simpleName
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = accessibilityClassName
        // Uses isChecked, so the event reflects the icon's drawable state.
        event.setChecked(isChecked)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // Adds the checkable details to the node through the shared delegate, acting on this cell.
        with(A11yCheckableDelegate) { this@IconCell.onInitializeA11yNodeInfo(this@IconCell, info) }

        // The content description is rebuilt each time node info is requested, so it tracks the
        // current texts and tags.
        updateContentDescription()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state must be the SavedState made by onSaveInstanceState below. A null or any other
        // type throws on this cast.
        val savedState = state as SafeCheckable.SavedState
        super.onRestoreInstanceState(savedState.superState)
        // Goes through setChecked with fromUser false, so listeners are told when the restored
        // value differs from the current one.
        isChecked = savedState.checked
        isSelected = savedState.selected
        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SafeCheckable.SavedState(superState, isChecked, isSelected)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Every change to clickable also adds or removes the ripple foreground.
        setRippleForeground(clickable)
    }

    /**
     * show ripple background as foreground if clickable
     */
    private fun setRippleForeground(value: Boolean) {
        // In the layout editor the foreground is left untouched.
        if (!isInEditMode) {
            this.foreground = if (value) {
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ripple_background
                )
            } else {
                null
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateInternalViewsEnabledState()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // A null listener makes the cell not clickable, even if checkable set clickable earlier.
        isClickable = l != null
    }

    override fun performClick(): Boolean {
        // The toggle happens before super.performClick, so a click listener already sees the new
        // checked state.
        if (checkable) toggle()
        return super.performClick()
    }

    protected open fun setDrawableState(state: IntArray) {
        val drawable = getIcon()
        // With a null or non-stateful icon nothing is written, so isChecked keeps reporting the
        // icon view's earlier state.
        if (drawable != null && drawable.isStateful) {
            // merge is true, so the given state is merged into the icon view's drawable state and
            // does not replace it.
            binding.iconView.setImageState(state, true)
        }
    }

    override fun isChecked(): Boolean {
        // The checked state is derived on every call from the icon view's drawable state.
        return binding.iconView.drawableState.contains(android.R.attr.state_checked)
    }

    override fun setChecked(checked: Boolean) {
        setChecked(checked, fromUser = false)
    }

    private fun setChecked(checked: Boolean, fromUser: Boolean) {
        val previouslyChecked = this.isChecked
        // Checked writes [state_checked]. Unchecked writes the negated value, [-state_checked],
        // which means the checked flag is absent.
        setDrawableState(
            intArrayOf((1.takeIf { checked } ?: -1) * android.R.attr.state_checked)
        )
        // Notification, including the autofill value-change call after the loop, happens only when
        // the value really changed and no notification is already running. The flag is reset after
        // the autofill call.
        if (previouslyChecked != checked && !broadcasting) {
            broadcasting = true

            // Iterates over a copy, so a listener can add or remove listeners while being
            // notified.
            listeners.toList().forEach {
                it.onCheckedChanged(this, checked, fromUser)
            }

            (context.getSystemService(AutofillManager::class.java))
                ?.notifyValueChanged(this@IconCell)

            broadcasting = false
        }
    }

    override fun toggle() {
        when (checkMode) {
            // RADIO never unchecks: a click on a checked cell leaves it checked and notifies no
            // one.
            SafeCheckable.CheckMode.RADIO -> if (!isChecked) {
                setChecked(!isChecked, true)
            }

            // Both branches pass fromUser true, so listeners can tell clicks from
            // setChecked(Boolean) calls.
            SafeCheckable.CheckMode.CHECK -> setChecked(!isChecked, true)

            else -> Unit
        }
    }

    override fun addCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.add(listener)
    }

    public fun addCheckedChangeListener(listener: (View, Boolean, Boolean) -> Unit) {
        // The lambda is wrapped in a new listener object, which this method does not return.
        listeners.add(object : SafeCheckable.OnCheckedChangeListener {
            override fun onCheckedChanged(view: View, checked: Boolean, fromUser: Boolean) {
                listener(view, checked, fromUser)
            }
        })
    }

    override fun removeCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.remove(listener)
    }

    public override fun dividerLeftOffset(): Int {
        // This is textView's left edge, measured in its parent's coordinates.
        return binding.textView.left
    }

    /**
     * The result is the distance from the anchor's end margin to this view's right edge. For
     * example, width 1080, anchor right 1000 and marginEnd 16 give 64.
     */
    public override fun dividerRightOffset(): Int {
        val marginEnd =
            (binding.anchorView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
        return width - binding.anchorView.right - marginEnd
    }

    override fun addTags(tags: Collection<BaseBadge>) {
        tags.forEach {
            addTag(it)
        }
    }

    override fun addTag(tag: BaseBadge) {
        // Tags without an id get a generated one, because tagFlow tracks its members by id.
        if (tag.id == View.NO_ID) {
            tag.id = View.generateViewId()
        }
        binding.tagContainer.addView(tag)
        binding.tagFlow.addView(tag)
        binding.tagContainer.isVisible = true

        updateMarginsIfNeeded()
    }

    override fun removeTag(tag: BaseBadge) {
        binding.tagFlow.removeView(tag)
        binding.tagContainer.removeView(tag)
        // The container stays visible only while it has more than one child. updateMarginsIfNeeded
        // uses the same test for whether tags are present.
        binding.tagContainer.isVisible = binding.tagContainer.childCount > 1

        updateMarginsIfNeeded()
    }

    override fun removeAllTags() {
        // Each referenced id must resolve in tagContainer to a BaseBadge, or the cast throws.
        binding.tagFlow.referencedIds.forEach {
            val tag = binding.tagContainer.getViewById(it)
            removeTag(tag as BaseBadge)
        }
    }

    private fun updateInternalViewsEnabledState() {
        // isEnabled and isPseudoDisabled are combined here. buttonView is not included, so its
        // state comes only from buttonEnabled.
        val newStateEnabled = isEnabled && !isPseudoDisabled

        binding.textView.isEnabled = newStateEnabled
        binding.subTextView.isEnabled = newStateEnabled
        binding.valueTextView.isEnabled = newStateEnabled
        binding.iconView.isEnabled = newStateEnabled
    }

    private fun updateContentDescription() {
        // Order matters: the main badge comes first, then the text, subtext and value views, then
        // each tag in flow order, and badgeView() last.
        val silentViews = listOf<View>(
            binding.mainBadgeContainer,
            binding.textView,
            binding.subTextView,
            binding.valueTextView,
        ) +
            binding.tagFlow.referencedIds.map { binding.tagContainer.getViewById(it) } +
            badgeView()

        val texts = ArrayList<CharSequence>()
        silentViews.forEach { view ->
            populateAccessibilityText(view, texts)
        }
        // Texts are joined with a comma and a space. If no view gives any text, the description is
        // an empty string.
        contentDescription = texts.joinToString(", ")
    }

    private fun updateMarginsIfNeeded() {
        val hasButton = getButtonText().isNullOrEmpty().not()
        // Uses the same more-than-one-child test as removeTag to decide whether tags are present.
        val hasChips = (binding.tagContainer.childCount > 1)

        when {
            // With both a button and tags, the tags sit directly under the text and the bottom
            // spacer uses the standard vertical margin.
            hasButton && hasChips -> {
                binding.tagContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
                binding.textMarginBottom.updateLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.cell_icon_value_vertical_margin)
                }
            }
            // With only a button, the bottom spacer uses the text-to-button margin. The tag
            // container's top margin is left as it was.
            hasButton -> {
                binding.textMarginBottom.updateLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_button_bottom_margin)
                }
            }
            // With only tags, the tag container gets its own top margin and the bottom spacer uses
            // the standard vertical margin.
            hasChips -> {
                binding.tagContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = resources.getDimensionPixelSize(R.dimen.icon_image_tag_container_margin_top)
                }
                binding.textMarginBottom.updateLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.cell_icon_value_vertical_margin)
                }
            }
            else -> {
                binding.textMarginBottom.updateLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.cell_icon_value_vertical_margin)
                }
            }
        }
    }
}
