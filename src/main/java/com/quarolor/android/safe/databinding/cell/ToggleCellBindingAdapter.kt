/*
 * Binds ToggleCell attributes in layouts: plain setters are mapped through @BindingMethods, while
 * checked state, its change listener and tags use adapters. cell_toggleChecked is two-way:
 * setChecked writes it, and the listener installed by setListener fires the
 * cell_toggleCheckedAttrChanged callback. Data binding then reads the toggleChecked getter named
 * in @InverseBindingMethods.
 */
package com.quarolor.android.safe.databinding.cell

import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

import com.quarolor.android.safe.cell.ToggleCell
import com.quarolor.android.safe.databinding.badge.Badge

/**
 * No event is named, so data binding uses the default cell_toggleCheckedAttrChanged, which
 * setListener handles.
 */
@InverseBindingMethods(
    InverseBindingMethod(
        type = ToggleCell::class,
        attribute = "cell_toggleChecked",
        method = "toggleChecked"
    )
)
@Suppress("UNUSED_PARAMETER")
@BindingMethods(
    value = [
        BindingMethod(
            type = ToggleCell::class,
            attribute = "cell_iconType",
            method = "setIconSize"
        ),
        BindingMethod(
            type = ToggleCell::class,
            attribute = "cell_imageSize",
            method = "setImageSize"
        ),
        BindingMethod(
            type = ToggleCell::class,
            attribute = "cell_toggleEnabled",
            method = "setToggleEnabled"
        ),
        BindingMethod(
            type = ToggleCell::class,
            attribute = "cell_toggleDisabledClickable",
            method = "setToggleDisabledClickable"
        ),
        BindingMethod(
            type = ToggleCell::class,
            attribute = "cell_onToggleCheckedChange",
            method = "setOnCheckedChangeListener"
        ),
        BindingMethod(
            type = ToggleCell::class,
            attribute = "cell_toggleOnClick",
            method = "setOnToggleClickListener"
        ),
    ]
)
object ToggleCellBindingAdapter {
    @JvmStatic
    @BindingAdapter("cell_toggleChecked")
    fun setChecked(cell: ToggleCell, newValue: Boolean) {
        // Writing only on change keeps a two-way binding from pushing back the value it just read
        // from the cell.
        if (cell.toggleChecked != newValue) {
            cell.toggleChecked = newValue
        }
    }

    @JvmStatic
    @BindingAdapter(
        value = [
            "cell_toggleOnCheckedChange",
            "cell_toggleCheckedAttrChanged",
        ], requireAll = false
    )
    fun setListener(
        cell: ToggleCell,
        listener: ToggleCell.OnCheckedChangeListener?,
        attrChange: InverseBindingListener?
    ): ToggleCell {
        // The user listener and the inverse-binding callback share one installed listener. The
        // user listener runs first, so it sees the change before data binding reads toggleChecked
        // back.
        cell.setOnCheckedChangeListener { toggleCell, isChecked ->
            listener?.onCheckedChanged(toggleCell, isChecked)
            attrChange?.onChange()
        }
        return cell
    }

    @JvmStatic
    @BindingAdapter("cell_tags")
    fun setTags(cell: ToggleCell, tags: List<Badge?>?) {
        // Clearing first means rebinding replaces the tags instead of adding to them, and a null
        // or empty list leaves the cell with none. Null badges and null views from toView are
        // dropped, so [a, null, b] adds at most two views.
        cell.removeAllTags()
        if (!tags.isNullOrEmpty()) {
            cell.addTags(tags.map { badge ->
                badge?.toView(cell.context)
            }.filterNotNull())
        }
    }

}
