/*
 * Data binding for ScheduleCard, including two-way binding of the toggle's checked state.
 * BindingMethods route plain values to the card's setters. The adapters resolve string and color
 * resource ids, or apply nullable ColorStateLists, which are skipped when null. For
 * card_toggleChecked, setChecked writes model changes into the card, and setListener installs one
 * checked-change callback. That callback first notifies data binding, through the
 * InverseBindingListener, and then the optional user listener. The inverse side reads the value
 * back with isChecked, so the forward write has to avoid echoing unchanged values.
 */
package com.quarolor.android.safe.databinding.card

import android.content.res.ColorStateList
import android.widget.CompoundButton
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.quarolor.android.safe.card.schedule.ScheduleCard
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getStringDataBindingCompat

/**
 * Each entry is used when the bound value already has the setter's parameter type. Int resource
 * ids for names and colors go to the adapters below.
 */
@BindingMethods(
    BindingMethod(
        attribute = "card_scheduleName",
        method = "setScheduleName",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_deviceName",
        method = "setDeviceName",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_modeName",
        method = "setModeName",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_modeTime",
        method = "setModeTime",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_actionName",
        method = "setActionName",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_actionTime",
        method = "setActionTime",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_weekDays",
        method = "setWeekDays",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_toggleVisible",
        method = "setToggleVisible",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_toggleEnabled",
        method = "setToggleEnabled",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_toggleDisabledClickable",
        method = "setToggleDisabledClickable",
        type = ScheduleCard::class
    ),
    BindingMethod(
        attribute = "card_backgroundColor",
        method = "setBackgroundTintList",
        type = ScheduleCard::class
    )
)
/**
 * Makes card_toggleChecked two-way: when the card reports a change through
 * card_toggleCheckedAttrChanged, data binding calls isChecked to read the new value into the
 * model.
 */
@InverseBindingMethods(
    InverseBindingMethod(
        attribute = "card_toggleChecked",
        method = "isChecked",
        type = ScheduleCard::class
    )
)
object ScheduleCardBindingAdapter {

    // The name is resolved with getStringDataBindingCompat, so it is assigned as a String rather
    // than as styled text.
    @JvmStatic
    @BindingAdapter("card_scheduleName")
    fun setScheduleName(card: ScheduleCard, @StringRes valueRes: Int) {
        card.scheduleName = card.context.getStringDataBindingCompat(valueRes)
    }

    // The color resource id is resolved to a ColorStateList through the card's context and applied
    // as the background tint.
    @JvmStatic
    @BindingAdapter("card_backgroundColor")
    fun setBackgroundColor(card: ScheduleCard, @ColorRes color: Int) =
        card.setBackgroundTintList(card.context.getColorStateListDataBindingCompat(color))


    // The attribute is card_scheduleColor, but it sets scheduleNameColor. The Int overload
    // resolves a color resource; the ColorStateList overload below skips null.
    @JvmStatic
    @BindingAdapter("card_scheduleColor")
    fun setScheduleNameColor(card: ScheduleCard, @ColorRes valueRes: Int) {
        card.scheduleNameColor = card.context.getColorStateListDataBindingCompat(valueRes)
    }

    // A null ColorStateList leaves the current scheduleNameColor in place. The other
    // ColorStateList overloads in this object follow the same rule.
    @JvmStatic
    @BindingAdapter("card_scheduleColor")
    fun setScheduleNameColor(card: ScheduleCard, color: ColorStateList?) =
        color?.let { card.scheduleNameColor = it }

    @JvmStatic
    @BindingAdapter("card_deviceName")
    fun setDeviceName(card: ScheduleCard, @StringRes valueRes: Int) {
        card.deviceName = card.context.getStringDataBindingCompat(valueRes)
    }

    // Sets deviceNameColor from a color resource id resolved through the card's context.
    @JvmStatic
    @BindingAdapter("card_deviceColor")
    fun setDeviceNameColor(card: ScheduleCard, @ColorRes valueRes: Int) {
        card.deviceNameColor = card.context.getColorStateListDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_deviceColor")
    fun setDeviceNameColor(card: ScheduleCard, color: ColorStateList?) =
        color?.let { card.deviceNameColor = it }

    @JvmStatic
    @BindingAdapter("card_modeName")
    fun setModeName(card: ScheduleCard, @StringRes valueRes: Int) {
        card.modeName = card.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_modeNameColor")
    fun setModeNameColor(card: ScheduleCard, @ColorRes valueRes: Int) {
        card.modeNameColor = card.context.getColorStateListDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_modeNameColor")
    fun setModeNameColor(card: ScheduleCard, color: ColorStateList?) =
        color?.let { card.modeNameColor = it }

    @JvmStatic
    @BindingAdapter("card_modeTimeColor")
    fun setModeTimeColor(card: ScheduleCard, @ColorRes valueRes: Int) {
        card.modeTimeColor = card.context.getColorStateListDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_modeTimeColor")
    fun setModeTimeColor(card: ScheduleCard, color: ColorStateList?) =
        color?.let { card.modeTimeColor = it }

    @JvmStatic
    @BindingAdapter("card_actionName")
    fun setActionName(card: ScheduleCard, @StringRes valueRes: Int) {
        card.actionName = card.context.getStringDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_actionNameColor")
    fun setActionNameColor(card: ScheduleCard, @ColorRes valueRes: Int) {
        card.actionNameColor = card.context.getColorStateListDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_actionNameColor")
    fun setActionNameColor(card: ScheduleCard, color: ColorStateList?) =
        color?.let { card.actionNameColor = it }

    @JvmStatic
    @BindingAdapter("card_actionTimeColor")
    fun setActionTimeColor(card: ScheduleCard, @ColorRes valueRes: Int) {
        card.actionTimeColor = card.context.getColorStateListDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_actionTimeColor")
    fun setActionTimeColor(card: ScheduleCard, color: ColorStateList?) =
        color?.let { card.actionTimeColor = it }

    // Sets weekDaysColor from a color resource; the overload below accepts a ColorStateList
    // directly and ignores null.
    @JvmStatic
    @BindingAdapter("card_weekDaysColor")
    fun setWeekDaysColor(card: ScheduleCard, @ColorRes valueRes: Int) {
        card.weekDaysColor = card.context.getColorStateListDataBindingCompat(valueRes)
    }

    @JvmStatic
    @BindingAdapter("card_weekDaysColor")
    fun setWeekDaysColor(card: ScheduleCard, color: ColorStateList?) =
        color?.let { card.weekDaysColor = it }

    // Forward half of the card_toggleChecked two-way binding.
    @JvmStatic
    @BindingAdapter("card_toggleChecked")
    fun setChecked(card: ScheduleCard, newValue: Boolean) {
        // Only update when the state actually differs
        if (card.isChecked() != newValue) {
            // Without the comparison, this write would fire the checked-change callback, which
            // triggers attrChanged, which pushes the same value back into the model and rebinds.
            // Skipping equal values ends that cycle. For example, with the card checked, binding
            // true does nothing.
            card.setChecked(newValue)
        }
    }

    // With requireAll = false, either attribute may be missing and arrives as null; the callback
    // is installed in every case.
    @JvmStatic
    @BindingAdapter("card_toggleOnCheckedChange", "card_toggleCheckedAttrChanged", requireAll = false)
    fun setListener(
        card: ScheduleCard,
        listener: CompoundButton.OnCheckedChangeListener?,
        attrChanged: InverseBindingListener?
    ) {
        // attrChanged runs before the user listener, so the model already holds the new value when
        // the listener runs. For example, when the toggle goes from off to on, data binding reads
        // isChecked() as true, then the listener receives isChecked true.
        card.setOnCheckedChangeListener { compoundButton, isChecked ->
            attrChanged?.onChange()
            listener?.onCheckedChanged(compoundButton, isChecked)
        }
    }
}
