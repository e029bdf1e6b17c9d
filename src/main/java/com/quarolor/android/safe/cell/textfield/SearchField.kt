package com.quarolor.android.safe.cell.textfield

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import com.google.android.material.textfield.SafeTextInputLayout
import com.quarolor.android.safe.textfield.databinding.SafeViewSearchFieldBinding

/**
 * The search field inside a SearchFieldCell: a text input layout around one edit text, with a
 * start icon and an optional end icon.
 */
class SearchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SafeTextInputLayout(context, attrs, defStyleAttr) {

    private val binding = SafeViewSearchFieldBinding.inflate(LayoutInflater.from(context), this)

    private val focusChangeListeners = mutableListOf<View.OnFocusChangeListener>()

    var text: CharSequence?
        get() = binding.editText.text
        set(value) {
            binding.editText.setText(value)
        }

    /** The hint shown in the empty field (the edit text's own, so it shows before the field takes focus). */
    var hintInternal: CharSequence?
        get() = binding.editText.hint
        set(value) {
            binding.editText.hint = value
        }

    var imeOptions: Int
        get() = binding.editText.imeOptions
        set(value) {
            binding.editText.imeOptions = value
        }

    var inputType: Int
        get() = binding.editText.inputType
        set(value) {
            binding.editText.inputType = value
        }

    var startIcon: Drawable?
        get() = startIconDrawable
        set(value) {
            startIconDrawable = value
        }

    /** Sends the edit text's focus changes to every listener added here. */
    fun setFocusChangeListener() {
        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            focusChangeListeners.toList().forEach { it.onFocusChange(view, hasFocus) }
        }
    }

    fun addOnFocusChangeListener(listener: View.OnFocusChangeListener): Boolean =
        focusChangeListeners.add(listener)

    fun removeOnFocusChangeListener(listener: View.OnFocusChangeListener): Boolean =
        focusChangeListeners.remove(listener)

    fun addTextChangedListener(watcher: TextWatcher) {
        binding.editText.addTextChangedListener(watcher)
    }

    fun removeTextChangedListener(watcher: TextWatcher) {
        binding.editText.removeTextChangedListener(watcher)
    }

    fun doOnTextChanged(action: (CharSequence?) -> Unit) {
        binding.editText.doOnTextChanged { text, _, _, _ -> action(text) }
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.editText.setOnEditorActionListener(listener)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.editText.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // TextInputLayout's constructor calls this before this class's binding is set.
        (binding as SafeViewSearchFieldBinding?)?.editText?.isEnabled = enabled
    }
}
