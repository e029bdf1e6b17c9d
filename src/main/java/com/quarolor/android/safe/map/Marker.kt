/*
 * Builds a map marker view from an inflated layout and keeps its colors, pulsing disks and scale
 * in step with a Style of theme color attributes, a Mode that overlays alert colors and
 * animations, and selected and dragged flags. Assigning style or mode runs updateColors, which
 * resolves the style's attributes against the theme and pushes them through the public tint
 * setters, with Siren or LightsOn replacing some. updateMode reassigns style, so colors always
 * follow the current mode. Selection and dragging scale the whole marker around a pivot that
 * hasPointer places at the bottom tip or the center.
 */
package com.quarolor.android.safe.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.quarolor.android.safe.badge.RoundBadge
import com.quarolor.android.safe.map.databinding.SafeMapMarkerBinding
import com.quarolor.android.safe.shadow.ShadowableConstraintLayout

/**
 * An item displayed on the map.
 */
public class Marker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShadowableConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Normal shows no disks, Siren shows two pulsing disks and recolors parts to the negative
     * color, and LightsOn shows a static disk and recolors only the stroke to the caution color
     * (see updateMode and updateColors).
     */
    public enum class Mode {
        Normal, Siren, LightsOn
    }

    /**
     * Each entry holds theme attribute ids, not colors; they are resolved against the current
     * theme by getColorInternal each time colors are applied. NO_COLOR in a slot means that part
     * is painted transparent, and Siren only recolors slots that are not NO_COLOR. hasStroke also
     * decides whether Siren recolors the icon and text.
     */
    public enum class Style(
        @field:AttrRes internal val bgColor: Int,
        @field:AttrRes internal val imageBgColor: Int,
        @field:AttrRes internal val strokeColor: Int,
        @field:AttrRes internal val iconAndTextColor: Int,
        internal val hasStroke: Boolean
    ) {
        /**
         * Default style: filled image background in the primary color, no stroke.
         */
        @Suppress("MagicNumber")
        FillConstantPrimary(
            bgColor = R.attr.colorContentConstantBase,
            imageBgColor = R.attr.colorConstantPrimaryBaseInverted,
            strokeColor = NO_COLOR,
            iconAndTextColor = R.attr.colorContentConstantBase,
            hasStroke = false
        ),
        @Suppress("MagicNumber")
        FillConstantNegative(
            bgColor = R.attr.colorContentConstantBase,
            imageBgColor = R.attr.colorConstantNegativeBaseInverted,
            strokeColor = NO_COLOR,
            iconAndTextColor = R.attr.colorContentConstantBase,
            hasStroke = false
        ),
        /**
         * The stroke styles leave the image background transparent and color the stroke, icon and
         * text with the same attribute, so, for example, StrokeConstantPrimary in Siren gets the
         * negative color on its stroke, icon and text, while its background stays unchanged.
         */
        @Suppress("MagicNumber")
        StrokeConstantPrimary(
            bgColor = R.attr.colorContentConstantBase,
            imageBgColor = NO_COLOR,
            strokeColor = R.attr.colorConstantPrimaryBaseInverted,
            iconAndTextColor = R.attr.colorConstantPrimaryBaseInverted,
            hasStroke = true
        ),
        @Suppress("MagicNumber")
        StrokeConstantNegative(
            bgColor = R.attr.colorContentConstantBase,
            imageBgColor = NO_COLOR,
            strokeColor = R.attr.colorConstantNegativeBaseInverted,
            iconAndTextColor = R.attr.colorConstantNegativeBaseInverted,
            hasStroke = true
        ),
        @Suppress("MagicNumber")
        StrokeConstantSecondary(
            bgColor = R.attr.colorContentConstantBase,
            imageBgColor = NO_COLOR,
            strokeColor = R.attr.colorConstantSecondaryBaseInverted,
            iconAndTextColor = R.attr.colorConstantSecondaryBaseInverted,
            hasStroke = true
        ),
        @Suppress("MagicNumber")
        StrokeConstantSurface(
            bgColor = R.attr.colorContentConstantBase,
            imageBgColor = NO_COLOR,
            strokeColor = R.attr.colorSurfaceConstant,
            iconAndTextColor = R.attr.colorSurfaceConstant,
            hasStroke = true
        ),
        /**
         * Cluster is the only style whose marker background is not the base color; in Siren,
         * updateColors swaps that background to the negative color, and since every other slot is
         * NO_COLOR or not stroked, nothing else changes.
         */
        @Suppress("MagicNumber")
        Cluster(
            bgColor = R.attr.colorConstantPrimaryBaseInverted,
            imageBgColor = NO_COLOR,
            strokeColor = NO_COLOR,
            iconAndTextColor = R.attr.colorContentConstantBase,
            hasStroke = false
        );
    }

    /**
     * Inflating with this as root attaches the layout's children directly to the marker, so the
     * binding's views are children that setSupplementaryElement can constrain against.
     */
    private val binding = SafeMapMarkerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only end values are given, so the disk scales from its current scale to 1.8x and back.
     * REVERSE with INFINITE repeats gives an endless pulse of 800 ms per leg until updateMode
     * cancels it.
     */
    private val sirenInnerAnimator = ObjectAnimator.ofPropertyValuesHolder(
        binding.sirenInnerDisk,
        PropertyValuesHolder.ofFloat(View.SCALE_X, ANIM_INNER_DISK_SCALE),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, ANIM_INNER_DISK_SCALE)
    ).apply {
        duration = ANIM_DURATION_MS
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
        interpolator = FastOutSlowInInterpolator()
    }

    /**
     * Same pulse as the inner disk but growing to 2.6x, so the two rings spread apart while
     * running in step.
     */
    private val sirenOuterAnimator = ObjectAnimator.ofPropertyValuesHolder(
        binding.sirenOuterDisk,
        PropertyValuesHolder.ofFloat(View.SCALE_X, ANIM_OUTER_DISK_SCALE),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, ANIM_OUTER_DISK_SCALE)
    ).apply {
        duration = ANIM_DURATION_MS
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
        interpolator = FastOutSlowInInterpolator()
    }

    /**
     * Scales the marker itself, not a child, on both axes, from scaleStart to scaleEnd, around
     * whatever pivot hasPointer last set.
     */
    private fun createScaleAnimator(scaleStart: Float, scaleEnd: Float, duration: Long): ObjectAnimator = ObjectAnimator
        .ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.SCALE_X, scaleStart, scaleEnd),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleStart, scaleEnd)
        ).apply {
            this.duration = duration
            interpolator = FastOutSlowInInterpolator()
        }

    /**
     * Selection and dragging use separate animator pairs with the same 1x to 1.6x range; selection
     * runs over 300 ms, dragging over 100 ms.
     */
    private val selectAnimator = createScaleAnimator(1f, SELECTED_SCALE, SELECTED_ANIM_DURATION_MS)
    private val deselectAnimator = createScaleAnimator(SELECTED_SCALE, 1f, SELECTED_ANIM_DURATION_MS)
    private val dragInAnimator = createScaleAnimator(1f, SELECTED_SCALE, DRAG_ANIM_DURATION_MS)
    private val dragOutAnimator = createScaleAnimator(SELECTED_SCALE, 1f, DRAG_ANIM_DURATION_MS)

    /**
     * The [Drawable] used as the central icon in the marker.
     * @see setIcon
     * @see getIcon
     */
    public var icon: Drawable?
        get() = binding.markerIcon.drawable
        set(value) {
            binding.markerIcon.setImageDrawable(value)
        }

    /**
     * The id of a [Drawable] used as the central icon in the marker.
     * @see icon
     * @see getIcon
     */
    public fun setIcon(@DrawableRes iconRes: Int) {
        this.icon = AppCompatResources.getDrawable(context, iconRes)
    }

    /**
     * The [ColorStateList] used to tint the icon set with [icon].
     * @see setIcon
     * @see getIconTint
     * @see setIconTint
     */
    public var iconTint: ColorStateList?
        get() = binding.markerIcon.imageTintList
        set(value) {
            binding.markerIcon.imageTintList = value
        }

    /**
     * The color used to tint the icon set with [icon].
     * @see setIcon
     * @see getIconTint
     * @see setIconTint
     */
    public fun setIconTint(@ColorRes iconTintRes: Int) {
        this.iconTint = AppCompatResources.getColorStateList(context, iconTintRes)
    }

    /**
     * A [Drawable] to be displayed in conjunction with or instead of [icon], if the marker's [style] demands it.
     */
    public var image: Drawable?
        get() = binding.markerImage.drawable
        set(value) {
            binding.markerImage.setImageDrawable(value)
        }

    /**
     * A drawable resource id to be displayed in conjunction with or instead of [icon], if the marker's [style] demands it.
     */
    public fun setImage(@DrawableRes imageRes: Int) {
        this.image = AppCompatResources.getDrawable(context, imageRes)
    }

    /**
     * A colour used to tint the background of [image].
     * @see getImageBackgroundTint
     * @see setImageBackgroundTint
     */
    public var imageBackgroundTint: ColorStateList?
        get() = binding.markerImageBackground.backgroundTintList
        set(value) {
            binding.markerImageBackground.backgroundTintList = value
        }

    /**
     * A colour resource id used to tint the background of [image].
     * @see setImageBackgroundTint
     * @see getImageBackgroundTint
     */
    public fun setImageBackgroundTint(@ColorRes bgTintRes: Int) {
        this.imageBackgroundTint = AppCompatResources.getColorStateList(context, bgTintRes)
    }

    /**
     * A text string displayed in the marker, if the [style] demands it.
     * @see setText
     * @see getText
     */
    public var text: CharSequence?
        get() = binding.markerText.text
        set(value) {
            binding.markerText.text = value
        }

    /**
     * A string resource id for text to be displayed in the marker if the [style] demands it.
     * @see text
     * @see getText
     */
    public fun setText(@StringRes valueRes: Int) {
        this.text = context.getText(valueRes)
    }

    /**
     * The [ColorStateList] used to color the [text] in the marker.
     * @see getTextColor
     * @see setTextColor
     */
    public var textColor: ColorStateList?
        get() = binding.markerText.textColors
        set(value) {
            binding.markerText.setTextColor(value)
        }

    /**
     * The colour used to color the [text] in the marker.
     * @see textColor
     * @see setTextColor
     */
    public fun setTextColor(@ColorRes color: Int) {
        this.textColor = AppCompatResources.getColorStateList(context, color)
    }

    /**
     * The [ColorStateList] used as the background of the marker, if the [style] demands it.
     * @see backgroundTint
     * @see getBackgroundTint
     */
    public var backgroundTint: ColorStateList?
        get() = binding.markerBackground.backgroundTintList
        set(value) {
            binding.markerBackground.backgroundTintList = value
            // The pointer gets the same tint so the body and tip match; the getter reads only the
            // body's tint.
            binding.markerPointer.backgroundTintList = value
        }

    /**
     * The colour used as the background of the marker, if the [style] demands it.
     * @see backgroundTint
     * @see getBackgroundTint
     */
    public fun setBackgroundTint(@ColorRes bgTintRes: Int) {
        this.backgroundTint = AppCompatResources.getColorStateList(context, bgTintRes)
    }

    /**
     * The [ColorStateList] used as the stroke colour of the marker, if the [style] demands it.
     * @see strokeColor
     * @see getStrokeColor
     */
    public var strokeColor: ColorStateList? = null
        set(value) {
            field = value

            binding.markerStroke.run {
                // mutate() gives this view its own drawable state, so changing the stroke does not
                // change other views sharing the same drawable resource. The cast requires
                // markerStroke's background to be a GradientDrawable.
                val background = background.mutate() as GradientDrawable

                background.setStroke(
                    resources.getDimensionPixelSize(R.dimen.safe_map_marker_stroke_width),
                    value
                )

                // Reassigning the drawable lets the view pick up the modified stroke.
                this.background = background
            }
        }

    /**
     * The colour used as the stroke colour of the marker, if the [style] demands it.
     * @see strokeColor
     * @see getStrokeColor
     */
    public fun setStrokeColor(@ColorRes strokeColorRes: Int) {
        this.strokeColor = AppCompatResources.getColorStateList(context, strokeColorRes)
    }

    /**
     * A [View] anchored to the top corner of the marker.
     *
     * A perfect place for the [com.quarolor.android.safe.badge.RoundBadge].
     * @see setSupplement
     * @see getSupplement
     */
    public var supplement: View? = null
        set(value) {
            field = value
            // Assigning null only removes the current supplement.
            setSupplementaryElement(value)
        }

    /**
     * The [Mode] of the marker. Defaults to [Mode.Normal].
     * @see setMode
     * @see getMode
     */
    public var mode: Mode = Mode.Normal
        set(value) {
            field = value
            // The field is stored before updateMode runs because updateMode reassigns style, and
            // updateColors reads mode to pick the alert colors.
            updateMode(value)
        }

    /**
     * Controls the style of the marker. Defaults to [Style.FillConstantPrimary].
     * @see setStyle
     * @see getStyle
     */
    public var style: Style = Style.FillConstantPrimary
        set(value) {
            field = value
            // Colors are only applied through this setter; the initial FillConstantPrimary value
            // does not run it, so the theme colors appear once style or mode is assigned.
            updateColors(value)
        }

    /**
     * State indicating whether this marker has a pointer. Controls positioning of the entire marker.
     * @see setHasPointer
     * @see hasPointer
     */
    public var hasPointer: Boolean = false
        set(value) {
            field = value

            // With a pointer the body uses the PopOut shadow, otherwise the CardTop shadow.
            binding.markerBackground.shadow =
                if (value) ShadowableView.Shadow.PopOut else ShadowableView.Shadow.CardTop

            with(binding.markerPointer) {
                visibility = if (value) View.VISIBLE else View.GONE
            }

            // If not laid out yet, or a layout pass is pending, set the pivot after the next layout.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Scaling with a pointer grows the marker upward from its tip, so the tip stays on
                // its map position; without one it grows from the center. For a 40 x 60 view,
                // pivot is (20, 60) with a pointer and (20, 30) without.
                pivotY = if (value) height.toFloat() else height / 2f
                pivotX = width / 2f
            } else {
                // Pivots need real width and height, so they are set after the next layout; if
                // hasPointer changes several times before that, each listener runs in order and
                // the last value wins.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first makes the listener run once.
                        v.removeOnLayoutChangeListener(this)

                        pivotY = if (value) height.toFloat() else height / 2f
                        pivotX = width / 2f
                    }
                })
            }
        }

    /**
     * State indicating whether this marker is selected, in order to show animations if needed.
     * @see isSelectedState
     */
    public var isSelectedState: Boolean = false
        /**
         * Changed only by setSelectedState, and when animating only once the animation ends, so
         * during the animation it still holds the old value.
         */
        private set

    /**
     * State indicating whether this marker is being dragged, in order to show animations if needed.
     * @see isDraggedState
     */
    public var isDraggedState: Boolean = false
        private set

    init {
        // Default wrap_content params, so the marker sizes itself to its content when added
        // without params.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        val styleable = R.styleable.Marker
        // Attributes are applied through the public setters in the order below. Style and mode
        // come last, so when either is present its colors replace any iconTint,
        // imageBackgroundTint, strokeColor or textColor read just before.
        context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0).apply {
            ifPresent(R.styleable.Marker_marker_hasPointer, this) {
                // hasPointer's current value is the default, so getBoolean returns false when the
                // value cannot be read as a boolean.
                hasPointer = getBoolean(it, hasPointer)
            }

            ifPresent(R.styleable.Marker_marker_image, this) {
                image = getDrawable(it)
            }

            ifPresent(R.styleable.Marker_marker_icon, this) {
                icon = getDrawable(it)
            }

            ifPresent(R.styleable.Marker_marker_iconTint, this) {
                iconTint = getColorStateList(it)
            }

            ifPresent(R.styleable.Marker_marker_imageBackgroundTint, this) {
                imageBackgroundTint = getColorStateList(it)
            }

            ifPresent(R.styleable.Marker_marker_strokeColor, this) {
                strokeColor = getColorStateList(it)
            }

            ifPresent(R.styleable.Marker_marker_text, this) {
                text = getText(it)
            }

            ifPresent(R.styleable.Marker_marker_textColor, this) {
                textColor = getColorStateList(it)
            }

            // The integer is used as an ordinal into Style.values(), so 0 gives
            // FillConstantPrimary, 2 gives StrokeConstantPrimary, and a value outside 0..6 throws.
            ifPresent(R.styleable.Marker_marker_style, this) { value -> style = Style.values()[getInt(value, 0)] }
            // this@Marker is needed because mode inside apply would otherwise resolve against the
            // TypedArray receiver. Mode is an ordinal too: 0 Normal, 1 Siren, 2 LightsOn.
            ifPresent(R.styleable.Marker_marker_mode, this) { value -> this@Marker.mode = Mode.values()[getInt(value, 0)] }
        }.recycle()
    }

    /**
     * Runs function with the index only when the attribute was given, so setters are not called
     * with defaults for missing attributes; the returned value is not used.
     */
    private fun ifPresent(@StyleableRes i: Int, array: TypedArray, function: (Int) -> Unit) = if (array.hasValue(i)) {
        function(i)
    } else {
        null
    }

    /**
     * NO_COLOR becomes transparent. Otherwise the attribute is resolved through the theme,
     * following references, and only its data word is used, so it must resolve to a plain color;
     * the result is a single-color list with no state variants.
     */
    private fun getColorInternal(@AttrRes color: Int) = if (color == NO_COLOR) {
        ColorStateList.valueOf(Color.TRANSPARENT)
    } else {
        TypedValue().let {
            context.theme.resolveAttribute(color, it, true)

            ColorStateList.valueOf(it.data)
        }
    }

    /**
     * Sets the dragged state of the marker.
     *
     * This method is used to update the marker's appearance when it is being dragged.
     * It leverages animation to provide a more fluid user experience when the dragged state is toggled.
     *
     * @param dragged A boolean indicating whether the marker should be in a dragged state.
     * @param animate A boolean indicating whether the change should be animated. Defaults to true.
     * @param doOnEnd A lambda function to be executed after the state change and animation (if any) have completed. Defaults to an empty lambda.
     */
    public fun setDraggedState(dragged: Boolean, animate: Boolean = true, doOnEnd: () -> Unit = { }) {
        // Both directions are cancelled so a new call overrides one in progress. Android calls
        // onAnimationEnd after onAnimationCancel for a running animator, so the earlier call's
        // listener still fires with its own value and callback before the new animation starts.
        dragInAnimator.cancel()
        dragOutAnimator.cancel()

        if (animate) {
            (if (dragged) dragInAnimator else dragOutAnimator).apply {
                // A fresh listener is added per call and removes itself at the end, so listeners
                // do not build up on the shared animator.
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            animation.removeListener(this)
                            isDraggedState = dragged
                            doOnEnd()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }
                )

                start()
            }
        } else {
            // Without animation the scale jumps to the end value at once and the flag and callback
            // run immediately.
            scaleX = if (dragged) SELECTED_SCALE else 1f
            scaleY = if (dragged) SELECTED_SCALE else 1f
            isDraggedState = dragged
            doOnEnd()
        }
    }

    /**
     * Sets the selection state of the marker.
     *
     * This method is used to update the marker's appearance when it is selected.
     * It leverages animation to provide a more fluid user experience when the selection state is toggled.
     *
     * @param selected A boolean indicating whether the marker should be in a selected state.
     * @param animate A boolean indicating whether the change should be animated. Defaults to true.
     * @param doOnEnd A lambda function to be executed after the state change and animation (if any) have completed. Defaults to an empty lambda.
     */
    public fun setSelectedState(selected: Boolean, animate: Boolean = true, doOnEnd: () -> Unit = { }) {
        // Same cancel-then-start order as setDraggedState, applied to the selection animators.
        selectAnimator.cancel()
        deselectAnimator.cancel()

        if (animate) {
            (if (selected) selectAnimator else deselectAnimator).apply {
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // The flag and doOnEnd run only when the animation ends, after the scale
                        // reaches its final value.
                        override fun onAnimationEnd(animation: Animator) {
                            animation.removeListener(this)
                            isSelectedState = selected
                            doOnEnd()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }
                )

                start()
            }
        } else {
            // Selection and dragging write the same scaleX and scaleY, so whichever runs last sets
            // the marker's final size.
            scaleX = if (selected) SELECTED_SCALE else 1f
            scaleY = if (selected) SELECTED_SCALE else 1f
            isSelectedState = selected
            doOnEnd()
        }
    }

    private fun setSupplementaryElement(value: View?) {
        // At most one supplement exists: any child with the supplement id is removed before the
        // new one is added.
        getViewById(R.id.safe_map_marker_supplement)?.let { v -> removeView(v) }

        value?.let {
            // Inside a marker a RoundBadge keeps a fixed font size and shows its shadow.
            if (it is RoundBadge) {
                it.enableFontScaling = false
                it.showShadow = true
            }

            // The view's own id is replaced so the lookup above can find and remove it on the next
            // call.
            it.id = R.id.safe_map_marker_supplement
            addView(
                it,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )

            // Cloning copies the current constraints of all children, so adding two connections
            // and applying keeps the rest of the layout; the new view's top and end sides align
            // with the anchor's top and end.
            with(ConstraintSet()) {
                clone(this@Marker)
                connect(it.id, ConstraintSet.END, binding.supplementaryElementAnchor.id, ConstraintSet.END)
                connect(it.id, ConstraintSet.TOP, binding.supplementaryElementAnchor.id, ConstraintSet.TOP)
                applyTo(this@Marker)
            }
        }
    }

    private fun updateColors(value: Style) {
        // Siren overrides only the Cluster background; every other style keeps its bgColor.
        backgroundTint = if (mode == Mode.Siren && value == Style.Cluster) {
            getColorInternal(R.attr.colorConstantNegativeBaseInverted)
        } else {
            getColorInternal(value.bgColor)
        }

        // Siren recolors the image background only for styles that have one; NO_COLOR styles stay
        // transparent.
        imageBackgroundTint = if (mode == Mode.Siren && value.imageBgColor != NO_COLOR) {
            getColorInternal(R.attr.colorConstantNegativeBaseInverted)
        } else {
            getColorInternal(value.imageBgColor)
        }

        // LightsOn is checked first, so it gives the caution stroke and Siren the negative stroke;
        // styles with NO_COLOR stroke stay transparent in every mode.
        strokeColor = when {
            mode == Mode.LightsOn && value.strokeColor != NO_COLOR -> getColorInternal(R.attr.colorConstantCautionBaseInverted)
            mode == Mode.Siren && value.strokeColor != NO_COLOR -> getColorInternal(R.attr.colorConstantNegativeBaseInverted)
            else -> getColorInternal(value.strokeColor)
        }

        // Only stroked styles get the negative icon and text in Siren; filled styles keep
        // iconAndTextColor.
        iconTint = if (mode == Mode.Siren && value.hasStroke) {
            getColorInternal(R.attr.colorConstantNegativeBaseInverted)
        } else {
            getColorInternal(value.iconAndTextColor)
        }

        textColor = if (mode == Mode.Siren && value.hasStroke) {
            getColorInternal(R.attr.colorConstantNegativeBaseInverted)
        } else {
            getColorInternal(value.iconAndTextColor)
        }
    }

    private fun updateMode(mode: Mode) {
        binding.sirenInnerDisk.isVisible = mode == Mode.Siren
        binding.sirenOuterDisk.isVisible = mode == Mode.Siren
        binding.lightsOnDisk.isVisible = mode == Mode.LightsOn

        // Cancelling before a possible restart makes the pulse begin afresh and stops it in any
        // other mode.
        sirenInnerAnimator.cancel()
        sirenOuterAnimator.cancel()

        // Self-assignment runs the style setter so updateColors recomputes every color for the new
        // mode.
        style = style

        if (mode == Mode.Siren) {
            sirenInnerAnimator.start()
            sirenOuterAnimator.start()
        }
    }

    private companion object {
        /**
         * Sentinel checked by updateColors and getColorInternal to mean no color for a slot.
         */
        private const val NO_COLOR = -1
        private const val ANIM_DURATION_MS = 800L
        private const val ANIM_OUTER_DISK_SCALE = 2.6f
        private const val ANIM_INNER_DISK_SCALE = 1.8f
        private const val SELECTED_ANIM_DURATION_MS = 300L
        private const val DRAG_ANIM_DURATION_MS = 100L
        /**
         * Both selection and drag enlarge the marker to 1.6 times its size.
         */
        private const val SELECTED_SCALE = 1.6f
    }
}
