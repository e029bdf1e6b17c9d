/*
 * Data Binding adapters that map "cell_" layout attributes onto a SearchFieldCell. Most attributes
 * have two overloads: one takes a direct value, and the other takes a resource id that is first
 * resolved through the cell's own context. Text supports two-way binding. getTextString reads the
 * current text, and setTextWatcher installs one TextWatcher that forwards edits to the layout's
 * optional callbacks and signals the binding through cell_textAttrChanged. That watcher is tracked
 * under a view tag, so a rebind swaps it out instead of adding another. setOnTextChangeAction
 * registers a separate callback through doOnTextChanged.
 */
package com.quarolor.android.safe.databinding.cell

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.databinding.adapters.TextViewBindingAdapter
import com.quarolor.android.safe.cell.SearchFieldCell
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

@Suppress("UNUSED")
object SearchFieldCellBindingAdapter {

    @BindingAdapter("cell_text")
    @JvmStatic
    fun setText(cell: SearchFieldCell, text: CharSequence?) {
        cell.text = text
    }

    /**
     * Resource-id overload of cell_text. Data Binding picks it when the bound expression is an
     * Int, and the id is resolved with getTextDataBindingCompat against the cell's context.
     */
    @BindingAdapter("cell_text")
    @JvmStatic
    fun setText(cell: SearchFieldCell, @StringRes valueRes: Int) {
        cell.text = cell.context.getTextDataBindingCompat(valueRes)
    }

    /**
     * Read side of cell_text, which the binding calls after cell_textAttrChanged fires. It yields
     * null when the cell has no text and otherwise the CharSequence flattened to a String.
     */
    @InverseBindingAdapter(attribute = "cell_text", event = "cell_textAttrChanged")
    @JvmStatic
    fun getTextString(cell: SearchFieldCell) = cell.text?.toString()

    @BindingAdapter("cell_hint")
    @JvmStatic
    fun setHint(cell: SearchFieldCell, hint: CharSequence?) {
        cell.hint = hint
    }

    @BindingAdapter("cell_hint")
    @JvmStatic
    fun setHint(cell: SearchFieldCell, @StringRes valueRes: Int) {
        cell.hint = cell.context.getTextDataBindingCompat(valueRes)
    }

    /**
     * setIcon and setStartIcon share cell_startIcon. The Int form resolves a drawable resource,
     * while the Drawable form assigns its argument directly, null included.
     */
    @BindingAdapter("cell_startIcon")
    @JvmStatic
    fun setIcon(cell: SearchFieldCell, @DrawableRes iconRes: Int) {
        cell.startIcon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @BindingAdapter("cell_startIcon")
    @JvmStatic
    fun setStartIcon(cell: SearchFieldCell, icon: Drawable?) {
        cell.startIcon = icon
    }

    @BindingAdapter("cell_startIconContentDescription")
    @JvmStatic
    fun setStartIconContentDescription(cell: SearchFieldCell, text: CharSequence?) {
        cell.startIconContentDescription = text
    }

    @BindingAdapter("cell_startIconContentDescription")
    @JvmStatic
    fun setStartIconContentDescription(cell: SearchFieldCell, @StringRes valueRes: Int) {
        cell.startIconContentDescription = cell.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("cell_inputType")
    @JvmStatic
    fun setInputType(cell: SearchFieldCell, inputType: Int) {
        cell.inputType = inputType
    }

    /**
     * With requireAll = false a layout may set any subset of these four attributes, and each one
     * it leaves out arrives here as null.
     */
    @BindingAdapter(
        "cell_beforeTextChanged",
        "cell_onTextChanged",
        "cell_afterTextChanged",
        "cell_textAttrChanged",
        requireAll = false
    )
    @JvmStatic
    fun setTextWatcher(
        cell: SearchFieldCell,
        beforeChanged: TextViewBindingAdapter.BeforeTextChanged?,
        onChanged: TextViewBindingAdapter.OnTextChanged?,
        afterChanged: TextViewBindingAdapter.AfterTextChanged?,
        textAttrChanged: InverseBindingListener?
    ) {
        // When all four callbacks are null, newValue is null, so the code below only removes the
        // previously tracked watcher and adds none.
        val newValue: TextWatcher? = if (beforeChanged == null && afterChanged == null && onChanged == null && textAttrChanged == null) {
            null
        } else {
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    beforeChanged?.beforeTextChanged(s, start, count, after)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    onChanged?.onTextChanged(s, start, before, count)
                    // The inverse listener is notified after the layout's own onChanged callback
                    // on every text change, so the binding re-reads the text through
                    // getTextString.
                    textAttrChanged?.onChange()
                }

                override fun afterTextChanged(s: Editable) {
                    afterChanged?.afterTextChanged(s)
                }
            }
        }
        // trackListener stores newValue in the view tag and returns what was stored before. On a
        // second bind, for example, it returns the first watcher, which is removed before the new
        // one is added, so each bind leaves at most one tracked watcher on the cell.
        val oldValue: TextWatcher? =
            ListenerUtil.trackListener(cell, newValue, R.id.safe_databinding_text_field_text_watcher_tag_id)
        if (oldValue != null) {
            cell.removeTextChangedListener(oldValue)
        }
        if (newValue != null) {
            cell.addTextChangedListener(newValue)
        }
    }

    @BindingAdapter("cell_onTextChange")
    @JvmStatic
    fun setOnTextChangeAction(cell: SearchFieldCell, action: (Editable?) -> Unit) {
        // The changed text is handed on only if it is an Editable; any other CharSequence reaches
        // the action as null.
        cell.doOnTextChanged { action(it as? Editable) }
    }

    @BindingAdapter("cell_searchFieldMarginTop")
    @JvmStatic
    fun setSearchFieldMarginTop(cell: SearchFieldCell, margin: Int) {
        cell.searchFieldMarginTop = margin
    }
}
