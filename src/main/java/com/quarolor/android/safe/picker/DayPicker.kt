/*
 * A ConstraintLayout of seven checkboxes, one per weekday, ordered from the default locale's first
 * day of the week and labelled from its weekday names. Days are passed around as Calendar-style
 * values 1 to 7 (the WeekDay constants), and getWeekDay and getDayViewIndex translate between
 * those values and checkbox positions. Changes made outside ignoringListeners, such as user taps,
 * notify the registered listeners, while the programmatic check and uncheck calls and state
 * restoration keep listeners silent. Every change also rebuilds the view's own content
 * description, which summarises the selection.
 */
package com.quarolor.android.safe.picker

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarolor.android.safe.picker.databinding.ViewDayPickerBinding
import com.quarolor.safe.core.time.DaysUtils
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

private const val DAYS_IN_WEEK = 7

class DayPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewDayPickerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Positions 0 to 6 of the on-screen checkboxes; position 0 is the locale's first day of the
     * week, not necessarily Sunday.
     */
    private val dayViews: List<AppCompatCheckBox> by lazy {
        listOf(
            binding.firstDay,
            binding.secondDay,
            binding.thirdDay,
            binding.fourthDay,
            binding.fifthDay,
            binding.sixthDay,
            binding.seventhDay,
        )
    }

    private val firstDayOfWeek by lazy {
        Calendar.getInstance(Locale.getDefault()).firstDayOfWeek
    }

    /**
     * Insertion-ordered set, so a listener added twice is called once per change and callbacks run
     * in registration order.
     */
    private val onDayCheckedListeners = LinkedHashSet<OnDayCheckedListener>()

    private val daysUtils by lazy {
        DaysUtils(resources)
    }

    /**
     * When true, every checkbox is disabled so the picker only displays a selection; setting it
     * does not change which days are checked.
     */
    var isIndicator = false
        set(value) {
            field = value
            dayViews.forEach {
                it.isEnabled = !value
            }
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DayPicker, defStyleAttr, 0).apply {
            isIndicator = getBoolean(R.styleable.DayPicker_isIndicator, false)
            recycle()
        }

        // DateFormatSymbols.weekdays is indexed by the Calendar day constants 1 to 7 with an
        // unused entry at 0, so it can be read directly with a WeekDay value.
        val weekdays = DateFormatSymbols(Locale.getDefault()).weekdays
        dayViews.forEachIndexed { index, checkBox ->
            val weekDay = getWeekDay(index)
            // The label is the uppercased first character of the full name, while the full name
            // becomes the accessibility description.
            checkBox.text = weekdays[weekDay].first().uppercaseChar().toString()
            checkBox.contentDescription = weekdays[weekDay]
            checkBox.setOnCheckedChangeListener { button, isChecked ->
                if (!isInEditMode) {
                    // Posted so the summary is rebuilt after the current batch of changes, for
                    // example after setChecked has cleared and re-checked the boxes, and so reads
                    // the final states.
                    post {
                        contentDescription = buildContentDescription()
                    }
                }
                if (!skipCheckedListeners) {
                    // Iterates over a copy so a listener may add or remove listeners during its
                    // own callback.
                    onDayCheckedListeners.toList().forEach {
                        it.onDayChecked(this, weekDay, isChecked)
                    }
                }
            }
        }

        if (!isInEditMode) {
            contentDescription = buildContentDescription()
        }
    }

    /**
     * Set only by ignoringListeners and read by the checkbox callbacks to suppress listener
     * dispatch.
     */
    private var skipCheckedListeners = false

    private fun buildContentDescription(): String {
        val selected = getAllChecked()
        // Cases are tried in order: no days, all seven, exactly the weekend set, exactly the
        // workday set, and otherwise the full names in the order sortDays gives, separated by
        // single spaces; each result is wrapped in the selected template.
        return when {
            selected.isEmpty() -> appendSelected(R.string.safe_picker_no_days)
            selected.size == DAYS_IN_WEEK -> appendSelected(R.string.safe_picker_all_days)
            selected.toSet() == daysUtils.weekends -> appendSelected(R.string.safe_picker_weekends)
            selected.toSet() == daysUtils.workdays -> appendSelected(R.string.safe_picker_weekdays)
            else -> {
                StringBuilder().apply {
                    daysUtils.sortDays(selected).forEachIndexed { index, day ->
                        append(daysUtils.getFullWeekdayNames()[day])
                        if (index != selected.lastIndex) {
                            append(" ")
                        }
                    }
                }.toString().let { appendSelected(it) }
            }
        }
    }

    interface OnDayCheckedListener {
        fun onDayChecked(picker: DayPicker, @WeekDay day: Int, isChecked: Boolean)
    }

    private fun appendSelected(@StringRes stringRes: Int): String {
        return resources.getString(R.string.safe_picker_template_selected, resources.getString(stringRes))
    }

    private fun appendSelected(string: String): String {
        return resources.getString(R.string.safe_picker_template_selected, string)
    }

    /**
     * Maps a checkbox position to its day: with firstDayOfWeek MONDAY (2), position 0 gives
     * (0+2-1)%7+1 = 2 and position 6 gives (6+1)%7+1 = 1, which is SUNDAY.
     */
    @WeekDay private fun getWeekDay(viewIndex: Int): Int {
        return (viewIndex + firstDayOfWeek - 1) % DAYS_IN_WEEK + 1
    }

    /**
     * Inverse of getWeekDay: with firstDayOfWeek 2, SUNDAY (1) gives -1, which wraps to position
     * 6. It expects a value from 1 to 7, since other values give a position outside the seven
     * views.
     */
    private fun getDayViewIndex(@WeekDay day: Int): Int {
        return (day - firstDayOfWeek).let {
            if (it < 0) {
                it + DAYS_IN_WEEK
            } else {
                it
            }
        }
    }

    /**
     * The checkbox callbacks run synchronously inside action, so they see the flag set and skip
     * listener dispatch.
     */
    private fun ignoringListeners(action: () -> Unit) {
        skipCheckedListeners = true
        action()
        skipCheckedListeners = false
    }

    /**
     * Without this, restoring saved checkbox states would report each restored day to listeners as
     * a fresh change.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        ignoringListeners {
            super.dispatchRestoreInstanceState(container)
        }
    }

    fun addOnDayCheckedListener(listener: OnDayCheckedListener) {
        onDayCheckedListeners.add(listener)
    }

    /**
     * Wraps the lambda and returns the wrapper, which is the handle to pass to
     * removeOnDayCheckedListener later.
     */
    fun addOnDayCheckedListener(listener: (DayPicker, Int, Boolean) -> Unit): OnDayCheckedListener {
        val wrapper = object : OnDayCheckedListener {
            override fun onDayChecked(picker: DayPicker, @WeekDay day: Int, isChecked: Boolean) {
                listener(picker, day, isChecked)
            }
        }
        onDayCheckedListeners.add(wrapper)
        return wrapper
    }

    fun check(@WeekDay day: Int) = ignoringListeners {
        dayViews[getDayViewIndex(day)].isChecked = true
    }

    /**
     * Each day gets its own silent check; days already checked stay checked and no day is
     * unchecked.
     */
    fun check(@WeekDay days: Collection<Int>) {
        days.forEach(::check)
    }

    fun checkAll() = ignoringListeners {
        dayViews.forEach {
            it.isChecked = true
        }
    }

    fun clearOnDayCheckedListeners() {
        onDayCheckedListeners.clear()
    }

    /**
     * Returns day values in on-screen order, starting from the locale's first day, rather than
     * sorted by value.
     */
    @WeekDay fun getAllChecked(): List<Int> {
        return dayViews.filter(AppCompatCheckBox::isChecked)
            .map { getWeekDay(dayViews.indexOf(it)) }
    }

    fun removeOnDayCheckedListener(listener: OnDayCheckedListener) {
        onDayCheckedListeners.remove(listener)
    }

    /**
     * Replaces the selection silently, so no listener hears about the days that were unchecked or
     * checked.
     */
    fun setChecked(@WeekDay day: Int) {
        uncheckAll()
        check(day)
    }

    fun setChecked(@WeekDay days: Collection<Int>) {
        uncheckAll()
        check(days)
    }

    fun uncheck(@WeekDay day: Int) = ignoringListeners {
        dayViews[getDayViewIndex(day)].isChecked = false
    }

    fun uncheckAll() = ignoringListeners {
        dayViews.forEach {
            it.isChecked = false
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE_PARAMETER,
        AnnotationTarget.TYPE
    )

    @IntDef(
        value = [SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY]
    )
    annotation class WeekDay

    companion object {
        const val SUNDAY = 1
        const val MONDAY = 2
        const val TUESDAY = 3
        const val WEDNESDAY = 4
        const val THURSDAY = 5
        const val FRIDAY = 6
        const val SATURDAY = 7
    }
}
