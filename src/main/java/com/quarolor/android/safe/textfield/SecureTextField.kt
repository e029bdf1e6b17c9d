/*
 * Builds a password field whose custom end icon toggles between masked and plain text.
 * Initialization applies the password input type unless XML sets one, then wires the end icon. A
 * single flag, showPassChecked, drives the icon drawable, the transformation method and the icon's
 * content description through updatePasswordButton. The flag is saved and restored with the view's
 * instance state.
 */
package com.quarolor.android.safe.textfield

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.customview.view.AbsSavedState

import com.google.android.material.textfield.TextInputLayout

/**
 * Text field for password input with an end icon that shows or hides the password.
 */
class SecureTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseTextField(context, attrs, defStyleAttr) {

    private var showPassChecked: Boolean = false

    init {
        // Applying the password input type can change the edit text's typeface, so the current
        // typeface is captured here and put back afterwards.
        val savedInputViewTypeface = binding.textInputEditText.typeface
        run {
            context.obtainStyledAttributes(attrs, R.styleable.BaseTextField, defStyleAttr, 0).apply {
                // The password type is applied whenever textfield_inputType is unset (-1),
                // including when no XML attributes exist. An explicit XML value wins.
                if (getInt(R.styleable.BaseTextField_textfield_inputType, -1) == -1) {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                recycle()
            }
        }
        binding.textInputEditText.typeface = savedInputViewTypeface

        binding.textInputLayout.run {
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            isEndIconVisible = true
            isEndIconCheckable = false
            // At init the flag is false, so the icon starts as the view drawable with the
            // show-password description.
            endIconDrawable = passwordIcon
            setEndIconContentDescription(R.string.safe_textfield_show_password_button_content_description)
            setEndIconOnClickListener {
                showPassChecked = !showPassChecked
                updatePasswordButton()
            }
        }
    }

    /**
     * Resolved anew on each read; mutate() keeps the tint from affecting other users of the same
     * drawable resource.
     */
    private val passwordIcon: Drawable?
        get() = AppCompatResources.getDrawable(context, if (showPassChecked) R.drawable.view_off else R.drawable.view)
            ?.mutate()
            ?.also { it.setTintList(AppCompatResources.getColorStateList(context, R.color.icon_color)) }

    private fun updatePasswordButton() {
        binding.textInputLayout.endIconDrawable = passwordIcon
        // A null transformation shows the raw text; a new PasswordTransformationMethod masks it
        // again.
        binding.textInputEditText.transformationMethod = if (showPassChecked) null else PasswordTransformationMethod()
        val stringId = if (showPassChecked) {
            R.string.safe_textfield_hide_password_button_content_description
        } else {
            R.string.safe_textfield_show_password_button_content_description
        }
        binding.textInputLayout.setEndIconContentDescription(stringId)
        // After the switch the cursor is placed at the end of the text, or at 0 when the text is
        // null.
        binding.textInputEditText.setSelection(binding.textInputEditText.text?.length ?: 0)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return superState?.let {
            SavedState(it, showPassChecked)
        } ?: superState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superClassState)
        showPassChecked = state.isShowPassChecked
        // Reapplies icon, mask and description so the restored flag takes effect; assigning the
        // field alone would leave the old visuals in place.
        updatePasswordButton()
    }

    private class SavedState(
        val superClassState: Parcelable,
        val isShowPassChecked: Boolean,
    ) : AbsSavedState(superClassState) {

        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeParcelable(superClassState, flag)
            // The boolean is stored as 1 or 0 after the superclass state; createFromParcel reads
            // both in the same order and treats any non-zero int as true.
            out.writeInt(if (isShowPassChecked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(
                        source.readParcelable<Parcelable>(SavedState::class.java.classLoader),
                        source.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
