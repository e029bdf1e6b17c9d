/*
 * A list cell that adds three things to the base image cell: a badge slot, a row of round action
 * buttons and a right-hand image that can be in a normal, loading or error state. The inflated
 * binding supplies the views that the base class reaches through the overridden properties. The
 * right image setter and the show and hide methods share rightImageMode. Assigning an image first
 * leaves any loading or error state, and each show method sets its mode only after assigning its
 * drawable. Saved state records the checked flag of each action button by its position in the row.
 */
package com.quarolor.android.safe.cell

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.quarolor.android.safe.badge.AbsBadge
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.badge.SingleBadge
import com.quarolor.android.safe.button.round.RoundButton
import com.quarolor.android.safe.cell.databinding.ViewImageActionCellBinding
import com.quarolor.android.safe.shape.ImageShapeAppearance
import com.quarolor.android.safe.shape.toShapeAppearanceModel

/**
 * Image cell with action buttons (zero or more) and an optional right-hand side image.
 * Supports [Badge].
 *
 * ### Setting action buttons
 * ```kotlin
 * cell.addActionButtons(listOf(deleteButton, archiveButton))
 * cell.addActionButton(newRoundButton)
 * cell.removeActionButtonAt(0)
 * cell.clearActionButtons()
 * ```
 */
public class ImageActionCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : SimpleImageCell(context, attrs, defStyleAttr), SingleBadge {
  /**
   * Passing true attaches the inflated layout to this cell at once, so the binding's views are
   * children of the cell itself.
   */
  private val binding: ViewImageActionCellBinding = ViewImageActionCellBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  )

  /** Displays the main image. */
  override val cellImageView: ImageView = binding.imageView
  override val cellTextView: TextView = binding.textView
  override val cellSubTextView: TextView = binding.subTextView
  override val cellButtonView: Button = binding.buttonView
  override val cellButtonContainer: FrameLayout = binding.buttonContainer
  override val cellStartGuideline: View = binding.startGuideline
  override val cellContainer: ViewGroup = binding.container
  override val cellAnchorView: View = binding.anchorView

  /**
   * The old badge view is removed before the new value is stored, so at most one badge sits in the
   * container; the container is shown only while a badge is set.
   */
  override var badge: AbsBadge? = null
    set(value) {
      binding.badgeContainer.removeAllViews()
      field = value
      (value as? Badge)?.maxWidth = resources.getDimensionPixelSize(R.dimen.safe_badge_max_width)
      (value as? View)?.let { binding.badgeContainer.addView(it) }
      binding.badgeContainer.isVisible = value != null
    }

  /** Overrides default [Button] text color. */
  public var buttonTextColor: ColorStateList?
    get() = cellButtonView.textColors
    set(value) { cellButtonView.setTextColor(value) }

  /**
   * Overrides default [Button]'s text color.
   *
   * @param color color resource id.
   */
  public fun setButtonTextColor(@ColorRes color: Int) {
    buttonTextColor = AppCompatResources.getColorStateList(context, color)
  }

  /**
   * Loaded once and reused for every loading state, so start and stop act on the same animation;
   * it may be null, and the Animatable casts then do nothing.
   */
  private val pulsingBlue =
    AppCompatResources.getDrawable(context, R.drawable.safe_resources_avd_pulsing_blue)
  private val blueDrawable =
    ColorDrawable(context.getColorFromAttributes(R.attr.colorPrimaryMuted))

  /**
   * Every cell starts in NORMAL, so the first image assignment skips both reset branches.
   */
  private var rightImageMode: RightImageMode = RightImageMode.NORMAL

  /** The right-hand side image displayed in the cell. */
  public var rightImage: Drawable?
    get() = binding.rightImageView.drawable
    set(value) {
      // hideRightImageLoading clears the image and returns the mode to NORMAL; the new value is
      // then applied below.
      if (rightImageMode == RightImageMode.LOADING) {
        hideRightImageLoading()
      }
      if (rightImageMode == RightImageMode.ERROR) {
        hideRightImageError()
      }
      binding.rightImageView.apply {
        setImageDrawable(value)
        isVisible = value != null
      }
    }

  /**
   * Sets the displayed right-hand side image.
   *
   * @param imageRes a drawable resource id.
   */
  public fun setRightImage(@DrawableRes imageRes: Int) {
    rightImage = AppCompatResources.getDrawable(context, imageRes)
  }

  /**
   * Returns a list of the cell's action buttons.
   */
  public val actionButtons: List<RoundButton>
    get() {
      // Builds a new list on each call, in row order, keeping only RoundButton children.
      return binding.roundButtonsContainer.children.mapNotNull { it as? RoundButton }.toList()
    }

  init {
    val defaultShape = ImageShapeAppearance.Rounded()

    context.obtainStyledAttributes(
        attrs,
        R.styleable.ImageActionCell,
        defStyleAttr,
        0
    ).run {
      // The image is assigned only when the attribute is present, so the view keeps its layout
      // state otherwise.
      if (hasValue(R.styleable.ImageActionCell_cell_rightImage)) {
        rightImage = getDrawable(R.styleable.ImageActionCell_cell_rightImage)
      }
      recycle()
    }

    executePendingInit()

    binding.rightImageView.run {
      // The rounded shape and center-crop are the normal-mode look; hideRightImageLoading restores
      // these same values.
      shapeAppearanceModel = defaultShape.toShapeAppearanceModel(this@ImageActionCell.context)
      scaleType = ImageView.ScaleType.CENTER_CROP
    }

    // The container announces the visible main text, sub text and badge (when the badge is a
    // TextView), joined by ", ", each using a non-blank content description over its text; for
    // example a visible "Inbox", a hidden sub text and a badge "3" give "Inbox, 3".
    ViewCompat.setAccessibilityDelegate(
      binding.container,
      object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
          host: View,
          info: AccessibilityNodeInfoCompat
        ) {
          super.onInitializeAccessibilityNodeInfo(host, info)

          val badgeAccessibleView = this@ImageActionCell.badge as? View

          info.text = buildString {
            listOf(binding.textView, binding.subTextView, badgeAccessibleView)
              .filterIsInstance<TextView>()
              .filter { it.isVisible }
              .forEach { view ->
                if (isNotEmpty()) {
                  append(", ")
                }
                append(view.contentDescription?.takeUnless { it.isBlank() } ?: view.text)
              }
          }
        }
      }
    )
  }

  /**
   * Resolves the chosen dimension resource to pixels; any media size other than the two listed
   * uses the action-text vertical margin.
   */
  override fun getVerticalMargin(mediaSize: Int?): Int {
    // The margin depends on the media size currently set on the cell, not on the argument.
    return when (getMediaSize()) {
      -1 -> R.dimen.cell_image_margin_start_s
      3 -> R.dimen.cell_image_margin_start_m
      else -> R.dimen.safe_cell_image_action_text_margin_vertical
    }.let(resources::getDimensionPixelSize)
  }

  /**
   * Every addView overload ends here, so RoundButton children declared in XML or added in code go
   * into the action row instead of the cell.
   */
  override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    if (child is RoundButton) {
      addActionButton(child, index)
    } else {
      super.addView(child, index, params)
    }
  }

  /**
   * The size from the integer resource replaces any size the caller set on the button. The index
   * goes straight to the LinearLayout, where -1 appends.
   */
  public fun addActionButton(actionButton: RoundButton, index: Int) {
    val params = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      marginEnd = resources.getDimensionPixelSize(
        R.dimen.safe_cell_image_action_margin_between_buttons
      )
    }

    actionButton.sizeDp = resources.getInteger(R.integer.safe_cell_image_action_round_button_size)

    binding.roundButtonsContainer.addView(actionButton, index, params)
  }

  /**
   * Inserts at position 0, so this button becomes the first one in the row.
   */
  public fun addActionButton(actionButton: RoundButton) {
    addActionButton(actionButton, 0)
  }

  /**
   * Adds each of the given [RoundButton]s at the start of the action buttons row.
   */
  public fun addActionButtons(actionButtons: Collection<RoundButton>) {
    // Each button is inserted at 0, so the row ends up in reverse order: adding [a, b] gives b, a.
    actionButtons.toList().forEach { addActionButton(it) }
  }

  public fun clearActionButtons() {
    binding.roundButtonsContainer.removeAllViews()
  }

  /**
   * Removes action button at the given [index].
   */
  public fun removeActionButtonAt(index: Int) {
    // The index counts every child of the row, in the same order as actionButtons.
    binding.roundButtonsContainer.removeViewAt(index)
  }

  public fun hideRightImageError() {
    if (rightImageMode != RightImageMode.ERROR) {
      return
    }

    binding.rightImageErrorIcon.isVisible = false

    // The mode must be NORMAL before the image is cleared. Otherwise the setter would call this
    // method again and recurse.
    rightImageMode = RightImageMode.NORMAL

    rightImage = null
  }

  public fun showRightImageError() {
    if (rightImageMode == RightImageMode.ERROR) {
      return
    }
    if (rightImageMode == RightImageMode.LOADING) {
      hideRightImageLoading()
    }

    // This runs while the mode is not yet ERROR, so the setter leaves the image alone; the mode
    // changes only after the drawable is in place.
    rightImage = blueDrawable

    binding.rightImageErrorIcon.isVisible = true

    rightImageMode = RightImageMode.ERROR
  }

  public fun hideRightImageLoading() {
    if (rightImageMode != RightImageMode.LOADING) {
      return
    }
    (pulsingBlue as? Animatable)?.stop()
    binding.rightImageView.run {
      scaleType = ImageView.ScaleType.CENTER_CROP
      shapeAppearanceModel = ImageShapeAppearance.Rounded().toShapeAppearanceModel(context)
    }

    // As with the error state, the mode is reset before clearing the image so that the setter does
    // not call back into this method.
    rightImageMode = RightImageMode.NORMAL

    rightImage = null
  }

  public fun showRightImageLoading() {
    if (rightImageMode == RightImageMode.LOADING) {
      return
    }
    binding.rightImageView.run {
      scaleType = ImageView.ScaleType.CENTER
      shapeAppearanceModel = ImageShapeAppearance.Rectangle.toShapeAppearanceModel(context)
    }

    // If the mode is ERROR, the setter first clears the error state and then shows the pulsing
    // drawable; the LOADING mode is set only afterwards, so this assignment is not undone.
    rightImage = pulsingBlue

    (pulsingBlue as? Animatable)?.start()

    rightImageMode = RightImageMode.LOADING
  }

  // region States

  override fun onSaveInstanceState(): Parcelable {
    // Stores one flag per action button in row order. For example, buttons [checked, unchecked]
    // save [true, false].
    return SavedState(
      super.onSaveInstanceState(),
      actionButtons.mapIndexed { _, roundButton ->
        roundButton.isChecked
      }.toBooleanArray()
    )
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // A state of any other type throws ClassCastException.
    val savedState = state as SavedState

    super.onRestoreInstanceState(savedState.superState)

    // Flags are matched by index. The row must not hold more buttons than were saved, since each
    // index is read from the array.
    actionButtons.forEachIndexed { index, roundButton ->
      roundButton.isChecked = savedState.checkedPositions[index]
    }

    requestLayout()
  }

  /**
   * BooleanArray compares by reference, so equals and hashCode are written by hand to compare its
   * contents.
   */
  private data class SavedState(
    val sourceState: Parcelable?,
    /** Checked state of each action buttons (`true` if checked) */
    var checkedPositions: BooleanArray = booleanArrayOf()
  ) : BaseSavedState(sourceState) {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      // The parent state is written before the array; createFromParcel reads them back in that
      // same order.
      out.writeParcelable(sourceState, flags)

      out.writeBooleanArray(checkedPositions)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (SavedState::class.java != other?.javaClass) return false

      other as SavedState

      if (sourceState != other.sourceState) return false
      if (!checkedPositions.contentEquals(other.checkedPositions)) return false

      return true
    }

    override fun hashCode(): Int {
      return (sourceState?.hashCode() ?: 0) * 31 + checkedPositions.contentHashCode()
    }

    /**
     * Naming the companion CREATOR exposes the static field that Parcelable unmarshalling looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<SavedState> {
      override fun createFromParcel(parcel: Parcel): SavedState =
          SavedState(
              parcel.readParcelable(SavedState::class.java.classLoader),
              parcel.createBooleanArray()
          )

      override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
    }
  }

  // endregion States

  private enum class RightImageMode {
    LOADING, NORMAL, ERROR
  }
}
