/*
 * Binds SliderCell attributes for Data Binding. The BindingMethods table sends plain values to the
 * cell's setters, and the adapters below add resource-id overloads resolved through the cell's
 * context. The InverseBindingMethods make getProgress and isChecked the read side of
 * cell_sliderProgress and cell_checked. Two-way progress works through setListener, which installs
 * a SeekBar listener on cell.slider that fires cell_sliderProgressAttrChanged, while
 * setSliderProgress skips writes equal to the current value. Checked state follows the same
 * pattern with setChecked and a SafeCheckable listener for cell_checkedAttrChanged.
 */
package com.quarolor.android.safe.databinding.cell

import android.view.View
import android.widget.SeekBar
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.databinding.adapters.ListenerUtil
import com.quarolor.android.safe.cell.SafeCheckable
import com.quarolor.android.safe.cell.SliderCell
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat
import com.quarolor.android.safe.databinding.getTextDataBindingCompat

@Suppress("UNUSED")
@BindingMethods(
    value = [
        BindingMethod(type = SliderCell::class, attribute = "cell_label", method = "setLabel"),
        BindingMethod(type = SliderCell::class, attribute = "cell_subText", method = "setSubText"),
        BindingMethod(type = SliderCell::class, attribute = "cell_subTextColor", method = "setSubTextColor"),
        BindingMethod(type = SliderCell::class, attribute = "cell_minText", method = "setMinText"),
        BindingMethod(type = SliderCell::class, attribute = "cell_maxText", method = "setMaxText"),
        BindingMethod(type = SliderCell::class, attribute = "cell_labelIcon", method = "setLabelIcon"),
        BindingMethod(type = SliderCell::class, attribute = "cell_labelIconTint", method = "setLabelIconTint"),
        BindingMethod(type = SliderCell::class, attribute = "cell_sliderIconSize", method = "setIconSize"),
        BindingMethod(type = SliderCell::class, attribute = "cell_sliderIconStart", method = "setSliderIconStart"),
        BindingMethod(type = SliderCell::class, attribute = "cell_sliderIconStartTint", method = "setSliderIconStartTint"),
        BindingMethod(type = SliderCell::class, attribute = "cell_sliderIconEnd", method = "setSliderIconEnd"),
        BindingMethod(type = SliderCell::class, attribute = "cell_sliderIconEndTint", method = "setSliderIconEndTint"),
        BindingMethod(type = SliderCell::class, attribute = "cell_sliderEndText", method = "setSliderEndText"),
        BindingMethod(type = SliderCell::class, attribute = "cell_sliderMax", method = "setMax"),
        BindingMethod(type = SliderCell::class, attribute = "cell_discreteStepsEnabled", method = "setDiscreteStepsEnabled"),
        BindingMethod(type = SliderCell::class, attribute = "cell_defaultPosition", method = "setDefaultPosition"),
        BindingMethod(type = SliderCell::class, attribute = "cell_checkable", method = "setCheckable"),
    ]
)
/**
 * With these entries the binding reads progress through getProgress and the checked state through
 * isChecked whenever the matching AttrChanged listener fires, so no InverseBindingAdapter
 * functions are written for them.
 */
@InverseBindingMethods(
    value = [
        InverseBindingMethod(type = SliderCell::class, attribute = "cell_sliderProgress", method = "getProgress"),
        InverseBindingMethod(type = SliderCell::class, attribute = "cell_checked", method = "isChecked"),
    ]
)
object SliderCellBindingAdapter {

    // Int overload of cell_label, alongside the BindingMethod entry that takes non-Int values. The
    // string resource is resolved with getTextDataBindingCompat.
    @BindingAdapter("cell_label")
    @JvmStatic
    fun setText(
        cell: SliderCell,
        @StringRes valueRes: Int
    ) {
        cell.label = cell.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("cell_subText")
    @JvmStatic
    fun setSubText(
        cell: SliderCell,
        @StringRes valueRes: Int
    ) {
        cell.subText = cell.context.getTextDataBindingCompat(valueRes)
    }

    // The color resource is turned into a ColorStateList through the cell's context before it is
    // assigned to subTextColor. The icon tint adapters below work the same way.
    @BindingAdapter("cell_subTextColor")
    @JvmStatic
    fun setSubTextColor(
        cell: SliderCell,
        @ColorRes colorRes: Int
    ) {
        cell.subTextColor = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    @BindingAdapter("cell_minText")
    @JvmStatic
    fun setMinText(
        cell: SliderCell,
        @StringRes valueRes: Int
    ) {
        cell.minText = cell.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("cell_maxText")
    @JvmStatic
    fun setMaxText(
        cell: SliderCell,
        @StringRes valueRes: Int
    ) {
        cell.maxText = cell.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter("cell_labelIcon")
    @JvmStatic
    fun setLabelIcon(
        cell: SliderCell,
        @DrawableRes iconRes: Int
    ) {
        cell.labelIcon = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @BindingAdapter("cell_labelIconTint")
    @JvmStatic
    fun setLabelIconTint(
        cell: SliderCell,
        @ColorRes colorRes: Int
    ) {
        cell.labelIconTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    // A null mode is ignored, so the cell keeps its current checkMode.
    @BindingAdapter("cell_checkMode")
    @JvmStatic
    fun setCheckMode(cell: SliderCell, checkMode: SafeCheckable.CheckMode?) {
        if (checkMode != null) {
            cell.checkMode = checkMode
        }
    }

    @BindingAdapter("cell_sliderProgress")
    @JvmStatic
    fun setSliderProgress(cell: SliderCell, progress: Int) {
        // The value is written only when it differs, so a progress value echoed back from the
        // inverse binding does not reassign cell.progress.
        if (progress != cell.progress) {
            cell.progress = progress
        }
    }

    @BindingAdapter("cell_sliderEnabled")
    @JvmStatic
    fun setSliderEnabled(cell: SliderCell, enabled: Boolean) {
        // This enables or disables only the inner slider view, and the cell's own enabled state is
        // not touched here.
        cell.slider.isEnabled = enabled
    }

    @BindingAdapter(
        "cell_onProgressChange",
        "cell_onStartTrackingTouch",
        "cell_onStopTrackingTouch",
        "cell_sliderProgressAttrChanged",
        requireAll = false
    )
    @JvmStatic
    fun setListener(
        cell: SliderCell,
        progressChanged: OnProgressChanged?,
        onStart: OnStartTrackingTouch?,
        onStop: OnStopTrackingTouch?,
        attrChanged: InverseBindingListener?
    ) {
        // A SeekBar holds one such listener, so each call replaces the one set before. Callbacks
        // whose attributes were left out are null and are skipped.
        cell.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressChanged?.onProgressChanged(seekBar, progress, fromUser)
                // The inverse listener runs after the layout's callback on every progress change,
                // whether fromUser is true or false, so programmatic changes also flow back to the
                // bound value.
                attrChanged?.onChange()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                onStart?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onStop?.onStopTrackingTouch(seekBar)
            }
        })
    }

    // A null count leaves the cell's levelsCount unchanged, and any non-null value is passed on as
    // given.
    @BindingAdapter("cell_levelsCount")
    @JvmStatic
    fun setSliderLevelsCount(cell: SliderCell, levelsCount: Int?) {
        if (levelsCount != null) {
            cell.levelsCount = levelsCount
        }
    }

    // A null list is ignored, and otherwise the list reaches the cell unchanged through
    // setLevelTexts.
    @BindingAdapter("cell_levelTexts")
    @JvmStatic
    fun setSliderLevelTextx(cell: SliderCell, texts: List<String>?) {
        if (texts == null) {
            return
        }
        cell.setLevelTexts(texts)
    }

    @BindingAdapter("cell_sliderIconStart")
    @JvmStatic
    fun setSliderIconStart(cell: SliderCell, @DrawableRes iconRes: Int) {
        cell.sliderIconStart = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @BindingAdapter("cell_sliderIconStartTint")
    @JvmStatic
    fun setIconStartTint(cell: SliderCell, @ColorRes colorRes: Int) {
        cell.sliderIconStartTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    @BindingAdapter("cell_sliderIconEnd")
    @JvmStatic
    fun setSliderIconEnd(cell: SliderCell, @DrawableRes iconRes: Int) {
        cell.sliderIconEnd = cell.context.getDrawableDataBindingCompat(iconRes)
    }

    @BindingAdapter("cell_sliderIconEndTint")
    @JvmStatic
    fun setIconEndTint(cell: SliderCell, @ColorRes colorRes: Int) {
        cell.sliderIconEndTint = cell.context.getColorStateListDataBindingCompat(colorRes)
    }

    @BindingAdapter("cell_sliderEndText")
    @JvmStatic
    fun setSliderEndText(cell: SliderCell, @StringRes valueRes: Int) {
        cell.sliderEndText = cell.context.getTextDataBindingCompat(valueRes)
    }

    // A null provider leaves whatever provider the cell already has in place.
    @BindingAdapter("cell_accessibilityTextProvider")
    @JvmStatic
    fun setAccessibilityTextProvider(cell: SliderCell, provider: ((Int) -> String)?) {
        if (provider == null) return
        cell.setAccessibilityTextProvider(provider)
    }

    // region CheckableCell logic
    @BindingAdapter("cell_checked")
    @JvmName(name = "setChecked")
    @JvmStatic
    fun setChecked(cell: SliderCell, newValue: Boolean) {
        // As with progress, isChecked is assigned only when the value differs, so the binding's
        // echo of the inverse value does not reassign it.
        if (cell.isChecked != newValue) {
            cell.isChecked = newValue
        }
    }

    @BindingAdapter("cell_checkedAttrChanged")
    @JvmStatic
    fun setListener(cell: SliderCell, listener: InverseBindingListener) {
        val checkedListener = object : SafeCheckable.OnCheckedChangeListener {
            override fun onCheckedChanged(view: View, checked: Boolean, fromUser: Boolean) {
                listener.onChange()
            }
        }

        cell.addCheckedChangeListener(checkedListener)
    }

    @BindingAdapter("cell_onCheckedChange")
    @JvmStatic
    fun setOnCheckedChangedListener(cell: SliderCell, listener: SafeCheckable.OnCheckedChangeListener?) {
        // trackListener swaps the listener stored under the tag and returns the old one, which is
        // removed before the new one is added. Binding null therefore only removes the previous
        // listener.
        val oldValue =
            ListenerUtil.trackListener(cell, listener, R.id.safe_databinding_slide_cell_checked_tag_id)
        if (oldValue != null) {
            cell.removeCheckedChangeListener(oldValue)
        }
        if (listener != null) {
            cell.addCheckedChangeListener(listener)
        }
    }
    // endregion

    interface OnProgressChanged {
        /**
         * Single-method interfaces let a layout bind a lambda for just one SeekBar callback, and
         * setListener passes the SeekBar and arguments through unchanged.
         */
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean)
    }

    interface OnStartTrackingTouch {
        fun onStartTrackingTouch(seekBar: SeekBar)
    }

    interface OnStopTrackingTouch {
        fun onStopTrackingTouch(seekBar: SeekBar)
    }
}
