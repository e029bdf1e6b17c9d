package com.quarolor.android.safe.card

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.quarolor.android.safe.card.databinding.SafeCardRightImageCardBinding
import com.quarolor.android.safe.resources.SafeErrorDrawables
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance

/**
 * A card view with a right [image], [text] and [subText]
 * along with three states: normal, error and loading.
 *
 * Its width is limited to a maximum defined by [fixed maximum width][R.dimen.safe_icon_outline_card_max_width].
 */
public class RightImageCard : FrameLayout, Shadowable {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this view. As a property
     * initializer it runs before the constructor body, so the attribute setters below can use the
     * binding.
     */
    private val binding: SafeCardRightImageCardBinding = SafeCardRightImageCardBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * In pixels; onMeasure clamps the width offered by the parent to this value.
     */
    private val maximumWidth: Int = resources
        .getDimensionPixelSize(R.dimen.safe_icon_outline_card_max_width)

    /**
     * Text that is displayed as the main text.
     */
    public var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }

    /**
     * Color state list used to color the main text.
     */
    public var textColor: ColorStateList?
        get() = binding.textView.textColors
        set(value) {
            binding.textView.setTextColor(value)
        }

    /**
     * Text that is displayed as the sub text; the sub text view is hidden when it is null or blank.
     */
    public var subText: CharSequence?
        get() = binding.subTextView.text
        set(value) {
            binding.subTextView.text = value
            // Blank text also hides the view, so "  " gives GONE just like null.
            binding.subTextView.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    /**
     * Drawable displayed at the right of the text.
     *
     * CAUTION: If the image is an animatable drawable, you have consider starting it with
     * [android.graphics.drawable.Animatable.start] method if you want to play the animation
     */
    public var image: Drawable?
        get() = binding.imageView.drawable
        set(value) {
            binding.imageView.setImageDrawable(value)
            // Every image change resets the scale type to FIT_CENTER, so a caller wanting another
            // scale type must set it after assigning the image.
            applyDefaultScaleType()
        }

    override val shadowConfig: ShadowConfig

    /**
     * If true, set an error icon
     * if false,
     * * set the image to null
     * * apply default scale type or the "fit center"
     */
    public var showImageError: Boolean = false
        set(value) {
            field = value
            if (value) {
                image = SafeErrorDrawables.circleBg80icon24(context)
                // Must come after the image assignment, because the image setter resets the scale
                // type to FIT_CENTER.
                binding.imageView.scaleType = ImageView.ScaleType.CENTER
            } else {
                image = null
                applyDefaultScaleType()
            }
        }

    /**
     * If true, set a pulsing avd blue circle
     * if false, set the image to null
     */
    public var showImageLoading: Boolean = false
        set(value) {
            // The error and loading flags do not reset each other; whichever setter runs last
            // decides the image.
            field = value
            (image as? Animatable)?.stop()
            applyDefaultScaleType()
            // Stops the current animation before replacing the image, so a replaced pulsing
            // drawable is not left running.
            if (value) {
                image = AppCompatResources.getDrawable(
                    context,
                    R.drawable.safe_resources_avd_pulsing_blue_circle_80
                )
                // start the pulsing animation
                (image as? Animatable)?.start()
            } else {
                image = null
            }
        }

    private fun applyDefaultScaleType() {
        if (binding.imageView.scaleType != ImageView.ScaleType.FIT_CENTER) {
            binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * Create a new RightImageCard.
     *
     * @param context - Context.
     * @param attrs - AttributeSet.
     * @param defStyleAttr - Default style resource identifier.
     */
    @JvmOverloads
    public constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // The shadow is fixed by resources: no horizontal offset, and all four corners use the
        // medium corner radius.
        val tinyRadius =
            resources.getDimensionPixelSize(R.dimen.raised_shadow_radius)
        val yOffset = resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset)
        val medium = context.getDimensionFromAttributes(R.attr.safeMediumCorner)
        shadowConfig = ShadowConfig(
            tinyRadius,
            0,
            yOffset,
            ShapeAppearance.RoundCorner(
                Array(4) { medium }
            )
        )
        foreground = AppCompatResources.getDrawable(context, R.drawable.safe_card_fg_right_image_card)

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.RightImageCard,
            defStyleAttr,
            0
        )

        // Each property is set only when its attribute has a value, so absent attributes keep the
        // inflated layout's values instead of being cleared to null.
        a.ifPresent(R.styleable.RightImageCard_card_text) {
            text = a.getText(it)
        }
        a.ifPresent(R.styleable.RightImageCard_card_textColor) {
            textColor = a.getColorStateList(it)
        }
        a.ifPresent(R.styleable.RightImageCard_card_subtext) {
            subText = a.getText(it)
        }
        a.ifPresent(R.styleable.RightImageCard_card_image) {
            image = a.getDrawable(it)
        }
        a.ifPresent(R.styleable.RightImageCard_card_backgroundColor) {
            // Goes through the setBackgroundTintList override below, so the tint lands on
            // cardRoot.
            backgroundTintList = a.getColorStateList(it)
        }

        // The TypedArray must not be read after this point.
        a.recycle()
    }

    @Suppress("detekt.UnusedPrivateMember")
    private inline fun TypedArray.ifPresent(resId: Int, action: (Int) -> Unit) {
        if (hasValue(resId)) action(resId)
    }

    @Suppress("detekt.MagicNumber")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // Only the size is clamped and the mode is kept. With a maximum of 400px, an EXACTLY 600
        // spec becomes EXACTLY 400, and AT_MOST 300 is passed through unchanged.
        val widthSpec = if (widthSize > maximumWidth) {
            MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }

        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the SavedState produced by onSaveInstanceState; a null or any other Parcelable
        // throws here.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        // Only text and subText are restored; the colour, image and error/loading flags are not.
        // Restoring subText also reapplies its visibility.
        text = savedState.text
        subText = savedState.subText
    }

    /**
     * CharSequence is flattened to String, so any spans or styling are lost across save and
     * restore.
     */
    override fun onSaveInstanceState(): Parcelable? =
        SavedState(
            super.onSaveInstanceState(),
            text?.toString(),
            subText?.toString()
        )

    /**
     * The tint goes to the inner card root, not to this FrameLayout.
     */
    override fun setBackgroundTintList(tint: ColorStateList?) =
        binding.cardRoot.setBackgroundTintList(tint)

    public data class SavedState(val sourceState: Parcelable?, var text: String?, var subText: String?) :
        BaseSavedState(sourceState) {

        override fun describeContents(): Int = 0

        // The write order (source state, text, subText) must match the read order in
        // createFromParcel.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(sourceState, flags)
            out.writeString(text)
            out.writeString(subText)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel) = SavedState(
                    parcel.readParcelable(SavedState::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Sets [text] to the RightImageCard.
     *
     * @param text - ResId of the string that should be displayed as main text.
     */
    public fun setText(@StringRes text: Int) {
        this.text = resources.getText(text)
    }

    /**
     * Sets [textColor] to the RightImageCard.
     *
     * @param textColor - colour resId to set.
     */
    public fun setTextColor(@ColorRes textColor: Int) {
        this.textColor = AppCompatResources.getColorStateList(context, textColor)
    }

    /**
     * Sets [image] to the RightImageCard.
     *
     * @param image - ResId of the drawable that should be displayed as image.
     */
    public fun setImage(@DrawableRes image: Int) {
        this.image = AppCompatResources.getDrawable(context, image)
    }

    /**
     * Sets [subText] to the RightImageCard.
     *
     * @param subText - ResId of the string that should be displayed as sub text.
     */
    public fun setSubText(@StringRes subText: Int) {
        this.subText = resources.getText(subText)
    }
}
