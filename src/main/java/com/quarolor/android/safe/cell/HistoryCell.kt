/*
 * A list cell that shows a date and time, an image, text, up to two snapshot images with an
 * optional badge over the second one, a row of badges, and an option button, and that can act as a
 * checkable item. Every public property routes through a setter that updates the inflated child
 * views right away. The snapshot setters refresh visibility, while the size and aspect-ratio
 * setters rewrite ConstraintLayout dimension ratios. A click runs performClick, then toggle, then
 * setChecked, which records the state, notifies listeners under a re-entrancy guard and informs
 * autofill. Setting an additional snapshot forces the size back from Large, and Large is refused
 * while one exists, so the two must be set in that order.
 */
package com.quarolor.android.safe.cell

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.autofill.AutofillManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.MultipleBadge
import com.quarolor.android.safe.cell.databinding.ViewHistoryCellBinding
import com.quarolor.android.safe.shape.ImageShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getColorListFromAttrs
import com.quarolor.safe.core.utils.getColorStateListCompat

/**
 * The cell* overrides below expose the inflated child views through members declared by
 * BaseImageCell; MultipleBadge and SafeCheckable supply the badge and checked-state contracts
 * implemented here.
 */
class HistoryCell @JvmOverloads constructor(
    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0
) :
    BaseImageCell(context, attrs, defStyleAttr),
    MultipleBadge,
    SafeCheckable {

    /**
     * Inflating with attachToParent set to true calls this class's addView for each layout child.
     * Those children are not badges, so they go to super.addView.
     */
    private val binding: ViewHistoryCellBinding =
        ViewHistoryCellBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set while listeners are being notified. Any setChecked call made from inside a listener with
     * a different value returns early, so nested changes are dropped instead of recursing.
     */
    private var broadcasting = false

    /**
     * Holds the running highlight animation so cancelHighlight can stop it.
     */
    private var highlightAnimator: Animator? = null

    /**
     * Backing state for isChecked; it changes only inside setChecked(Boolean, Boolean).
     */
    private var checked = false

    /**
     * A property initializer writes the field directly without running this setter. A later
     * assignment reformats the texts for the current date.
     */
    var dateTimeFormat: DateTimeFormatter = DefaultDateTimeFormatter(context)
        set(value) {
            field = value
            invalidateDateTime()
        }

    /**
     * Enabling also makes the cell clickable and focusable, and setClickable adds the ripple.
     * Disabling leaves both flags as they were. toggle does nothing while this is false.
     */
    override var checkable = false
        set(value) {
            field = value
            if (value) {
                setClickable(true)
                setFocusable(true)
            }
        }

    /**
     * Read only by toggle: CHECK flips the state, and RADIO only moves it from unchecked to
     * checked.
     */
    override var checkMode: SafeCheckable.CheckMode = SafeCheckable.CheckMode.CHECK

    /**
     * Epoch milliseconds handed to dateTimeFormat. With the default formatter, null gives empty
     * date and time texts.
     */
    var date: Long? = null
        set(value) {
            field = value
            invalidateDateTime()
        }

    /**
     * DEFAULT shows the date text. OPTION hides it and is the only mode in which the option button
     * can appear.
     */
    var mode: Mode = Mode.DEFAULT
        set(value) {
            field = value
            updateMode()
        }

    /**
     * Only one of three conditions checked in updateOptionBtnVisibility.
     */
    var optionBtnVisible = true
        set(value) {
            field = value
            updateOptionBtnVisibility()
        }

    /**
     * Stores no field; it reads and writes the date TextView's colors directly.
     */
    var dateTextColor: ColorStateList?
        get() = binding.dateTextView.textColors
        set(value) {
            binding.dateTextView.setTextColor(value)
        }

    /**
     * Stores no field; it reads and writes the time TextView's colors directly.
     */
    var timeTextColor: ColorStateList?
        get() = binding.timeTextView.textColors
        set(value) {
            binding.timeTextView.setTextColor(value)
        }

    /**
     * The drawable lives only in snapshotView. Setting null hides the whole snapshots container,
     * including any additional snapshot.
     */
    var snapshot: Drawable?
        get() = binding.snapshotView.drawable
        set(value) {
            binding.snapshotView.setImageDrawable(value)
            updateSnapshotStates()
        }

    var snapshotAspectRatio: AspectRatio = AspectRatio.W16_9
        set(value) {
            field = value
            updateSnapshotRatio()
        }

    /**
     * After storing the new drawable, a Large size is reduced to Default, because the snapshotSize
     * setter refuses Large while an additional snapshot is present.
     */
    var additionalSnapshot: Drawable?
        get() = binding.addSnapshotView.drawable
        set(value) {
            binding.addSnapshotView.setImageDrawable(value)
            updateSnapshotStates()

            if (value != null && snapshotSize == Size.Large) {
                snapshotSize = Size.Default
            }
        }

    var additionalSnapshotAspectRatio: AspectRatio = AspectRatio.W16_9
        set(value) {
            field = value
            updateAdditionalSnapshotRatio()
        }

    var snapshotSize: Size = Size.Default
        set(value) {
            // A large snapshot is not allowed while an additional snapshot is shown.
            if (value == Size.Large && additionalSnapshot != null) {
                // The refusal is silent: the field and the layout keep their previous values.
                return
            }

            field = value

            // Default gives the anchor a fixed height, and its ratio "W,16:9" derives the width
            // from that height. For example, if the dimension resolves to 90px, the width becomes
            // 160px. Large sets height 0 (match constraint), so the plain "16:9" ratio derives the
            // height from the available width.
            binding.snapshotAnchor.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = when (value) {
                    Size.Default -> {
                        resources.getDimensionPixelSize(R.dimen.safe_cell_history_snapshot_height)
                    }
                    Size.Large -> 0
                }
            }

            // Both anchors read containerRatio(snapshotSize), so both ratios must be recomputed
            // whenever the size changes.
            updateSnapshotRatio()
            updateAdditionalSnapshotRatio()
        }

    var snapshotsContentDescription: CharSequence?
        get() = binding.snapshotsContainer.contentDescription
        set(value) {
            binding.snapshotsContainer.contentDescription = value
        }

    /**
     * Fades the content views to 35% opacity and hides the option button, but isEnabled is
     * untouched and clicks still work. Only the accessibility overrides report the cell as
     * disabled.
     */
    var pseudoDisabled = false
        set(value) {
            field = value
            val alpha = if (value) 0.35f else 1f

            listOf(
                binding.imageView,
                binding.textView,
                binding.dateTextView,
                binding.timeTextView,
                binding.subTextView,
                binding.snapshotsContainer,
                binding.badgeContainer
            ).forEach { view -> view.alpha = alpha }

            updateOptionBtnVisibility()
        }

    /**
     * Found by a fixed id, so there is at most one such badge, and the getter returns null when
     * none was added.
     */
    var additionSnapshotBadge: Badge?
        get() = binding.snapshotsContainer
            .findViewById(R.id.cellHistoryAdditionalSnapshotBadge)
        set(value) {
            // Removes any earlier badge with that id before adding the new one, so repeated
            // assignments replace it instead of stacking.
            binding.snapshotsContainer.removeView(
                binding.snapshotsContainer.findViewById(
                    R.id.cellHistoryAdditionalSnapshotBadge
                )
            )

            value?.let { badge ->
                badge.id = R.id.cellHistoryAdditionalSnapshotBadge
                binding.snapshotsContainer.addView(badge)

                // Pins the badge to the bottom-end corner of the additional snapshot anchor, with
                // equal end and bottom margins.
                badge.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToEnd = binding.addSnapshotAnchor.id
                    bottomToBottom = binding.addSnapshotAnchor.id
                    marginEnd = resources.getDimensionPixelSize(R.dimen.safe_cell_history_non_image_badge_margin)
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.safe_cell_history_non_image_badge_margin)
                }

                // Starts hidden when there is no additional snapshot. After that,
                // updateSnapshotStates keeps it in step with both snapshots.
                badge.visibility = if (additionalSnapshot == null) GONE else VISIBLE
                // Kept out of the accessibility tree, so the snapshots container's content
                // description is what screen readers announce for this area.
                badge.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }

    override val cellImageView: ImageView = binding.imageView

    override val cellTextView: TextView = binding.textView

    override val cellSubTextView: TextView = binding.subTextView

    override val cellContainer: ConstraintLayout = binding.container

    override val cellAnchorView: View = binding.anchorView

    /**
     * The remaining dimensions are resolved lazily on first use by getLayeredIconDrawable.
     */
    private val noSnapshotIconSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.safe_cell_history_no_snapshot_icon_size)
    }

    private val nonImageSnapshotIconSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.safe_cell_history_non_image_snapshot_icon_size)
    }

    private val snapshotMaxWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.safe_cell_history_snapshot_max_width)
    }

    /**
     * Uses the same dimension as the Default snapshot height, so icon backgrounds fill a
     * Default-sized snapshot.
     */
    private val snapshotMaxHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.safe_cell_history_snapshot_height)
    }

    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private val listeners = mutableSetOf<SafeCheckable.OnCheckedChangeListener>()

    /**
     * Attributes are applied through the property setters in order. additionalSnapshot is applied
     * before snapshotSize, so when XML declares both an additional snapshot and a Large size, the
     * Large size is refused. checkable is applied before checked.
     */
    init {
        isFocusable = true

        executePendingInit()

        binding.snapshotView.shapeAppearanceModel = ImageShapeAppearance.Rounded(2).toShapeAppearanceModel(context)
        binding.addSnapshotView.shapeAppearanceModel = ImageShapeAppearance.Rounded(2).toShapeAppearanceModel(context)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HistoryCell, defStyleAttr, 0)

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_dateTextColor)) {
            dateTextColor = typedArray.getColorStateList(R.styleable.HistoryCell_cell_dateTextColor)
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_timeTextColor)) {
            timeTextColor = typedArray.getColorStateList(R.styleable.HistoryCell_cell_timeTextColor)
        }

        checkable = typedArray.getBoolean(R.styleable.HistoryCell_cell_checkable, false)

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_checked)) {
            // Goes through setChecked(Boolean), so the change is reported with fromUser false.
            isChecked = typedArray.getBoolean(R.styleable.HistoryCell_cell_checked, false)
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_snapshot)) {
            snapshot = typedArray.getDrawable(R.styleable.HistoryCell_cell_snapshot)
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_snapshotAspectRatio)) {
            // The attribute's integer is used as an ordinal: 0 is W16_9 and 1 is W1_1. Any other
            // value throws ArrayIndexOutOfBoundsException.
            snapshotAspectRatio = AspectRatio.values()[
                typedArray.getInt(R.styleable.HistoryCell_cell_snapshotAspectRatio, 0)
            ]
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_additionalSnapshot)) {
            additionalSnapshot = typedArray.getDrawable(R.styleable.HistoryCell_cell_additionalSnapshot)
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_additionalSnapshotAspectRatio)) {
            additionalSnapshotAspectRatio = AspectRatio.values()[
                typedArray.getInt(R.styleable.HistoryCell_cell_additionalSnapshotAspectRatio, 0)
            ]
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_snapshotSize)) {
            snapshotSize = Size.values()[
                typedArray.getInt(R.styleable.HistoryCell_cell_snapshotSize, 0)
            ]
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_snapshotsContentDescription)) {
            snapshotsContentDescription = typedArray.getText(R.styleable.HistoryCell_cell_snapshotsContentDescription)
        }

        if (typedArray.hasValue(R.styleable.HistoryCell_cell_pseudoDisabled)) {
            pseudoDisabled = typedArray.getBoolean(R.styleable.HistoryCell_cell_pseudoDisabled, false)
        }

        // getString returns null when the attribute is absent, and then no badge is created.
        typedArray.getString(R.styleable.HistoryCell_cell_additionalSnapshotBadgeText)?.also {
            setAdditionSnapshotBadgeText(it)
        }

        typedArray.recycle()
    }

    /**
     * Badge children, whether declared in XML or added in code, are redirected into the badge row;
     * their index and params are ignored. All other children are added normally.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        when (child) {
            is AbsBadge -> addBadge(child)
            else -> super.addView(child, index, params)
        }
    }

    /**
     * Builds a placeholder from two layers: a solid color from backgroundColorAttr sized to the
     * maximum snapshot width and height, and the icon tinted from iconTintAttr at iconSize,
     * centered on it. mutate() keeps the tint from changing other drawables loaded from the same
     * resource.
     */
    private fun getLayeredIconDrawable(
        iconSize: Int,
        @DrawableRes iconRes: Int,
        @AttrRes iconTintAttr: Int,
        @AttrRes backgroundColorAttr: Int
    ): LayerDrawable {
        val iconColorBackground = ColorDrawable(context.getColorFromAttributes(backgroundColorAttr))
        val iconDrawable = AppCompatResources.getDrawable(context, iconRes)
            ?.mutate()?.apply {
                setTint(context.getColorFromAttributes(iconTintAttr))
            }

        return LayerDrawable(
            arrayOf(iconColorBackground, iconDrawable)
        ).apply {
            setLayerSize(0, snapshotMaxWidth, snapshotMaxHeight)
            setLayerSize(1, iconSize, iconSize)
            setLayerGravity(1, Gravity.CENTER)
        }
    }

    /**
     * The time text is given a content description of the form "<date>, <time>", so both are
     * spoken together. This happens only while the date view is visible, in DEFAULT mode;
     * otherwise it is null and the time is read alone.
     */
    private fun invalidateDateTime() {
        binding.timeTextView.text = dateTimeFormat.formatTime(date)
        binding.dateTextView.text = dateTimeFormat.formatDate(date)

        // Falls back to the displayed date text when the formatter returns null, which is the
        // interface's default for getDateAccessibilityText.
        val a11yDate = dateTimeFormat.getDateAccessibilityText(date) ?: binding.dateTextView.text
        val a11yTime = binding.timeTextView.text
        binding.timeTextView.contentDescription =
            "$a11yDate, $a11yTime".takeIf { binding.dateTextView.isVisible }
    }

    /**
     * A negated state attribute means "not checked" in a state set. setImageState with merge set
     * to true adds that state to the image view's own states, but only when icon reports that it
     * is stateful.
     */
    private fun setImageCheckedState(checked: Boolean) {
        val states = intArrayOf(
            (if (checked) 1 else -1) *
                android.R.attr.state_checked
        )
        if (icon?.isStateful == true) {
            cellImageView.setImageState(states, true)
        }
    }

    /**
     * Public entry point; changes made through it are reported to listeners as not coming from the
     * user.
     */
    override fun setChecked(checked: Boolean) {
        setChecked(checked, false)
    }

    private fun setChecked(checked: Boolean, fromUser: Boolean) {
        // The image state is applied before the equality and re-entrancy checks, so it runs on
        // every call.
        setImageCheckedState(checked)
        if (this.checked != checked) {
            if (broadcasting) {
                return
            }
            broadcasting = true
            this.checked = checked

            // Iterates a copy, so a listener can add or remove listeners during the callback
            // without breaking the loop.
            listeners.toList().forEach {
                it.onCheckedChanged(this, checked, fromUser)
            }

            // Notify autofill service about value change.
            context.getSystemService(AutofillManager::class.java)?.notifyValueChanged(this)

            broadcasting = false
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * Example in RADIO mode: an unchecked cell becomes checked on click, and a second click leaves
     * it checked.
     */
    override fun toggle() {
        if (checkable) {
            when (checkMode) {
                SafeCheckable.CheckMode.CHECK -> setChecked(!checked, true)
                SafeCheckable.CheckMode.RADIO -> {
                    if (!checked) {
                        setChecked(!checked, true)
                    }
                }
                else -> {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Each call replaces the foreground: clickable cells get the ripple drawable, and
     * non-clickable cells get none.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        setRippleForeground(clickable)
    }

    private fun setRippleForeground(showRipple: Boolean) {
        foreground = if (showRipple) {
            AppCompatResources.getDrawable(context, R.drawable.ripple_background)
        } else {
            null
        }
    }

    override fun addCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.add(listener)
    }

    override fun removeCheckedChangeListener(listener: SafeCheckable.OnCheckedChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Only badges that are Views are handled; others are ignored. The Flow helper references views
     * by id, so a missing id is generated. The view is added to the container before the flow
     * references it, and the container is hidden whenever the flow references no ids.
     */
    override fun addBadge(badge: AbsBadge) {
        if (badge is View) {
            if (badge.id == View.NO_ID) {
                badge.id = View.generateViewId()
            }
            binding.badgeContainer.addView(badge)

            binding.badgeFlow.addView(badge)

            binding.badgeContainer.visibility = if (binding.badgeFlow.referencedIds.isEmpty()) {
                GONE
            } else {
                VISIBLE
            }
        }
    }

    override fun addBadges(badges: Collection<AbsBadge>) {
        badges.forEach { addBadge(it) }
    }

    /**
     * Undoes addBadge in reverse order and recomputes the container's visibility the same way.
     */
    override fun removeBadge(badge: AbsBadge) {
        if (badge is View) {
            binding.badgeFlow.removeView(badge)
            binding.badgeContainer.removeView(badge)

            binding.badgeContainer.visibility = if (binding.badgeFlow.referencedIds.isEmpty()) {
                GONE
            } else {
                VISIBLE
            }
        }
    }

    /**
     * Applies the drawable to the inner container on a later frame, not to the cell itself.
     * Because of the post, a call made before binding is assigned, such as one from a superclass
     * constructor, runs only after construction.
     */
    override fun setBackground(background: Drawable?) {
        post {
            binding.container.background = background
        }
    }

    /**
     * Looks up each referenced id in the badge container, casts the view back to AbsBadge and
     * removes it through removeBadge, so visibility is recomputed.
     */
    override fun removeAllBadges() {
        binding.badgeFlow.referencedIds.forEach {
            val badge = binding.badgeContainer.getViewById(it)
            removeBadge(badge as AbsBadge)
        }
    }

    fun setDateTextColorRes(@ColorRes color: Int) {
        dateTextColor = context.getColorStateListCompat(color)
    }

    /**
     * Example: switching to OPTION hides the date text, replaces the time view's top margin with
     * the option-button margin and may show the button. The date and time text is refreshed last,
     * so the content description sees the new date visibility.
     */
    private fun updateMode() {
        binding.dateTextView.isVisible = mode == Mode.DEFAULT

        val timeTopMargin = when (mode) {
            Mode.DEFAULT -> resources.getDimensionPixelOffset(
                R.dimen.safe_cell_history_content_top_bottom_padding
            )

            Mode.OPTION -> resources.getDimensionPixelOffset(
                R.dimen.safe_cell_history_option_btn_margin
            )
        }
        // Copies the left, right and bottom margins back unchanged, and then reassigns the params
        // so the layout picks up the change.
        val timeTextViewLp = binding.timeTextView.layoutParams as MarginLayoutParams
        // Update only the top margin.
        timeTextViewLp.setMargins(
            timeTextViewLp.leftMargin,
            timeTopMargin,
            timeTextViewLp.rightMargin,
            timeTextViewLp.bottomMargin
        )
        binding.timeTextView.layoutParams = timeTextViewLp

        updateOptionBtnVisibility()
        invalidateDateTime()
    }

    /**
     * Example: with optionBtnVisible true, mode OPTION and pseudoDisabled true, the button becomes
     * INVISIBLE. INVISIBLE keeps the button's space, so the layout does not shift.
     */
    private fun updateOptionBtnVisibility() {
        binding.optionButton.visibility =
            if (optionBtnVisible && (mode == Mode.OPTION && !pseudoDisabled)) VISIBLE else INVISIBLE
    }

    fun setOnOptionButtonClickListener(listener: OnClickListener?) {
        binding.optionButton.setOnClickListener(listener)
    }

    fun setOnOptionButtonClickListener(listener: (View) -> Unit) {
        binding.optionButton.setOnClickListener { listener(it) }
    }

    fun setSnapshot(@DrawableRes snapshotRes: Int) {
        snapshot = AppCompatResources.getDrawable(context, snapshotRes)
    }

    fun setSnapshot(snapshotBitmap: Bitmap) {
        snapshot = BitmapDrawable(resources, snapshotBitmap)
    }

    /**
     * Forces a square ratio before building the icon placeholder, so the colored background is
     * shown as a tile.
     */
    fun setIconicSnapshot(
        @DrawableRes iconRes: Int,
        @AttrRes iconTintAttr: Int = R.attr.colorNegativeBase,
        @AttrRes backgroundColorAttr: Int = R.attr.colorNegativeMuted
    ) {
        snapshotAspectRatio = AspectRatio.W1_1
        snapshot = getLayeredIconDrawable(
            nonImageSnapshotIconSize,
            iconRes,
            iconTintAttr,
            backgroundColorAttr
        )
    }

    /**
     * Unlike the iconic variant, this keeps the current aspect ratio and uses the smaller
     * no-snapshot icon size.
     */
    fun showSnapshotError() {
        snapshot = getLayeredIconDrawable(
            noSnapshotIconSize,
            R.drawable.no_image,
            R.attr.colorPrimaryBackup,
            R.attr.colorPrimaryMuted
        )
    }

    /**
     * Starts the drawable when it is Animatable. If the resource cannot be loaded, snapshot
     * becomes null and the snapshots area is hidden.
     */
    fun showSnapshotLoading() {
        snapshot = AppCompatResources
            .getDrawable(context, R.drawable.avd_pulsing_blue_56)
            ?.also {
                (it as? Animatable)?.start()
            }
    }

    /**
     * Like the main snapshot setters, but assigning a non-null drawable also reduces a Large
     * snapshot size to Default.
     */
    fun setAdditionalSnapshot(@DrawableRes snapshotRes: Int) {
        additionalSnapshot = AppCompatResources.getDrawable(context, snapshotRes)
    }

    fun setAdditionalSnapshot(snapshotBitmap: Bitmap) {
        additionalSnapshot = BitmapDrawable(resources, snapshotBitmap)
    }

    fun setIconicAdditionalSnapshot(
        @DrawableRes iconRes: Int,
        @AttrRes iconTintAttr: Int = R.attr.colorNegativeBase,
        @AttrRes backgroundColorAttr: Int = R.attr.colorNegativeMuted
    ) {
        additionalSnapshotAspectRatio = AspectRatio.W1_1
        additionalSnapshot = getLayeredIconDrawable(
            nonImageSnapshotIconSize,
            iconRes,
            iconTintAttr,
            backgroundColorAttr
        )
    }

    fun showAdditionalSnapshotError() {
        additionalSnapshot = getLayeredIconDrawable(
            noSnapshotIconSize,
            R.drawable.no_image,
            R.attr.colorPrimaryBackup,
            R.attr.colorPrimaryMuted
        )
    }

    fun showAdditionalSnapshotLoading() {
        additionalSnapshot = AppCompatResources
            .getDrawable(context, R.drawable.avd_pulsing_blue_56)
            ?.also {
                (it as? Animatable)?.start()
            }
    }

    fun setSnapshotsContentDescription(@StringRes valueRes: Int) {
        snapshotsContentDescription = context.getText(valueRes)
    }

    fun setTimeTextColorRes(@ColorRes color: Int) {
        timeTextColor = context.getColorStateListCompat(color)
    }

    /**
     * Each call builds a new badge, and the additionSnapshotBadge setter removes the previous one.
     */
    fun setAdditionSnapshotBadgeText(text: String) {
        additionSnapshotBadge = Badge(context).apply {
            setText(text)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            setTextColor(context.getColorListFromAttrs(R.attr.colorContentConstantBase))
            backgroundTintList =
                context.getColorListFromAttrs(R.attr.colorScrimStrong)
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return HistoryCell::class.java.name
    }

    /**
     * Reports the checked state. A pseudo-disabled cell is reported as disabled even though the
     * view itself stays enabled.
     */
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event)

        event?.isChecked = isChecked
        event?.isEnabled = isEnabled && !pseudoDisabled
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        // The enabled flag is written after this delegate call, so pseudoDisabled decides what
        // accessibility reports.
        with(A11yCheckableDelegate) { this@HistoryCell.onInitializeA11yNodeInfo(this@HistoryCell, info) }

        info.isEnabled = isEnabled && !pseudoDisabled
    }

    /**
     * The start color is set at once so it shows during the delay. The animation then fades it to
     * the surface color using an ARGB interpolation. By default it holds for 1000 ms and fades
     * over 250 ms.
     */
    fun highlight(startDelay: Long = 1000L) {
        val startColor = context.getColorFromAttributes(R.attr.colorPrimaryMuted)
        val endColor = context.getColorFromAttributes(R.attr.colorSurface)

        setBackgroundColor(startColor)
        highlightAnimator = ObjectAnimator
            .ofObject(this, "backgroundColor", ArgbEvaluator(), startColor, endColor)
            .apply {
                this.startDelay = startDelay
                duration = HIGHLIGHT_ANIMATION_TIMEOUT
            }
            .also {
                it.start()
            }
    }

    /**
     * Sets the end color explicitly, so a cancelled fade does not leave an intermediate color
     * behind.
     */
    fun cancelHighlight() {
        highlightAnimator?.cancel()
        highlightAnimator = null

        setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
    }

    /**
     * Toggles before super.performClick, so click listeners already see the new checked state.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    /**
     * The additional snapshot and its badge appear only when the main snapshot is also present.
     * Example: with an additional snapshot set but no main snapshot, the whole container is
     * hidden.
     */
    private fun updateSnapshotStates() {
        val snapshot = this.snapshot
        val additionalSnapshot = this.additionalSnapshot

        binding.snapshotsContainer.isVisible = snapshot != null
        binding.snapshotView.isVisible = snapshot != null
        binding.snapshotAnchor.isVisible = snapshot != null

        binding.addSnapshotView.isVisible = snapshot != null && additionalSnapshot != null
        binding.addSnapshotAnchor.isVisible = snapshot != null && additionalSnapshot != null

        additionSnapshotBadge?.isVisible = !(snapshot == null || additionalSnapshot == null)
    }

    /**
     * The image keeps its own ratio while the anchor follows the size. Example: W1_1 at Large
     * gives a "W,1:1" image inside a "16:9" anchor.
     */
    private fun updateSnapshotRatio() {
        binding.snapshotView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = snapshotAspectRatio.ratio
        }

        binding.snapshotAnchor.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = snapshotAspectRatio.containerRatio(snapshotSize)
        }
    }

    private fun updateAdditionalSnapshotRatio() {
        binding.addSnapshotView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = additionalSnapshotAspectRatio.ratio
        }

        binding.addSnapshotAnchor.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = additionalSnapshotAspectRatio.containerRatio(snapshotSize)
        }
    }

    enum class Mode {
        DEFAULT,
        OPTION
    }

    /**
     * The date is passed through as epoch milliseconds or null. getDateAccessibilityText may
     * return null to let the cell fall back to the displayed date.
     */
    interface DateTimeFormatter {

        fun formatDate(dateInMs: Long?): CharSequence

        fun formatTime(dateInMs: Long?): CharSequence

        fun getDateAccessibilityText(dateInMs: Long?): CharSequence? = null
    }

    /**
     * In all three methods a null date yields an empty string, and a date that is today yields the
     * same "today" string resource.
     */
    class DefaultDateTimeFormatter(private val context: Context) : DateTimeFormatter {

        override fun formatDate(dateInMs: Long?): CharSequence {
            if (dateInMs == null) {
                return ""
            } else if (DateUtils.isToday(dateInMs)) {
                return context.getString(R.string.safe_cell_date_today)
            } else {
                // Numeric date without the year, formatted for the device locale.
                return DateUtils.formatDateTime(
                    context,
                    dateInMs,
                    DateUtils.FORMAT_NUMERIC_DATE or
                        DateUtils.FORMAT_NO_YEAR
                )
            }
        }

        override fun formatTime(dateInMs: Long?): CharSequence {
            if (dateInMs == null) {
                return ""
            } else {
                // DateUtils picks the 12- or 24-hour clock from the user's settings.
                return DateUtils.formatDateTime(context, dateInMs, DateUtils.FORMAT_SHOW_TIME)
            }
        }

        override fun getDateAccessibilityText(dateInMs: Long?): CharSequence {
            if (dateInMs == null) {
                return ""
            } else if (DateUtils.isToday(dateInMs)) {
                return context.getString(R.string.safe_cell_date_today)
            } else {
                // Without FORMAT_NUMERIC_DATE the month is spelled out, which reads better in
                // speech than the numeric display form.
                return DateUtils.formatDateTime(
                    context,
                    dateInMs,
                    DateUtils.FORMAT_NO_YEAR
                )
            }
        }
    }

    /**
     * Ratios use ConstraintLayout's dimensionRatio syntax, where the "W," prefix makes the width
     * follow the height.
     */
    enum class AspectRatio(internal val ratio: String) {
        W16_9("W,16:9"),
        W1_1("W,1:1");

        /**
         * At Default size the anchor shares the image's ratio. At Large size every snapshot anchor
         * becomes a plain 16:9 box sized from its width.
         */
        internal fun containerRatio(size: Size): String {
            return when (size) {
                Size.Default -> ratio
                Size.Large -> "16:9"
            }
        }
    }

    enum class Size {
        Default,
        Large
    }

    private companion object {
        /**
         * Duration of the highlight fade, in milliseconds.
         */
        private const val HIGHLIGHT_ANIMATION_TIMEOUT = 250L
    }
}
