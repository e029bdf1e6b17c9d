/*
 * Binds HistoryCell attributes for Android data binding, including two-way binding of the checked
 * state. The cell_checked value is written by setChecked and read back through isChecked, as
 * declared in the InverseBindingMethods entry. The generated code learns of changes through the
 * listener registered for cell_checkedAttrChanged. Snapshot attributes accept a drawable resource
 * id, a Drawable or a Bitmap, and icon snapshots need three attributes bound together. Most
 * adapters ignore null or 0 so that an unset value keeps the cell's current state, but the
 * Drawable snapshot adapters and the option button listener pass null on.
 */
package com.quarolor.android.safe.databinding.cell

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.databinding.adapters.ListenerUtil
import com.quarolor.android.safe.cell.HistoryCell
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat

/**
 * These attributes map directly to HistoryCell setters with no conversion.
 */
@BindingMethods(
    BindingMethod(attribute = "cell_date", type = HistoryCell::class, method = "setDate"),
    BindingMethod(attribute = "cell_checkable", type = HistoryCell::class, method = "setCheckable"),
    BindingMethod(attribute = "cell_mode", type = HistoryCell::class, method = "setMode"),
    BindingMethod(attribute = "cell_optionBtnVisible", type = HistoryCell::class, method = "setOptionBtnVisible"),
)
@InverseBindingMethods(
    InverseBindingMethod(attribute = "cell_checked", type = HistoryCell::class, method = "isChecked"),
)
object HistoryCellBindingAdapter {

    /**
     * Writing only on a real change keeps the two-way cycle from repeating. Each write can notify
     * the listener registered for cell_checkedAttrChanged, which makes the binding read isChecked
     * and call this adapter again.
     */
    @JvmStatic
    @BindingAdapter("cell_checked")
    fun setChecked(cell: HistoryCell, newValue: Boolean) {
        if (cell.isChecked != newValue) {
            cell.isChecked = newValue
        }
    }

    /**
     * Every checked change is reported to the binding, whether fromUser is true or false. The
     * binding then reads isChecked to update the bound property.
     */
    @JvmStatic
    @BindingAdapter("cell_checkedAttrChanged")
    fun setListener(cell: HistoryCell, listener: InverseBindingListener) {
        cell.addCheckedChangeListener(object : SafeCheckable.OnCheckedChangeListener {
            override fun onCheckedChanged(view: View, isChecked: Boolean, fromUser: Boolean) {
                listener.onChange()
            }
        })
    }

    @JvmStatic
    @BindingAdapter("cell_checkMode")
    fun setCheckMode(cell: HistoryCell, checkMode: SafeCheckable.CheckMode?) {
        if (checkMode != null) {
            cell.checkMode = checkMode
        }
    }

    /**
     * Three overloads share cell_snapshot, and the binding picks one by the expression type. This
     * one resolves a drawable resource id against the cell's context.
     */
    @JvmStatic
    @BindingAdapter("cell_snapshot")
    fun setSnapshot(cell: HistoryCell, @DrawableRes snapshotRes: Int) {
        cell.snapshot = cell.context.getDrawableDataBindingCompat(snapshotRes)
    }

    /**
     * A null Drawable is assigned as it is, unlike the Bitmap overload below, which ignores null.
     */
    @JvmStatic
    @BindingAdapter("cell_snapshot")
    fun setSnapshot(cell: HistoryCell, snapshot: Drawable?) {
        cell.snapshot = snapshot
    }

    /**
     * A null bitmap returns early, so the previous snapshot stays in place.
     */
    @JvmStatic
    @BindingAdapter("cell_snapshot")
    fun setSnapshot(cell: HistoryCell, snapshot: Bitmap?) {
        if (snapshot == null) {
            return
        }
        cell.setSnapshot(snapshot)
    }

    /**
     * Resolves a drawable resource id for the additional snapshot, just as the matching
     * cell_snapshot overload does.
     */
    @JvmStatic
    @BindingAdapter("cell_additionalSnapshot")
    fun setAdditionalSnapshot(cell: HistoryCell, @DrawableRes snapshotRes: Int) {
        cell.additionalSnapshot = cell.context.getDrawableDataBindingCompat(snapshotRes)
    }

    /**
     * Assigns the Drawable directly, null included.
     */
    @JvmStatic
    @BindingAdapter("cell_additionalSnapshot")
    fun setAdditionalSnapshot(cell: HistoryCell, snapshot: Drawable?) {
        cell.additionalSnapshot = snapshot
    }

    /**
     * A null bitmap returns early and leaves the additional snapshot unchanged.
     */
    @JvmStatic
    @BindingAdapter("cell_additionalSnapshot")
    fun setAdditionalSnapshot(cell: HistoryCell, snapshot: Bitmap?) {
        if (snapshot == null) {
            return
        }
        cell.setAdditionalSnapshot(snapshot)
    }

    /**
     * Null text is ignored, so the badge keeps the text it already had.
     */
    @JvmStatic
    @BindingAdapter("cell_additionalSnapshotBadge")
    fun setAdditionalSnapshotBadge(cell: HistoryCell, text: String?) {
        if (text == null) {
            return
        }
        cell.setAdditionSnapshotBadgeText(text)
    }

    /**
     * A null size leaves the cell's current snapshot size in place.
     */
    @JvmStatic
    @BindingAdapter("cell_snapshotSize")
    fun setSnapshotSize(cell: HistoryCell, snapshotSize: HistoryCell.Size?) {
        if (snapshotSize == null) {
            return
        }
        cell.snapshotSize = snapshotSize
    }

    /**
     * Resource id 0 is not a valid resource, so it is skipped and the date color stays as it was.
     */
    @JvmStatic
    @BindingAdapter("cell_dateTextColor")
    fun setDateTextColor(cell: HistoryCell, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            cell.setDateTextColorRes(colorRes)
        }
    }

    /**
     * A null state list leaves the date text color unchanged.
     */
    @JvmStatic
    @BindingAdapter("cell_dateTextColor")
    fun setDateTextColor(cell: HistoryCell, color: ColorStateList?) {
        if (color != null) {
            cell.dateTextColor = color
        }
    }

    /**
     * An id of 0 is skipped, as with the date color.
     */
    @JvmStatic
    @BindingAdapter("cell_timeTextColor")
    fun setTimeTextColor(cell: HistoryCell, @ColorRes colorRes: Int) {
        if (colorRes != 0) {
            cell.setTimeTextColorRes(colorRes)
        }
    }

    /**
     * A null state list leaves the time text color unchanged.
     */
    @JvmStatic
    @BindingAdapter("cell_timeTextColor")
    fun setTimeTextColor(cell: HistoryCell, color: ColorStateList?) {
        if (color != null) {
            cell.timeTextColor = color
        }
    }

    /**
     * A null aspect ratio leaves the main snapshot's current ratio in place.
     */
    @JvmStatic
    @BindingAdapter("cell_snapshotAspectRatio")
    fun setSnapshotAspectRatio(cell: HistoryCell, snapshotAspectRatio: HistoryCell.AspectRatio?) {
        if (snapshotAspectRatio == null) {
            return
        }
        cell.snapshotAspectRatio = snapshotAspectRatio
    }

    /**
     * A null aspect ratio leaves the additional snapshot's current ratio in place.
     */
    @JvmStatic
    @BindingAdapter("cell_additionalSnapshotAspectRatio")
    fun setAdditionalSnapshotAspectRatio(cell: HistoryCell, snapshotAspectRatio: HistoryCell.AspectRatio?) {
        if (snapshotAspectRatio == null) {
            return
        }
        cell.additionalSnapshotAspectRatio = snapshotAspectRatio
    }

    /**
     * By default, data binding uses a multi-attribute adapter only when all three attributes
     * appear on the view. Even then, a 0 in any of them returns without change; for example, an
     * icon id with a tint attribute of 0 leaves the snapshot unchanged. The tint and background
     * values are theme attribute ids, not color ids.
     */
    @JvmStatic
    @BindingAdapter("cell_snapshotIcon", "cell_snapshotIconTint", "cell_snapshotIconBackground")
    fun setSnapshotIcon(cell: HistoryCell, @DrawableRes iconRes: Int, @AttrRes iconTintAttr: Int, @AttrRes iconBackgroundColorAttr: Int) {
        if (iconRes == 0 || iconTintAttr == 0 || iconBackgroundColorAttr == 0) {
            return
        }
        cell.setIconicSnapshot(iconRes, iconTintAttr, iconBackgroundColorAttr)
    }

    /**
     * Applies the same all-three rule to the additional snapshot icon.
     */
    @JvmStatic
    @BindingAdapter("cell_additionalSnapshotIcon", "cell_additionalSnapshotIconTint", "cell_additionalSnapshotIconBackground")
    fun setAdditionalSnapshotIcon(cell: HistoryCell, @DrawableRes iconRes: Int, @AttrRes iconTintAttr: Int, @AttrRes iconBackgroundColorAttr: Int) {
        if (iconRes == 0 || iconTintAttr == 0 || iconBackgroundColorAttr == 0) {
            return
        }
        cell.setIconicAdditionalSnapshot(iconRes, iconTintAttr, iconBackgroundColorAttr)
    }

    /**
     * trackListener stores the new listener under the tag id on the view and returns the listener
     * stored before it. Removing that old listener before adding the new one means re-binding
     * replaces the listener rather than stacking another, and a null listener only removes the
     * previous one.
     */
    @JvmStatic
    @BindingAdapter("cell_onCheckedChange")
    fun setOnCheckedChangedListener(cell: HistoryCell, listener: SafeCheckable.OnCheckedChangeListener?) {
        val oldListener = ListenerUtil.trackListener(cell, listener, R.id.safe_databinding_slide_cell_checked_tag_id)
        if (oldListener != null) {
            cell.removeCheckedChangeListener(oldListener)
        }
        if (listener != null) {
            cell.addCheckedChangeListener(listener)
        }
    }

    /**
     * Passes the listener through unchanged, including null.
     */
    @JvmStatic
    @BindingAdapter("cell_onOptionBtnClick")
    fun setOnOptionButtonClickListener(cell: HistoryCell, listener: View.OnClickListener?) {
        cell.setOnOptionButtonClickListener(listener)
    }

}
