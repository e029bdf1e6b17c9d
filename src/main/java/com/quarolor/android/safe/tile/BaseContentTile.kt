/*
 * Builds an abstract card-style tile: a header row with a device icon or badge, a title and an
 * action icon, plus left and right round status buttons over an image area that a subclass can
 * fill with a bitmap or replace with its own content view. Three overlay states share the image
 * foreground and header views: alarming swaps in a siren icon and a negative-colored background,
 * loading shows a spinning progress image, and a non-blank error message shows a scrim and error
 * text. Entering loading clears alarming and the error, and a non-blank error ends loading. The
 * setters of sizeConfig, or a subclass calling updateSizeConfig, resize icons, margins and text
 * from one SizeConfig object. init builds the shadow, applies XML attributes, then fixes the
 * surface background and a rounded clipping outline.
 */
package com.quarolor.android.safe.tile

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.quarolor.android.safe.badge.RoundBadge
import com.quarolor.android.safe.button.round.RoundButtonStyle
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.PathProvider
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.android.safe.tile.databinding.SafeTileViewBaseContentTileBinding
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getDimensionFromAttributes
import com.quarolor.safe.core.utils.getResIdFromAttribute

/**
 * JvmOverloads generates the one-, two- and three-argument constructors used by layout inflation
 * and by code; Shadowable is satisfied by shadowConfig, which init assigns.
 */
abstract class BaseContentTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Shadowable {

    /**
     * Inflated with this tile as parent, so the header, image, badge and status views become its
     * children; being a property initializer above init, it exists before the delegates and init
     * read it.
     */
    protected val binding = SafeTileViewBaseContentTileBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Sets the content view. If `null`, the default background is restored.
     */
    protected fun setContent(contentView: View?) {
        // The qualified name reaches the stored field, since the parameter shadows it; the
        // previously set content view, if any, is removed before a new one is added.
        this@BaseContentTile.contentView?.let(::removeView)
        if (contentView != null) {

            // ConstraintSet addresses views only by id, so a view without one is given a generated
            // id first.
            if (contentView.id == View.NO_ID) {
                contentView.id = View.generateViewId()
            }

            // The default tile background would otherwise show through around the new content.
            binding.imageView.background = null

            // Inserting at imageView's index puts the content before imageView in child order, so
            // imageView and its alarm, error and scrim foregrounds draw on top of it.
            addView(contentView, indexOfChild(binding.imageView))

            // clone copies the constraints of every existing child so applyTo keeps them. The
            // content spans parent start to end, sits below headerBarrier, and has a 16:9 ratio;
            // for example a 320 px wide tile gives it 180 px of height, and bias 1 pins it to the
            // bottom when more vertical space is available.
            ConstraintSet().apply {
                clone(this@BaseContentTile)

                constrainWidth(contentView.id, ConstraintSet.MATCH_CONSTRAINT)
                constrainHeight(contentView.id, ConstraintSet.MATCH_CONSTRAINT)
                setDimensionRatio(contentView.id, "16:9")

                setVerticalBias(contentView.id, 1f)
                connect(contentView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                connect(contentView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(contentView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(contentView.id, ConstraintSet.TOP, R.id.headerBarrier, ConstraintSet.BOTTOM)

                applyTo(this@BaseContentTile)
            }
        } else {
            // set default background
            binding.imageView.setBackgroundResource(R.drawable.bg_camera_tile)
        }
        // Stored last so the next call can remove this view before adding another.
        this.contentView = contentView
    }

    /**
     * Shows the bitmap in the image area; drawBackground chooses between the default tile
     * background behind it and no background at all.
     */
    protected fun setImageBitmap(image: Bitmap?, drawBackground: Boolean = false) {
        binding.imageView.setImageBitmap(image)
        if (drawBackground) {
            binding.imageView.setBackgroundResource(R.drawable.bg_camera_tile)
            return
        }
        binding.imageView.background = null
    }

    /**
     * The content view currently attached by setContent, or null when the default image area is in
     * use.
     */
    private var contentView: View? = null

    /** Alarming state indicates that the device is alarming. */
    var isAlarming: Boolean = false
        set(value) {
            // The change check matters: setAlarmingState(true) snapshots the device icon and
            // background, so running it again while already alarming would save the siren and the
            // alarm color as the values to restore.
            if (field != value) {
                field = value
                setAlarmingState(value)
            }
        }

    /** Loading state indicates that the device is currently loading. */
    var isLoading: Boolean = false
        set(value) {
            // Only a real change runs setLoadingState; turning loading on also forces isAlarming
            // to false and errorMessage to null.
            if (field != value) {
                field = value
                setLoadingState(value)
            }
        }

    /**
     * Both text delegates read their size bounds from sizeConfig inside lambdas, so each read
     * follows the current config. The trailing lambda hands the message to setErrorState, mapping
     * an empty message to null.
     */
    private val errorTextDelegate: AutoSizeTextDelegate = AutoSizeTextDelegate(
        { binding.errorText },
        { true },
        { context.resources.getDimensionPixelSize(sizeConfig.textMinSize) },
        { context.resources.getDimensionPixelSize(sizeConfig.textMaxSize) }
    ) {
        setErrorState(errorMessage.takeIf { !it.isNullOrEmpty() }?.toString())
    }

    /**
     * Reads and writes go through errorTextDelegate rather than a backing field.
     */
    var errorMessage: CharSequence? by errorTextDelegate

    /**
     * Backed only by the icon view, so while alarming the getter returns the siren; a value set
     * during the alarm is replaced by the saved icon when the alarm ends.
     */
    var deviceIcon: Drawable?
        get() = binding.imageDeviceIcon.drawable
        set(value) {
            binding.imageDeviceIcon.setImageDrawable(value)
        }

    /**
     * AppCompatResources resolves vector and tinted drawables consistently across API levels.
     */
    fun setDeviceIcon(@DrawableRes deviceIconRes: Int) {
        deviceIcon = AppCompatResources.getDrawable(context, deviceIconRes)
    }

    var deviceIconContentDescription: CharSequence?
        get() = binding.imageDeviceIcon.contentDescription.toString()
        set(value) {
            binding.imageDeviceIcon.contentDescription = value
        }

    var deviceIconTint: ColorStateList?
        get() = binding.imageDeviceIcon.imageTintList
        set(value) {
            binding.imageDeviceIcon.imageTintList = value
        }

    var headerBadgeContentDescription: CharSequence?
        get() = binding.headerBadge.contentDescription.toString()
        set(value) {
            binding.headerBadge.contentDescription = value
        }

    /**
     * Kept as a field because ending the alarm reads it to decide whether the device icon or the
     * badge is shown.
     */
    var headerBadgeText: String? = null
        set(value) {
            field = value
            updateHeaderBadgeValue(value)
        }

    var headerActionIcon: Drawable?
        get() = binding.imageHeaderActionIcon.drawable
        set(value) {
            binding.imageHeaderActionIcon.setImageDrawable(value)
            // Gone rather than invisible, so a null icon frees its space in the header.
            binding.imageHeaderActionIcon.isGone = value == null
        }

    fun setHeaderActionIcon(@DrawableRes actionIconRes: Int) {
        headerActionIcon = AppCompatResources.getDrawable(context, actionIconRes)
    }

    var headerActionIconTint: ColorStateList?
        get() = binding.imageHeaderActionIcon.imageTintList
        set(value) {
            binding.imageHeaderActionIcon.imageTintList = value
        }

    fun setHeaderActionIconTint(@ColorRes headerIconTint: Int) {
        headerActionIconTint = AppCompatResources.getColorStateList(context, headerIconTint)
    }

    var headerActionButtonContentDescription: CharSequence?
        get() = binding.imageHeaderActionIcon.contentDescription.toString()
        set(value) {
            binding.imageHeaderActionIcon.contentDescription = value
        }

    var rightStatusIcon: Drawable?
        get() = binding.rightStatusBtn.icon
        set(value) {
            // bringToFront moves the button to the end of the child order so it draws above the
            // image area and any content view added later.
            binding.rightStatusBtn.bringToFront()
            binding.rightStatusBtn.setIcon(value)
            binding.rightStatusBtn.isGone = value == null
        }

    /**
     * The tint is stored as well as applied, because clearing the background color reapplies it.
     */
    var rightStatusIconTint: ColorStateList? = null
        set(value) {
            binding.rightStatusBtn.iconTint = value
            field = value
        }

    fun setRightStatusIcon(@DrawableRes iconRes: Int) {
        rightStatusIcon = AppCompatResources.getDrawable(context, iconRes)
    }

    var rightStatusIconContentDescription: CharSequence?
        get() = binding.rightStatusBtn.contentDescription
        set(value) {
            binding.rightStatusBtn.contentDescription = value
        }

    var rightStatusIconBgColor: ColorStateList?
        get() = binding.rightStatusBtn.backgroundTintList
        set(value) {
            // A null background color resets the button to the neutral icon style and reapplies
            // the stored icon tint before the null tint list is assigned.
            if (value == null) {
                with(binding.rightStatusBtn) {
                    setStyle(RoundButtonStyle.ICON_NEUTRAL)
                    iconTint = rightStatusIconTint
                }
            }
            // A non-null list tints the button background directly without changing its style.
            binding.rightStatusBtn.backgroundTintList = value
        }

    fun setRightStatusIconBgColor(@ColorRes headerIconTint: Int) {
        rightStatusIconBgColor = AppCompatResources.getColorStateList(context, headerIconTint)
    }

    var leftStatusIcon: Drawable?
        get() = binding.leftStatusBtn.icon
        set(value) {
            // Same handling as the right button: drawn on top, and hidden when the icon is null.
            binding.leftStatusBtn.bringToFront()
            binding.leftStatusBtn.setIcon(value)
            binding.leftStatusBtn.isGone = value == null
        }

    fun setLeftStatusIcon(@DrawableRes iconRes: Int) {
        leftStatusIcon = AppCompatResources.getDrawable(context, iconRes)
    }

    /**
     * Stored for the same reason as the right tint: the null branch of leftStatusIconBgColor
     * reapplies it.
     */
    var leftStatusIconTint: ColorStateList? = null
        set(value) {
            binding.leftStatusBtn.iconTint = value
            field = value
        }

    var leftStatusIconContentDescription: CharSequence?
        get() = binding.leftStatusBtn.contentDescription.toString()
        set(value) {
            binding.leftStatusBtn.contentDescription = value
        }

    var leftStatusIconBgColor: ColorStateList?
        get() = binding.leftStatusBtn.backgroundTintList
        set(value) {
            // Mirrors the right button: null restores the neutral style and the stored tint.
            if (value == null) {
                with(binding.leftStatusBtn) {
                    setStyle(RoundButtonStyle.ICON_NEUTRAL)
                    iconTint = leftStatusIconTint
                }
            }
            binding.leftStatusBtn.backgroundTintList = value
        }

    var onLeftStatusClickListener: OnClickListener? = null
        set(value) {
            // Stored and forwarded to the button; a null listener removes the click handler.
            field = value
            binding.leftStatusBtn.setOnClickListener(field)
        }

    var onRightStatusClickListener: OnClickListener? = null
        set(value) {
            field = value
            binding.rightStatusBtn.setOnClickListener(field)
        }

    fun setLeftStatusIconTint(@ColorRes headerIconTint: Int) {
        leftStatusIconTint = AppCompatResources.getColorStateList(context, headerIconTint)
    }

    fun setLeftStatusIconBgColor(@ColorRes headerIconTint: Int) {
        leftStatusIconBgColor = AppCompatResources.getColorStateList(context, headerIconTint)
    }

    fun setRightStatusIconTint(@ColorRes headerIconTint: Int) {
        rightStatusIconTint = AppCompatResources.getColorStateList(context, headerIconTint)
    }

    /**
     * Same size bounds as the error text but with no change callback; updateTitle invalidates it
     * after the title's line count and margins change.
     */
    private val titleDelegate: AutoSizeTextDelegate = AutoSizeTextDelegate(
        { binding.tileTitle },
        { true },
        { context.resources.getDimensionPixelSize(sizeConfig.textMinSize) },
        { context.resources.getDimensionPixelSize(sizeConfig.textMaxSize) }
    )

    var title: CharSequence? by titleDelegate

    /** Callback that is called when the user clicks on the header action icon. */
    var onMoreButtonClickListener: OnClickListener? = null
        set(value) {
            field = value
            binding.imageHeaderActionIcon.setOnClickListener(field)
        }

    /**
     * Assigned once in init from the raised shadow dimensions and shadowAppearance.
     */
    override val shadowConfig: ShadowConfig

    private val shadowAppearance: PathProvider
        get() {
            // The same theme corner radius is used by the outline provider in init, so the shadow
            // shape and the clipped tile corners match.
            val cornerRadius = context.getDimensionFromAttributes(R.attr.safeMediumCorner)
            return ShapeAppearance.RoundCorner(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        }

    private fun setTitleTextColor() {
        // While alarming the title sits on the negative background, so it takes the button content
        // color instead of the regular content color.
        if (isAlarming) {
            binding.tileTitle.setTextColor(context.getColorListFromAttrs(R.attr.colorButtonContentBase))
        } else {
            binding.tileTitle.setTextColor(context.getColorListFromAttrs(R.attr.colorContentBase))
        }
    }

    /**
     * Large is the default; because the setter skips equal values, assigning Large again does not
     * run updateSizeConfig.
     */
    var sizeConfig: SizeConfig = SizeConfig.Large

        set(value) {
            if (field != value) {
                field = value

                updateSizeConfig()
            }
        }

    /**
     * Applies every size-dependent dimension from the current sizeConfig, reading resources each
     * time.
     */
    protected fun updateSizeConfig() {

        setIconsMargins(sizeConfig.iconsMargin)

        // In the layout editor preview the theme attribute is not resolved, so the title and error
        // text keep their XML text appearance there.
        if (!isInEditMode) {
            setTileTextAppearance(context.getResIdFromAttribute(sizeConfig.tileTextAppearance))
        }

        setErrorTextMargins(binding.errorText, sizeConfig.errorTextMargins)

        setImageSize(binding.imageDeviceIcon, sizeConfig.deviceIconSize)

        setImageSize(binding.imageHeaderActionIcon, sizeConfig.headerActionIconSize)

        setImageSize(binding.imageLoadingProgress, sizeConfig.imageLoadingSize)

        updateTitle(sizeConfig)

        // The status buttons take their size in dp from an integer resource rather than a
        // dimension.
        binding.headerBadge.size = sizeConfig.badgeSize
        binding.leftStatusBtn.setSizeDp(resources.getInteger(sizeConfig.statusBtnSize))
        binding.rightStatusBtn.setSizeDp(resources.getInteger(sizeConfig.statusBtnSize))
    }

    /**
     * Title line count, start margin (the icon margin) and top margin come from the given config.
     */
    private fun updateTitle(sizeConfig: SizeConfig) {
        val margin = resources.getDimensionPixelSize(sizeConfig.titleMargin)
        val iconsMargin = resources.getDimensionPixelSize(sizeConfig.iconsMargin)

        binding.tileTitle.apply {
            maxLines = sizeConfig.titleMaxLines
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Only Small holds a dimension resource in titleHeight; Large holds WRAP_CONTENT,
                // a layout constant that must not be passed to getDimensionPixelSize.
                if (sizeConfig is SizeConfig.Small) {
                    minHeight = context.resources.getDimensionPixelSize(sizeConfig.titleHeight)
                }
                setMargins(iconsMargin, margin, 0, 0)
                // Reassigning the layout params makes the view request a new layout with the
                // changed margins.
                layoutParams = this
            }
        }
        titleDelegate.invalidate()
    }

    /**
     * The same appearance is applied to both the error text and the title.
     */
    private fun setTileTextAppearance(@StyleRes textAppearance: Int) {
        binding.errorText.setTextAppearance(textAppearance)
        binding.tileTitle.setTextAppearance(textAppearance)

        // setTextAppearance replaces the text color with the appearance's own, so the
        // state-dependent colors have to be set after it.
        setTitleTextColor()

        binding.errorText.setTextColor(context.getColorListFromAttrs(R.attr.colorContentConstantBase))
    }

    /**
     * Sets width and height to the same pixel size, keeping the image square; reassigning the
     * params triggers a relayout.
     */
    private fun setImageSize(image: ImageView, @DimenRes resSize: Int) {
        val imageSize = resources.getDimensionPixelSize(resSize)
        image.layoutParams.apply {
            width = imageSize
            height = imageSize
            image.layoutParams = this
        }
    }

    /**
     * One margin value spaces the whole header: padding around the action icon, start and top
     * margins of the badge and device icon, and the margin of headerBarrier, which the content
     * view's top is attached to.
     */
    private fun setIconsMargins(@DimenRes marginRes: Int) {
        val margin = resources.getDimensionPixelSize(marginRes)

        binding.imageHeaderActionIcon.setPadding(margin, margin, margin, margin)

        binding.headerBadge.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Only start and top change; the badge's existing end and bottom margins are passed
            // back unchanged.
            setMargins(margin, margin, rightMargin, bottomMargin)
        }

        binding.imageDeviceIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            setMargins(margin, margin, 0, 0)
        }

        binding.headerBarrier.setMargin(margin)
    }

    /**
     * Horizontal margins follow the size config while the vertical margin is one fixed dimension;
     * params of any other type are left untouched.
     */
    private fun setErrorTextMargins(errorText: TextView, @DimenRes horizontalMarginRes: Int) {
        val horizontalMargin = resources.getDimensionPixelSize(horizontalMarginRes)
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.safe_content_tile_error_text_margin_vertical)

        // set horizontal and vertical margins
        (errorText.layoutParams as? ConstraintLayout.LayoutParams)
            ?.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
    }

    private fun setAlarmingState(alarming: Boolean) {

        with(binding) {
            if (alarming) {
                // Alpha 89 of 255 is about 35 percent, so the negative color tints the image
                // without hiding it.
                imageView.foreground = ColorDrawable(
                    ColorUtils.setAlphaComponent(context.getColorFromAttributes(R.attr.colorNegativeBase), 89)
                )
                // The current icon, tint and description are snapshotted before the siren replaces
                // them, so ending the alarm can restore them.
                saveDeviceIconData()
                imageDeviceIcon.setImageResource(R.drawable.siren_on)
                imageDeviceIcon.imageTintList = context.getColorListFromAttrs(R.attr.colorButtonContentBase)
                imageDeviceIcon.contentDescription = context.getString(R.string.safe_tile_camera_tile_siren_description)
                imageDeviceIcon.isVisible = true
                // The badge is hidden and the icon forced visible so the siren is always shown
                // during an alarm.
                headerBadge.isGone = true

                // SRC_IN paints every opaque pixel of the action icon in the button content color,
                // keeping it readable on the negative background.
                imageHeaderActionIcon.setColorFilter(context.getColorFromAttributes(R.attr.colorButtonContentBase), PorterDuff.Mode.SRC_IN)
                // The background is saved before it is replaced, and restored when the alarm ends.
                originalBackground = background.copy()
                setBackgroundColor(context.getColorFromAttributes(R.attr.colorNegativeBase))
            } else {
                // Leaving the alarm keeps the error scrim if a non-blank error message is still
                // set.
                imageView.foreground = if (isError()) ColorDrawable(context.getColorFromAttributes(R.attr.colorScrimBase)) else null

                restoreDeviceIcon()
                // A badge text set during the alarm is shown now, otherwise the device icon
                // returns.
                val showDeviceIcon = headerBadgeText == null
                imageDeviceIcon.isVisible = showDeviceIcon
                headerBadge.isVisible = !showDeviceIcon

                imageHeaderActionIcon.clearColorFilter()
                setBackground(originalBackground)
            }

            // Runs on both branches because the title color depends on the new alarm state.
            setTitleTextColor()
        }
    }

    private fun setLoadingState(loading: Boolean) {

        with(binding) {
            if (loading) {
                // Loading overrides the other states: assigning these runs the alarm exit path and
                // the error clearing path.
                isAlarming = false
                errorMessage = null
                showSpinner()
            } else {
                hideSpinner()
            }
            // On both branches the image overlay is cleared, and the error text is shown only when
            // not loading and a message is present.
            imageView.foreground = null
            errorText.isVisible = !loading && !errorMessage.isNullOrEmpty()
        }
    }

    private fun setErrorState(errorText: String?) {
        // Blank text counts as no error; for example "  " takes the run branch and hides the error
        // text.
        errorText.takeIf { !it.isNullOrBlank() }?.let {

            // Ending loading first matters: setLoadingState(false) clears the image foreground,
            // and the scrim below is applied after it.
            isLoading = false
            // While alarming the negative-color overlay is kept rather than replaced by the scrim,
            // on both branches.
            if (!isAlarming) {
                binding.imageView.foreground = ColorDrawable(context.getColorFromAttributes(R.attr.colorScrimBase))
            }
            binding.errorText.isVisible = true
        } ?: run {
            if (!isAlarming) {
                binding.imageView.foreground = null
            }
            binding.errorText.isGone = true
        }
    }

    /**
     * Shows the loading spinner and starts its animation.
     */
    private fun showSpinner() {
        // The progress image's drawable must implement Animatable; the cast throws otherwise.
        binding.imageLoadingProgress.isVisible = true
        // start rotation animation
        (binding.imageLoadingProgress.drawable as Animatable).start()
    }

    /**
     * Hides the loading spinner.
     */
    private fun hideSpinner() {
        binding.imageLoadingProgress.isGone = true
    }

    /**
     * Same blank test as setErrorState, so the alarm exit path restores the scrim exactly when an
     * error would show it.
     */
    private fun isError() = errorMessage.let { message -> !message.isNullOrBlank() }

    /**
     * Updates the [header badge text][headerBadgeText]. If the [badgeText] is `null`,
     * the header badge will be hidden. If the text is not `null` but the camera is currently
     * rendering [alarming state][isAlarming], the badge will still be hidden.
     *
     * @param badgeText the text that will be set to the header badge.
     */
    private fun updateHeaderBadgeValue(badgeText: String?) {
        with(binding) {
            // The device icon becomes invisible rather than gone, so it still holds its place in
            // the layout while the badge is shown. During the alarm it shows the siren.
            imageDeviceIcon.isInvisible = badgeText != null && !isAlarming
            // The text is assigned even while hidden, so it appears when the alarm ends and
            // setAlarmingState(false) shows the badge.
            headerBadge.text = badgeText
            headerBadge.isVisible = badgeText != null && !isAlarming
        }
    }

    /**
     * Snapshot of the device icon's drawable, tint and description taken on entering the alarm.
     */
    private data class IconData(
        val drawable: Drawable?,
        val iconTint: ColorStateList?,
        val contentDescription: CharSequence?
    )

    /**
     * Null until the first alarm; before then restoreDeviceIcon changes nothing.
     */
    private var deviceIconData: IconData? = null

    private fun restoreDeviceIcon() {
        deviceIconData?.let {
            with(binding) {
                imageDeviceIcon.setImageDrawable(it.drawable)
                imageDeviceIcon.imageTintList = it.iconTint
                imageDeviceIcon.contentDescription = it.contentDescription
            }
        }
    }

    private fun saveDeviceIconData() {
        deviceIconData = with(binding) {
            IconData(
                drawable = imageDeviceIcon.drawable,
                iconTint = imageDeviceIcon.imageTintList,
                contentDescription = imageDeviceIcon.contentDescription
            )
        }
    }

    /**
     * The background to restore when the alarm ends; init sets it to the surface color and each
     * alarm entry overwrites it.
     */
    private var originalBackground: Drawable? = null

    /**
     * The private constructor leaves Large and Small as the only configs. Most fields are resource
     * ids resolved on use; titleHeight holds a dimension id only for Small.
     */
    abstract class SizeConfig private constructor(
        internal val badgeSize: RoundBadge.Size,
        internal val titleMaxLines: Int,
        internal val titleHeight: Int,
        @DimenRes internal val textMinSize: Int,
        @DimenRes internal val textMaxSize: Int,
        @DimenRes internal val iconsMargin: Int,
        @DimenRes internal val titleMargin: Int,
        @AttrRes internal val tileTextAppearance: Int,
        @DimenRes internal val errorTextMargins: Int,
        @DimenRes internal val deviceIconSize: Int,
        @DimenRes internal val headerActionIconSize: Int,
        @DimenRes internal val imageLoadingSize: Int,
        @IntegerRes internal val statusBtnSize: Int,
    ) {

        /**
         * Two title lines with the larger text range, wider margins and the normal badge.
         */
        object Large : SizeConfig(
            badgeSize = RoundBadge.Size.NORMAL,
            titleMaxLines = 2,
            titleHeight = ConstraintLayout.LayoutParams.WRAP_CONTENT,

            textMinSize = R.dimen.safe_content_tile_text_size_large_min,
            textMaxSize = R.dimen.safe_content_tile_text_size_large_max,
            iconsMargin = R.dimen.safe_content_tile_icons_margin_large,
            titleMargin = R.dimen.safe_content_tile_title_margin_large,
            tileTextAppearance = R.attr.safeBodyNormalMediumTextAppearance,
            errorTextMargins = R.dimen.safe_content_tile_error_text_margin_horizontal_large,
            deviceIconSize = R.dimen.safe_content_tile_device_icon_side_large,
            headerActionIconSize = R.dimen.safe_content_tile_more_icon_side_large,
            imageLoadingSize = R.dimen.safe_content_tile_loading_size_large,
            statusBtnSize = R.integer.safe_content_tile_status_btn_size_large
        )

        /**
         * One title line with a fixed minimum title height, the smaller text range and the small
         * badge.
         */
        object Small : SizeConfig(
            badgeSize = RoundBadge.Size.SMALL,
            titleMaxLines = 1,
            titleHeight = R.dimen.safe_content_tile_title_height_small,

            textMinSize = R.dimen.safe_content_tile_text_size_small_min,
            textMaxSize = R.dimen.safe_content_tile_text_size_small_max,
            iconsMargin = R.dimen.safe_content_tile_icons_margin_small,
            titleMargin = R.dimen.safe_content_tile_title_margin_small,
            tileTextAppearance = R.attr.safeBodyFootnoteMediumTextAppearance,
            errorTextMargins = R.dimen.safe_content_tile_error_text_margin_horizontal_small,
            deviceIconSize = R.dimen.safe_content_tile_device_icon_side_small,
            headerActionIconSize = R.dimen.safe_content_tile_more_icon_side_small,
            imageLoadingSize = R.dimen.safe_content_tile_loading_size_small,
            statusBtnSize = R.integer.safe_content_tile_status_btn_size_small
        )
    }

    /**
     * Runs after every property initializer above, so binding, both delegates and all fields
     * already exist.
     */
    init {
        // Shadow radius, zero horizontal offset, vertical offset and the rounded-corner shape, in
        // that order.
        shadowConfig = ShadowConfig(
            resources.getDimensionPixelSize(R.dimen.raised_shadow_radius),
            0,
            resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset),
            shadowAppearance
        )

        // attrs is null when the tile is created in code, and then only the defaults below apply.
        attrs?.let {
            // inside, we have ContentTile and CameraTile attributes!
            context.obtainStyledAttributes(attrs, R.styleable.ContentTile, defStyleAttr, 0).apply {

                // runs the action only when the attribute is set
                fun ifPresent(index: Int, action: (Int) -> Unit) {
                    // hasValue guards each attribute so an unset one neither overwrites a default
                    // nor runs a setter.
                    index.takeIf { hasValue(it) }?.let(action)
                }

                getDrawable(R.styleable.ContentTile_tile_deviceIcon)?.let {
                    deviceIcon = it
                }

                getColorStateList(R.styleable.ContentTile_tile_deviceIconTint)?.let {
                    deviceIconTint = it
                }

                getText(R.styleable.ContentTile_tile_title)?.let {
                    title = it
                }

                getDrawable(R.styleable.ContentTile_tile_headerActionIcon)
                    ?.let { headerActionIcon = it }

                getColorStateList(R.styleable.ContentTile_tile_headerActionIconTint)
                    ?.let { headerActionIconTint = it }

                // Order decides conflicts: with alarming, loading and an error all set, loading
                // clears alarming, the error then ends loading, and only the error state remains.
                ifPresent(R.styleable.ContentTile_tile_alarming) { isAlarming = getBoolean(it, false) }
                ifPresent(R.styleable.ContentTile_tile_loading) { isLoading = getBoolean(it, false) }
                ifPresent(R.styleable.ContentTile_tile_errorMessage) { errorMessage = getString(it) }
                ifPresent(R.styleable.ContentTile_tile_deviceIconContentDescription) {
                    deviceIconContentDescription = getString(it)
                }
                ifPresent(R.styleable.ContentTile_tile_headerActionButtonContentDescription) {
                    headerActionButtonContentDescription = getString(it)
                }
                ifPresent(R.styleable.ContentTile_tile_headerBadgeContentDescription) {
                    headerBadgeContentDescription = getString(it)
                }
                getDrawable(R.styleable.CameraTile_tile_rightStatusIcon)
                    ?.let { rightStatusIcon = it }
                getDrawable(R.styleable.CameraTile_tile_leftStatusIcon)
                    ?.let { leftStatusIcon = it }
                getColorStateList(R.styleable.CameraTile_tile_rightStatusIconTint)
                    ?.let { rightStatusIconTint = it }
                getColorStateList(R.styleable.CameraTile_tile_leftStatusIconTint)
                    ?.let { leftStatusIconTint = it }
                // Assigned without a presence check, so a missing attribute passes null and runs
                // the neutral-style reset on each button.
                rightStatusIconBgColor = getColorStateList(R.styleable.CameraTile_tile_rightStatusIconBgColor)
                leftStatusIconBgColor = getColorStateList(R.styleable.CameraTile_tile_leftStatusIconBgColor)
                ifPresent(R.styleable.CameraTile_tile_rightStatusIconContentDescription) {
                    rightStatusIconContentDescription = getString(it)
                }
                ifPresent(R.styleable.CameraTile_tile_leftStatusIconContentDescription) {
                    leftStatusIconContentDescription = getString(it)
                }

                // The TypedArray is recycled after the last read.
                recycle()
            }
        }

        // If XML started the alarm, the saved background predates the surface color, so the
        // surface color is stored as what the alarm exit restores.
        if (isAlarming) {
            originalBackground = ColorDrawable(context.getColorFromAttributes(R.attr.colorSurface))
        } else {
            // Otherwise the surface color becomes the live background and its copy the restore
            // target.
            setBackgroundColor(context.getColorFromAttributes(R.attr.colorSurface))
            originalBackground = background.copy()
        }
        foreground = ContextCompat.getDrawable(context, R.drawable.safe_tile_fg_camera_tile)
        // The outline is computed from the view's current width and height on each query, so it
        // follows resizing.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    context.getDimensionFromAttributes(R.attr.safeMediumCorner)
                )
            }
        }
        // Clipping to the outline rounds the corners of every child, including the image and any
        // content view.
        clipToOutline = true
    }
}
