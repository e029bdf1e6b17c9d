/*
 * Renders a country phone prefix as an image in the start icon slot of a phone-number field. The
 * prefix text lives in a detached TextView. Each assignment to countryPhoneText posts a redraw
 * that draws that view into a bitmap and installs the bitmap as the start icon. The same redraw
 * widens the placeholder padding to clear the icon and updates the icon's description and live
 * region. The prefix also feeds the accessibility text prefix and is kept across instance-state
 * save and restore.
 */
package com.quarolor.android.safe.textfield

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.customview.view.AbsSavedState

import com.google.android.material.textfield.TextInputLayout

private const val MAX_INPUT_LENGTH = 24

/**
 * Special text field for inputting phone number.
 */
class PhoneTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextField(context, attrs, defStyleAttr) {

    /**
     * Listener on country phone text field.
     */
    var phoneTextClickListener: OnClickListener? = null
        set(value) {
            field = value
            // A null listener removes the start icon click handler. Otherwise the wrapper runs the
            // caller's listener first, then posts a move of the cursor to the end of the number,
            // or to 0 when the text is null.
            binding.textInputLayout.setStartIconOnClickListener(
                value?.let { listener ->
                    OnClickListener { view ->
                        listener.onClick(view)
                        post {
                            binding.textInputEditText.setSelection(binding.textInputEditText.text?.length ?: 0)
                        }
                    }
                }
            )
        }

    /**
     * Inflated without a parent and never added to the hierarchy; it is only measured and drawn
     * into the start icon bitmap.
     */
    private val fakeView: TextView

    /** Gets/sets phone text that starts phone input. */
    var countryPhoneText: CharSequence?
        get() = fakeView.text
        set(value) {
            // An announcement is wanted only when one non-blank prefix replaces another, so the
            // first assignment and clearing the prefix stay silent.
            val announce = fakeView.text.isNullOrBlank().not() && value.isNullOrBlank().not()
            fakeView.text = value
            post {
                drawDrawableStart()
                configurePlaceholderPadding()
                binding.textInputLayout.startIconContentDescription = value
                findViewById<View>(R.id.text_input_start_icon)?.run {
                    updateA11yLiveRegion(this, announce)
                }
            }
        }

    init {
        inputType = android.text.InputType.TYPE_CLASS_PHONE
        val filterArray = arrayOfNulls<InputFilter>(1)
        // The array holds only this filter, so any earlier filters on the edit text are replaced
        // and input is capped at 24 characters.
        filterArray[0] = InputFilter.LengthFilter(MAX_INPUT_LENGTH)
        binding.textInputEditText.filters = filterArray
        val view = LayoutInflater.from(context).inflate(R.layout.text_view_country_phone, this, false)
        fakeView = view as TextView
        binding.textInputLayout.isStartIconCheckable = false
    }

    @SuppressLint("Range")
    private fun drawDrawableStart() {
        // WRAP_CONTENT is a negative constant passed as the size, which is what the Range lint
        // suppression covers; with UNSPECIFIED mode the view is sized to its own content.
        val makeMeasureSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED)
        fakeView.measure(makeMeasureSpec, makeMeasureSpec)
        fakeView.layout(0, 0, fakeView.measuredWidth, fakeView.measuredHeight)
        val bitmap = Bitmap.createBitmap(fakeView.measuredWidth, fakeView.measuredHeight, Bitmap.Config.ARGB_8888)
        fakeView.draw(Canvas(bitmap))
        // Runs before the new drawable is assigned, so the reflected field is already null when
        // the layout receives the new start icon.
        clearStartIconDummyDrawable()
        // Copying this view's drawable state lets the state-based tint list set on the next line
        // resolve against the field's current state.
        binding.textInputLayout.startIconDrawable = BitmapDrawable(resources, bitmap).apply { state = drawableState }
        binding.textInputLayout.setStartIconTintList(ContextCompat.getColorStateList(context, R.color.primary_icon_color))
    }

    private fun configurePlaceholderPadding() {
        // Start padding is the icon's intrinsic width plus a fixed dimension: a 120 px prefix
        // bitmap and a 16 px dimension give 136 px. With no icon, only the dimension is used.
        val marginStart = binding.textInputLayout.startIconDrawable?.intrinsicWidth
            .let { iconWidth ->
                val defaultMargin = resources.getDimensionPixelSize(R.dimen.safe_text_field_phone_placeholder_padding_start)
                (iconWidth ?: 0) + defaultMargin
            }
        binding.textInputLayout.placeholderTextView.setPaddingRelative(
            marginStart,
            binding.textInputLayout.placeholderTextView.paddingTop,
            binding.textInputLayout.placeholderTextView.paddingEnd,
            binding.textInputLayout.placeholderTextView.paddingBottom
        )
    }

    /**
     * Clears the private start icon dummy drawable of [TextInputLayout] via reflection; failures are ignored.
     */
    private fun clearStartIconDummyDrawable() {
        runCatching {
            val field = TextInputLayout::class.java
                .getDeclaredField("startIconDummyDrawable")
                .apply { isAccessible = true }
            field.set(binding.textInputLayout, null)
            field
        }
    }

    private fun updateA11yLiveRegion(view: View, shouldAnnounce: Boolean) {
        // The live region is written only when it differs: POLITE when an announcement is wanted,
        // NONE otherwise.
        if (view.accessibilityLiveRegion != if (shouldAnnounce) View.ACCESSIBILITY_LIVE_REGION_POLITE else View.ACCESSIBILITY_LIVE_REGION_NONE) {
            view.accessibilityLiveRegion = if (shouldAnnounce) View.ACCESSIBILITY_LIVE_REGION_POLITE else View.ACCESSIBILITY_LIVE_REGION_NONE
        }
    }

    override fun getA11yTextPrefix(): String? = countryPhoneText?.toString()

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return superState?.let {
            SavedState(it, countryPhoneText)
        } ?: superState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superClassState)
        // A null saved prefix leaves the current one in place; a non-null one goes through the
        // setter, which redraws the icon.
        state.countryPhoneText?.run {
            countryPhoneText = this
        }
    }

    private class SavedState(
        val superClassState: Parcelable,
        val countryPhoneText: CharSequence?,
    ) : AbsSavedState(superClassState) {
        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeParcelable(superClassState, flag)
            // Written after the superclass state, matching the read order in createFromParcel; a
            // null prefix round-trips as null.
            TextUtils.writeToParcel(countryPhoneText, out, flag)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(
                        source.readParcelable<Parcelable>(SavedState::class.java.classLoader),
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
