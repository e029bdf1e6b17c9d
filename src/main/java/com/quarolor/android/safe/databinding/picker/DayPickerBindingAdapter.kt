/*
 * Connects a DayPicker to data binding: picker_isIndicator goes straight to setIndicator, and
 * picker_daysChecked works as a two-way attribute. The getter reads allChecked, and setDaysChecked
 * writes checked only when the list differs, so a listener-triggered update does not echo back.
 * The listener adapter keeps at most one user listener per picker through a view tag and at most
 * one inverse listener per picker through a weak map. Each rebind removes the previous listener.
 */
package com.quarolor.android.safe.databinding.picker

import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.picker.DayPicker
import java.lang.ref.WeakReference
import java.util.WeakHashMap

@BindingMethods(
    BindingMethod(
        type = DayPicker::class,
        attribute = "picker_isIndicator",
        method = "setIndicator"
    )
)
object DayPickerBindingAdapter {

    /**
     * Holds the inverse listener each picker last received, so a rebind can remove it; weak keys
     * don't keep a picker alive.
     */
    private val inverseListeners =
        WeakHashMap<DayPicker, WeakReference<DayPicker.OnDayCheckedListener>>()

    @JvmStatic
    @InverseBindingAdapter(
        attribute = "picker_daysChecked"
    )
    fun getDaysChecked(dayPicker: DayPicker): List<Int> {
        return dayPicker.allChecked
    }

    @JvmStatic
    @BindingAdapter(
        value = ["picker_onDayCheckedListener", "picker_daysCheckedAttrChanged"],
        requireAll = false
    )
    fun setDayCheckedChangedListener(
        dayPicker: DayPicker,
        daysCheckedListener: DayPicker.OnDayCheckedListener?,
        inverseBindingListener: InverseBindingListener?
    ) {
        if (daysCheckedListener != null) {
            // Stores the new listener under the tag id and returns the one stored before it, or
            // null on the first bind.
            val oldListener = ListenerUtil.trackListener(
                dayPicker,
                daysCheckedListener,
                R.id.safe_databinding_on_day_checked_tag_id
            )
            if (oldListener != null) {
                dayPicker.removeOnDayCheckedListener(oldListener)
            }
            dayPicker.addOnDayCheckedListener(daysCheckedListener)
        }

        if (inverseBindingListener != null) {
            // The callback ignores its arguments and only tells binding to re-read the value
            // through getDaysChecked.
            val inverseListener = dayPicker.addOnDayCheckedListener { _, _, _ ->
                inverseBindingListener.onChange()
            }
            // put returns the previous reference; if that listener is still reachable it is
            // removed, so repeated binds don't stack callbacks.
            inverseListeners.put(dayPicker, WeakReference(inverseListener))?.get()?.let {
                dayPicker.removeOnDayCheckedListener(it)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["picker_daysChecked"])
    fun setDaysChecked(dayPicker: DayPicker, days: List<Int>) {
        // Example: binding pushes [1, 3] while the picker already holds [1, 3], so nothing is
        // written and no listener fires. Order matters to list equality.
        if (days != dayPicker.allChecked) {
            dayPicker.checked = days
        }
    }
}
