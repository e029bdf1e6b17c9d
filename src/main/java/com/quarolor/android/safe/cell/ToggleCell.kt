/*
 * A list cell that pairs a switch with an optional icon or image, a title, a subtitle, a single
 * top badge and a flow of tags, all inflated into its own binding and handed to the base cell
 * through the overridden view getters. The switch's checked listener forwards a change only when
 * skipCheckedListener is false. ignoringListeners sets that flag around programmatic toggles, the
 * state restore and the child-state restore. Size codes 0, 1, 2, 3 and -1 are turned into
 * dimension resources for the media size, the text margin and the vertical margin. Adding or
 * removing tags, or changing the button text, reruns the margin logic, and the accessibility
 * description is rebuilt each time node info is requested.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.BaseBadge
import com.quarolor.android.safe.badge.MultipleTags
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.cell.databinding.ViewToggleCellBinding

import kotlinx.parcelize.Parcelize

class ToggleCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleImageCell(context, attrs, defStyle), SingleBadge, MultipleTags {
    /**
     * Each assignment first clears the top container and hides it, so assigning null leaves it
     * empty and gone. A non-null badge must be a View, and a Badge is capped to the shared maximum
     * width before it is added.
     */
    override var badge: AbsBadge? = null
        set(value) {
            field = value
            binding.badgeContainerTop.apply {
                removeAllViews()
                visibility = View.GONE
                value?.let {
                    if (it is Badge) {
                        it.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
                    }
                    addView(it as View)
                    visibility = View.VISIBLE
                }
            }
        }

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this cell. It is
     * declared above init, so it already exists when init touches the switch.
     */
    private val binding = ViewToggleCellBinding.inflate(LayoutInflater.from(context), this, true)

    override val cellImageView: ImageView
        get() = binding.imageView

    override val cellTextView: TextView
        get() = binding.textView

    override val cellSubTextView: TextView
        get() = binding.subTextView

    override val cellButtonView: Button
        get() = binding.buttonView

    override val cellButtonContainer: FrameLayout
        get() = binding.buttonContainer

    override val cellStartGuideline: View
        get() = binding.startGuideline

    override val cellContainer: ViewGroup
        get() = binding.constraintLayout

    override val cellAnchorView: View
        get() = binding.anchorView

    /**
     * Holds at most one listener, and each setOnCheckedChangeListener overload replaces it.
     */
    private var onCheckedChangedListener: OnCheckedChangeListener? = null

    /**
     * Passed straight to the switch's click handler, apart from the checked-change listener and
     * from skipCheckedListener.
     */
    var onToggleClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.switchView.setOnClickListener(value)
        }

    /**
     * Executes a function without notifying the checked change listener.
     */
    private fun ignoringListeners(fn: () -> Unit) {
        // The previous value is put back rather than reset to false. A nested call, such as
        // setting toggleChecked inside an already wrapped restore, therefore keeps the outer
        // suppression in place.
        val previous = skipCheckedListener
        skipCheckedListener = true
        fn()
        skipCheckedListener = previous
    }

    /**
     * Read by the switch listener installed in init; while it is true, a checked change is not
     * forwarded.
     */
    private var skipCheckedListener = false

    /**
     * Class for parcelization of ToggleCell
     */
    @Parcelize
    data class SavedState(
        val sourceState: Parcelable?,
        var isToggleChecked: Boolean
    ) : BaseSavedState(sourceState)

    /**
     * Wraps the whole child-state restore, so the switch reapplying its saved checked state does
     * not reach the listener.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        ignoringListeners {
            super.dispatchRestoreInstanceState(container)
        }
    }


    /**
     * Rebuilt before super so that the newly joined contentDescription is what the base
     * implementation puts into the node info.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        updateContentDescription()
        super.onInitializeAccessibilityNodeInfo(info)
    }

    private fun updateContentDescription() {
        val descriptions = mutableListOf<CharSequence>()

        // This order sets the reading order: title, subtitle, each tag in flow order, then the
        // badge container.
        val siblings = mutableListOf<View>(
            binding.textView,
            binding.subTextView
        ).also { list ->
            list.addAll(binding.tagFlow.referencedIds.map { binding.tagContainer.getViewById(it) })
            list.add(binding.badgeContainerTop)
        }

        // Each view is passed to populateAccessibilityText with the shared list, and the list is
        // then joined with ", ". If the title "Alerts", the subtitle "On" and one tag "New" each
        // add their text, the result is "Alerts, On, New".
        siblings.forEach { populateAccessibilityText(it, descriptions) }

        contentDescription = descriptions.joinToString(", ")
    }

    /**
     * Codes 0 to 2 pick the icon text start margins (m, l, xl) and codes 3 and -1 pick the image
     * ones (m, s). Null or any other code gives 0; for example, 2 gives
     * cell_icon_value_text_margin_start_xl.
     */
    override fun getTextMargin(mediaSize: Int?) = when (mediaSize) {
        0 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_m)
        1 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_l)
        2 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_margin_start_xl)
        3 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_m)
        -1 -> resources.getDimensionPixelSize(R.dimen.cell_image_margin_start_s)
        else -> 0
    }

    /**
     * Uses the same code mapping as getTextMargin, but an unknown code falls back to the medium
     * icon size instead of 0.
     */
    override fun getMediaSize(mediaSize: Int) = when (mediaSize) {
        0 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
        1 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_l)
        2 -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_xl)
        3 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_m)
        -1 -> resources.getDimensionPixelSize(R.dimen.cell_image_icon_size_s)
        else -> resources.getDimensionPixelSize(R.dimen.cell_icon_value_icon_size_m)
    }

    /**
     * Sets the height of the spacer below the texts and the tag container's top margin from two
     * facts: whether the button has text and whether any tags are present.
     */
    private fun updateMarginsIfNeeded() {
        val hasButtonText = !buttonText.isNullOrEmpty()
        // One child of the tag container is not a tag, so more than one child means at least one
        // tag; removeTag uses the same threshold.
        val hasButtonTags = binding.tagContainer.childCount > 1

        when {
            // With both present, the tags sit directly below the texts with no top margin, and the
            // spacer uses the standard vertical gap.
            hasButtonText && hasButtonTags -> {
                binding.tagContainer.apply {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        params.leftMargin,
                        0,
                        params.rightMargin,
                        params.bottomMargin
                    )
                    // The mutated params are assigned back so the change is applied to the view.
                    layoutParams = params
                }
                binding.textMarginBottom.apply {
                    layoutParams = layoutParams.apply {
                        height = resources.getDimensionPixelSize(R.dimen.safe_cell_toggle_texts_margin_vertical)
                    }
                }
            }
            // With text only, the spacer takes the button-specific bottom margin, and the tag
            // container's margin is left as it was because no tags are shown.
            hasButtonText -> {
                binding.textMarginBottom.apply {
                    layoutParams = layoutParams.apply {
                        height =
                            resources.getDimensionPixelSize(R.dimen.cell_icon_value_text_button_bottom_margin)
                    }
                }
            }
            // With tags only, the tags get their own top margin and the spacer goes back to the
            // standard vertical gap.
            hasButtonTags -> {
                binding.tagContainer.apply {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        params.leftMargin,
                        resources.getDimensionPixelSize(R.dimen.icon_image_tag_container_margin_top),
                        params.rightMargin,
                        params.bottomMargin
                    )
                    layoutParams = params
                }
                binding.textMarginBottom.apply {
                    layoutParams = layoutParams.apply {
                        height = resources.getDimensionPixelSize(R.dimen.safe_cell_toggle_texts_margin_vertical)
                    }
                }
            }
            else -> {
                binding.textMarginBottom.apply {
                    layoutParams = layoutParams.apply {
                        height = resources.getDimensionPixelSize(R.dimen.safe_cell_toggle_texts_margin_vertical)
                    }
                }
            }
        }
    }

    /**
     * Codes 0 to 2 pick the toggle-specific top margins; -1 and every other code, null included,
     * fall back to the image start-margin dimensions.
     */
    override fun getVerticalMargin(mediaSize: Int?) = resources.getDimensionPixelSize(
        when (mediaSize) {
            0 -> R.dimen.safe_cell_toggle_icon_margin_top_m
            1 -> R.dimen.safe_cell_toggle_icon_margin_top_l
            2 -> R.dimen.safe_cell_toggle_icon_margin_top_xl
            -1 -> R.dimen.cell_image_margin_start_s
            else -> R.dimen.cell_image_margin_start_m
        }
    )

    /**
     * The tag leaves the flow's references before the container. The container then hides once
     * only the non-tag child remains, and the margins are recomputed.
     */
    override fun removeTag(tag: BaseBadge) {
        binding.tagFlow.removeView(tag)
        binding.tagContainer.apply {
            removeView(tag)
            visibility = if (childCount <= 1) {
                // Hide the tags container when all the tags have been removed.
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        updateMarginsIfNeeded()
    }

    /**
     * map builds a new list of views before any removal, so removeTag changing the flow's
     * references does not disturb this loop. Every referenced view must be a BaseBadge, or the
     * cast throws.
     */
    override fun removeAllTags() {
        binding.tagFlow.referencedIds
            .map { binding.tagContainer.getViewById(it) }
            .forEach {
                removeTag(it as BaseBadge)
            }
    }

    override fun addTag(tag: BaseBadge) {
        // The flow helper references tags by id, so each tag needs one.
        if (tag.id == View.NO_ID) {
            tag.id = View.generateViewId()
        }

        // The tag joins the container before the flow takes its id. The container is shown even if
        // an earlier removal hid it.
        binding.tagContainer.addView(tag)
        binding.tagFlow.addView(tag)
        binding.tagContainer.visibility = View.VISIBLE
        updateMarginsIfNeeded()
    }

    /**
     * Each tag goes through addTag, so the margins are recomputed once per tag.
     */
    override fun addTags(tags: Collection<BaseBadge>) {
        for (tag in tags) {
            addTag(tag)
        }
    }

    /**
     * Sets the size of the icon.
     */
    fun setIconSize(iconSize: Int) {
        // Only a code that differs from the current media size is stored, and only then does
        // invalidateMediaSize run.
        if (iconSize != getMediaSize()) {
            iconMediaType.size = iconSize
            invalidateMediaSize()
        }
    }

    /**
     * Sets the size of the image.
     */
    fun setImageSize(imageSize: Int) {
        if (getMediaSize() != imageSize) {
            imageMediaType.size = imageSize
            invalidateMediaSize()
        }
    }

    override fun onButtonTextChanged() {
        updateMarginsIfNeeded()
    }

    /**
     * When both attributes are present, only the icon type is read. invalidateMediaSize runs in
     * every case, including when the array is null.
     */
    override fun updateMediaSize(attrs: TypedArray?) {
        attrs?.let {
            when {
                it.hasValue(R.styleable.ToggleCell_cell_iconType) -> {
                    iconMediaType.size = it.getInt(
                        R.styleable.ToggleCell_cell_iconType,
                        ICON_SIZE_DEFAULT
                    )
                }
                it.hasValue(R.styleable.ToggleCell_cell_imageSize) -> {
                    imageMediaType.size = it.getInt(
                        R.styleable.ToggleCell_cell_imageSize,
                        IMAGE_SIZE_DEFAULT
                    )
                }
            }
        }
        invalidateMediaSize()
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(toggleCell: ToggleCell, isChecked: Boolean)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        onCheckedChangedListener = listener
    }

    fun setOnCheckedChangeListener(listener: (toggleCell: ToggleCell, isChecked: Boolean) -> Unit) {
        onCheckedChangedListener = object : OnCheckedChangeListener {
            override fun onCheckedChanged(toggleCell: ToggleCell, isChecked: Boolean) {
                listener.invoke(toggleCell, isChecked)
            }
        }
    }

    /**
     * Reads straight from the switch. Writes are silenced, so setting this in code never notifies
     * the checked listener.
     */
    var toggleChecked: Boolean
        get() = binding.switchView.isChecked
        set(isChecked) {
            ignoringListeners {
                binding.switchView.isChecked = isChecked
            }
        }

    var toggleEnabled: Boolean
        get() = binding.switchView.isEnabled
        set(enabled) {
            binding.switchView.isEnabled = enabled
        }

    var toggleDisabledClickable: Boolean
        get() = binding.switchView.isDisabledClickable
        set(clickable) {
            binding.switchView.isDisabledClickable = clickable
        }

    /**
     * Flips the switch without notifying the listener, in the same way as the toggleChecked
     * setter.
     */
    fun toggle() {
        ignoringListeners {
            binding.switchView.toggle()
        }
    }

    /**
     * A state that is not a SavedState makes this cast throw. The checked value is applied through
     * the silenced toggleChecked setter before the base state is restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Ensure the listener does not trigger during a restore.
        val cellState = state as SavedState
        toggleChecked = cellState.isToggleChecked
        super.onRestoreInstanceState(cellState.sourceState)
    }

    /**
     * Wraps the base state together with the current checked value, so onRestoreInstanceState can
     * unwrap both.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, toggleChecked)
    }

    companion object {
        /**
         * Code 0 maps to the medium icon dimensions, and code 3 maps to the medium image
         * dimensions in getMediaSize and getTextMargin.
         */
        private const val ICON_SIZE_DEFAULT = 0
        private const val IMAGE_SIZE_DEFAULT = 3
    }

    init {
        setFocusable(true)

        // The defaults are set before any attributes are read, so a cell built in code without
        // attrs still has valid size codes.
        iconMediaType.size = ICON_SIZE_DEFAULT
        imageMediaType.size = IMAGE_SIZE_DEFAULT

        // Read the custom attributes.
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ToggleCell, defStyle, 0)

            // Runs before the toggle attributes are read and uses the same typed array, which is
            // recycled only after every read.
            executePendingInit(typedArray)

            // Missing attributes give unchecked, enabled and not disabled-clickable. Without
            // attrs, the switch keeps its own defaults.
            toggleChecked =
                typedArray.getBoolean(R.styleable.ToggleCell_cell_toggleChecked, false)
            toggleEnabled =
                typedArray.getBoolean(R.styleable.ToggleCell_cell_toggleEnabled, true)
            toggleDisabledClickable =
                typedArray.getBoolean(R.styleable.ToggleCell_cell_toggleDisabledClickable, false)
            typedArray.recycle()
        }

        // Registered after the initial toggleChecked assignment, which is silenced anyway, so
        // setting up the cell from attributes never notifies.
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            if (!skipCheckedListener) {
                onCheckedChangedListener?.onCheckedChanged(this, isChecked)
            }
        }
    }
}
