/*
 * Lets layouts bind text field attributes directly on a TextFieldCell by unwrapping the cell to
 * its inner textField. Each call then either sets a property on that field or hands it to
 * BaseTextFieldBindingAdapter, or to TextFieldBindingAdapter for the end icon resource. Many
 * attributes have two overloads, one taking a @StringRes or @DrawableRes Int and one taking a
 * CharSequence or Drawable, and data binding picks between them by the static type of the layout
 * expression. Two-way binding of textfield_text works as a pair: setTextWatcher receives the
 * listener for the textfield_textAttrChanged event, and getTextString reads the value back when
 * that listener fires.
 */
package com.quarolor.android.safe.databinding.cell

import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter

import com.quarolor.android.safe.cell.TextFieldCell
import com.quarolor.android.safe.databinding.textfield.BaseTextFieldBindingAdapter
import com.quarolor.android.safe.databinding.textfield.TextFieldBindingAdapter

/**
 * Unused-member warnings are suppressed for these adapters, which generated binding code calls
 * rather than code that names them.
 */
@Suppress(
    "UNUSED_PARAMETER",
    "unused"
)
object TextFieldCellBindingAdapter {
    /**
     * This is the getter half of two-way textfield_text: data binding calls it after the
     * textfield_textAttrChanged listener fires and writes the returned string, possibly null, back
     * into the bound property.
     */
    @JvmStatic
    @InverseBindingAdapter(attribute = "textfield_text", event = "textfield_textAttrChanged")
    fun getTextString(cell: TextFieldCell): String? =
        BaseTextFieldBindingAdapter.getTextString(cell.textField)

    /**
     * The Boolean is handled by BaseTextFieldBindingAdapter; this adapter only swaps the cell for
     * its text field.
     */
    @JvmStatic
    @BindingAdapter("cell_requestFocusAndShowKeyboard")
    fun requestFocusAndShowKeyboard(cell: TextFieldCell, focus: Boolean) {
        BaseTextFieldBindingAdapter.requestFocusAndShowKeyboard(cell.textField, focus)
    }

    /**
     * Only the inner field's enabled state changes here; the cell view's own enabled state is not
     * touched.
     */
    @JvmStatic
    @BindingAdapter("textfield_enabled")
    fun setEnabled(cell: TextFieldCell, isEnabled: Boolean) {
        cell.textField.setEnabled(isEnabled)
    }

    /**
     * End icon management methods.
     */
    @JvmStatic
    @BindingAdapter(value = ["textfield_endIcon"])
    fun setEndIcon(cell: TextFieldCell, drawable: Drawable?) {
        // This is the Drawable overload; the @DrawableRes overload at the end of this object
        // covers resource ids for the same attribute.
        cell.textField.endIcon = drawable
    }

    @JvmStatic
    @BindingAdapter(value = ["textfield_endIconContentDescription"])
    fun setEndIconContentDescription(cell: TextFieldCell, contentDescription: CharSequence?) {
        cell.textField.endIconContentDescription = contentDescription
    }

    /**
     * Resource-id overload; the CharSequence overload below takes literal or computed text for the
     * same attribute, chosen at compile time from the expression type.
     */
    @JvmStatic
    @BindingAdapter("textfield_error")
    fun setError(cell: TextFieldCell, @StringRes textId: Int) {
        BaseTextFieldBindingAdapter.setError(cell.textField, textId)
    }

    @JvmStatic
    @BindingAdapter("textfield_error")
    fun setError(cell: TextFieldCell, value: CharSequence?) {
        BaseTextFieldBindingAdapter.setError(cell.textField, value)
    }

    @JvmStatic
    @BindingAdapter("textfield_helperText")
    fun setHelperText(cell: TextFieldCell, @StringRes textId: Int) {
        BaseTextFieldBindingAdapter.setHelperText(cell.textField, textId)
    }

    @JvmStatic
    @BindingAdapter("textfield_helperText")
    fun setHelperText(cell: TextFieldCell, value: CharSequence?) {
        BaseTextFieldBindingAdapter.setHelperText(cell.textField, value)
    }

    /**
     * The raw Int is handed to the field unchanged; its meaning is whatever the field's
     * hiddenSelectionMenuOptions property gives it.
     */
    @JvmStatic
    @BindingAdapter("textfield_hiddenSelectionMenuOptions")
    fun setHiddenSelectionMenuOptions(cell: TextFieldCell, options: Int) {
        cell.textField.hiddenSelectionMenuOptions = options
    }

    @JvmStatic
    @BindingAdapter("textfield_highlightedHelperText")
    fun setHighlightedHelperText(cell: TextFieldCell, @StringRes textId: Int) {
        BaseTextFieldBindingAdapter.setHighlightedHelperText(cell.textField, textId)
    }

    @JvmStatic
    @BindingAdapter("textfield_highlightedHelperText")
    fun setHighlightedHelperText(cell: TextFieldCell, value: CharSequence?) {
        BaseTextFieldBindingAdapter.setHighlightedHelperText(cell.textField, value)
    }

    /**
     * Unlike the resource overload below, which goes through BaseTextFieldBindingAdapter, the
     * CharSequence hint is assigned straight to the field.
     */
    @JvmStatic
    @BindingAdapter("textfield_hint")
    fun setHint(cell: TextFieldCell, text: CharSequence?) {
        cell.textField.hint = text
    }

    @JvmStatic
    @BindingAdapter("textfield_hint")
    fun setHint(cell: TextFieldCell, @StringRes textId: Int) {
        BaseTextFieldBindingAdapter.setHint(cell.textField, textId)
    }

    @JvmStatic
    @BindingAdapter("textfield_imeOptions")
    fun setImeOptions(cell: TextFieldCell, imeOptions: Int) {
        BaseTextFieldBindingAdapter.setImeOptions(cell.textField, imeOptions)
    }

    @JvmStatic
    @BindingAdapter("textfield_inputType")
    fun setInputType(cell: TextFieldCell, type: Int) {
        cell.textField.inputType = type
    }

    /**
     * The nullable length is forwarded as is, so a null binding value reaches setMaxLength as
     * null.
     */
    @JvmStatic
    @BindingAdapter("textfield_maxLength")
    fun setMaxLength(cell: TextFieldCell, length: Int?) {
        cell.textField.setMaxLength(length)
    }

    @JvmStatic
    @BindingAdapter("textfield_maxLines")
    fun setMaxLines(cell: TextFieldCell, value: Int) {
        BaseTextFieldBindingAdapter.setMaxLines(cell.textField, value)
    }

    @JvmStatic
    @BindingAdapter("textfield_editorActionListener")
    fun setOnEditorActionListener(cell: TextFieldCell, listener: TextView.OnEditorActionListener?) {
        BaseTextFieldBindingAdapter.setOnEditorActionListener(cell.textField, listener)
    }

    @JvmStatic
    @BindingAdapter("textfield_placeholder")
    fun setPlaceholder(cell: TextFieldCell, placeholder: CharSequence?) {
        cell.textField.placeholder = placeholder
    }

    @JvmStatic
    @BindingAdapter("textfield_placeholder")
    fun setPlaceholder(cell: TextFieldCell, @StringRes textId: Int) {
        BaseTextFieldBindingAdapter.setPlaceholder(cell.textField, textId)
    }

    /**
     * The two margin attributes are set on the cell itself, not on textField.
     */
    @JvmStatic
    @BindingAdapter("cell_textFieldMarginBottom")
    fun setTextFieldMarginBottom(cell: TextFieldCell, margin: Int) {
        cell.textFieldMarginBottom = margin
    }

    @JvmStatic
    @BindingAdapter("cell_textFieldMarginStart")
    fun setTextFieldMarginStart(cell: TextFieldCell, margin: Int) {
        cell.textFieldMarginStart = margin
    }

    @JvmStatic
    @BindingAdapter("textfield_text")
    fun setText(cell: TextFieldCell, value: CharSequence?) {
        BaseTextFieldBindingAdapter.setText(cell.textField, value)
    }

    @JvmStatic
    @BindingAdapter("textfield_text")
    fun setText(cell: TextFieldCell, @StringRes textId: Int) {
        BaseTextFieldBindingAdapter.setText(cell.textField, textId)
    }

    /**
     * With requireAll = false the adapter runs when any subset of the four attributes is bound,
     * and the missing ones arrive as null. textfield_textAttrChanged is the event named by
     * getTextString, so this is where two-way binding hooks into text changes.
     */
    @JvmStatic
    @BindingAdapter(
        value = [
            "textfield_beforeTextChanged",
            "textfield_onTextChanged",
            "textfield_afterTextChanged",
            "textfield_textAttrChanged"
        ],
        requireAll = false
    )
    fun setTextWatcher(
        cell: TextFieldCell,
        before: TextViewBindingAdapter.BeforeTextChanged?,
        on: TextViewBindingAdapter.OnTextChanged?,
        after: TextViewBindingAdapter.AfterTextChanged?,
        textAttrChanged: InverseBindingListener?
    ) {
        BaseTextFieldBindingAdapter.setTextWatcher(
            cell.textField,
            before,
            on,
            after,
            textAttrChanged
        )
    }

    /**
     * Resource-id overload of textfield_endIcon; it goes through TextFieldBindingAdapter, not
     * BaseTextFieldBindingAdapter like the other resource overloads here.
     */
    @BindingAdapter(value = ["textfield_endIcon"])
    @JvmStatic
    fun setEndIcon(cell: TextFieldCell, @DrawableRes resId: Int) {
        TextFieldBindingAdapter.setEndIcon(cell.textField, resId)
    }
}
