/*
 * A card view that shows a schedule's name, device, mode and action labels, optional time ranges,
 * week days and a toggle switch, all held in an inflated binding. Most public properties keep no
 * state of their own and read and write the child views directly. weekDays, actionTime and
 * modeTime store a backing field and render it into their text view. XML attributes are applied
 * once in init, and only attributes that are actually set replace the layout's defaults. One
 * rounded shape is shared by the shadow config, and onMeasure caps the width at a dimension
 * resource.
 */
package com.quarolor.android.safe.card.schedule

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.ConfigurationCompat
import androidx.core.view.isVisible
import com.quarolor.android.safe.card.R
import com.quarolor.android.safe.card.ViewTextDelegate
import com.quarolor.android.safe.card.databinding.SafeCardScheduleCardBinding
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.PathProvider
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.safe.core.utils.getDimensionFromAttributes
import java.text.DateFormat

class ScheduleCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.safeScheduleCardStyle
) : ConstraintLayout(
    context,
    attrs,
    R.attr.safeScheduleCardStyle
),
    Shadowable {
    /**
     * Passing this as the parent attaches the inflated views to the card. Property initializers
     * run in declaration order before the init block, so the setters called in init already find
     * the views.
     */
    private val binding = SafeCardScheduleCardBinding.inflate(LayoutInflater.from(context), this)

    // Same corner radius for all four corners
    private val shapeAppearance: PathProvider = ShapeAppearance.RoundCorner(
        context.getDimensionFromAttributes(R.attr.safeMediumCorner).let { arrayOf(it, it, it, it) }
    )
    /**
     * Reuses shapeAppearance, so the shadow outline follows the same rounded corners. That
     * property must stay declared above this one, or it would still be null when this initializer
     * runs.
     */
    override val shadowConfig: ShadowConfig = ShadowConfig(
        resources.getDimensionPixelSize(R.dimen.raised_shadow_radius),
        0,
        resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset),
        shapeAppearance
    )

    /**
     * The lambda returns the target TextView, and ViewTextDelegate reads and writes text through
     * it.
     */
    var scheduleName by ViewTextDelegate({ binding.tvScheduleName })

    var deviceName by ViewTextDelegate({ binding.tvDeviceName })

    var modeName by ViewTextDelegate({ binding.tvModeName })

    var actionName by ViewTextDelegate({ binding.tvActionName })

    /**
     * The value is kept in the field and rendered right away. In edit mode setDays skips
     * rendering, so the field changes but the text does not.
     */
    var weekDays: Collection<Int> = emptySet()
        set(value) {
            field = value
            binding.tvDays.setDays(value)
        }

    private val maximumWidth = resources.getDimensionPixelSize(R.dimen.safe_icon_outline_card_max_width)

    /**
     * Built on first use with the first locale of the configuration at that moment. Later locale
     * changes do not affect this instance's formatter.
     */
    private val formatter: DateFormat by lazy {
        DateFormat.getTimeInstance(DateFormat.SHORT, ConfigurationCompat.getLocales(resources.configuration).get(0))
    }

    /**
     * These color properties only forward to the child views. Values set from XML, from the
     * setters below and from here all end up in the same place.
     */
    var actionNameColor: ColorStateList?
        get() = binding.tvActionName.textColors
        set(value) = binding.tvActionName.setTextColor(value)

    var actionTimeColor: ColorStateList?
        get() = binding.tvActionTime.textColors
        set(value) = binding.tvActionTime.setTextColor(value)

    var deviceNameColor: ColorStateList?
        get() = binding.tvDeviceName.textColors
        set(value) = binding.tvDeviceName.setTextColor(value)

    var modeNameColor: ColorStateList?
        get() = binding.tvModeName.textColors
        set(value) = binding.tvModeName.setTextColor(value)

    var modeTimeColor: ColorStateList?
        get() = binding.tvModeTime.textColors
        set(value) = binding.tvModeTime.setTextColor(value)

    var scheduleNameColor: ColorStateList?
        get() = binding.tvScheduleName.textColors
        set(value) = binding.tvScheduleName.setTextColor(value)

    var weekDaysColor: ColorStateList?
        get() = binding.tvDays.textColors
        set(value) = binding.tvDays.setTextColor(value)

    /**
     * Null hides the view but leaves its old text. A non-null value shows the view and formats it.
     * For example, a range with a from value and a null to value displays only the from string.
     */
    var actionTime: TimeRange? = null
        set(value) {
            field = value
            binding.tvActionTime.isVisible = value != null
            value?.let { binding.tvActionTime.setTimeRange(it) }
        }
    var modeTime: TimeRange? = null
        set(value) {
            field = value
            binding.tvModeTime.isVisible = value != null
            value?.let { binding.tvModeTime.setTimeRange(it) }
        }
    /**
     * Writes go through setCheckedSilently. Assigning from XML in init takes the same path.
     */
    var isChecked: Boolean
        get() = binding.scheduleToggle.isChecked
        set(value) = binding.scheduleToggle.setCheckedSilently(value)

    var isToggleDisabledClickable: Boolean
        get() = binding.scheduleToggle.isDisabledClickable
        set(value) {
            binding.scheduleToggle.isDisabledClickable = value
        }

    var isToggleEnabled: Boolean
        get() = binding.scheduleToggle.isEnabled
        set(value) = binding.scheduleToggle.setEnabled(value)

    var isToggleVisible: Boolean
        get() = binding.scheduleToggle.isVisible
        set(value) {
            binding.scheduleToggle.isVisible = value
        }

    /**
     * Both public setOnCheckedChangeListener overloads route through this setter, which hands the
     * listener straight to the toggle.
     */
    private var onCheckedChangedListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            binding.scheduleToggle.setOnCheckedChangeListener(value)
        }

    init {
        // Uses defStyleAttr with no default style resource. The array must stay open until every
        // attribute below is read and is recycled at the end of init.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ScheduleCard,
            defStyleAttr,
            0
        )

        // ifPresent skips missing attributes, so an unset attribute keeps whatever the layout or
        // style already gave the view.
        a.ifPresent(R.styleable.ScheduleCard_card_scheduleName) {
            scheduleName = a.getString(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_deviceName) {
            deviceName = a.getString(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_modeName) {
            modeName = a.getString(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_actionName) {
            actionName = a.getString(it)
        }

        // The getBoolean default only matters if the attribute exists but is not a boolean,
        // because hasValue has already been checked.
        a.ifPresent(R.styleable.ScheduleCard_card_toggleChecked) {
            isChecked = a.getBoolean(it, false)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_toggleEnabled) {
            isToggleEnabled = a.getBoolean(it, true)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_toggleVisible) {
            isToggleVisible = a.getBoolean(it, true)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_toggleDisabledClickable) {
            isToggleDisabledClickable = a.getBoolean(it, false)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_scheduleColor) {
            scheduleNameColor = a.getColorStateList(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_deviceColor) {
            deviceNameColor = a.getColorStateList(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_modeNameColor) {
            modeNameColor = a.getColorStateList(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_modeTimeColor) {
            modeTimeColor = a.getColorStateList(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_actionNameColor) {
            actionNameColor = a.getColorStateList(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_actionTimeColor) {
            actionTimeColor = a.getColorStateList(it)
        }

        a.ifPresent(R.styleable.ScheduleCard_card_weekDaysColor) {
            weekDaysColor = a.getColorStateList(it)
        }

        // Tints this card's own background rather than a child view.
        a.ifPresent(R.styleable.ScheduleCard_card_backgroundColor) {
            backgroundTintList = a.getColorStateList(it)
        }

        // Recycle only after the last read, because the TypedArray must not be used afterwards.
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Despite the name, this is the size part of the spec, not the mode.
        val inputWidthMode = View.MeasureSpec.getSize(widthMeasureSpec)
        // The original mode is kept. For example, AT_MOST 1200 with a maximum of 800 becomes
        // AT_MOST 800. An UNSPECIFIED spec of size 0 passes through unchanged.
        if (inputWidthMode > maximumWidth) {
            super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(
                    maximumWidth,
                    View.MeasureSpec.getMode(widthMeasureSpec)
                ),
                heightMeasureSpec
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun toggle() {
        // Goes through the toggle's toggleSilently, like the isChecked setter goes through
        // setCheckedSilently.
        binding.scheduleToggle.toggleSilently()
    }

    fun setActionName(@StringRes nameRes: Int) {
        // getText keeps any styling spans in the string resource, which getString would drop.
        actionName = resources.getText(nameRes)
    }

    fun setActionNameColor(@ColorRes colorRes: Int) {
        // AppCompatResources resolves the resource as a ColorStateList, so a selector resource
        // keeps its per-state colors.
        actionNameColor = AppCompatResources.getColorStateList(context, colorRes)
    }

    fun setActionTimeColor(@ColorRes colorRes: Int) {
        actionTimeColor = AppCompatResources.getColorStateList(context, colorRes)
    }

    /**
     * Sets the device name text to the device name text [TextView].
     *
     * @param nameRes The resource id of the device name.
     */
    fun setDeviceName(@StringRes nameRes: Int) {
        deviceName = resources.getText(nameRes)
    }

    fun setDeviceNameColor(@ColorRes colorRes: Int) {
        deviceNameColor = AppCompatResources.getColorStateList(context, colorRes)
    }

    fun setModeName(@StringRes nameRes: Int) {
        modeName = resources.getText(nameRes)
    }

    fun setModeNameColor(@ColorRes colorRes: Int) {
        modeNameColor = AppCompatResources.getColorStateList(context, colorRes)
    }

    fun setModeTimeColor(@ColorRes colorRes: Int) {
        modeTimeColor = AppCompatResources.getColorStateList(context, colorRes)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Passing null clears the toggle's listener.
        onCheckedChangedListener = listener
    }

    fun setOnCheckedChangeListener(listener: ((compoundButton: CompoundButton, isChecked: Boolean) -> Unit)?) {
        // Wraps the Kotlin function in the Java listener interface. A null function stays null and
        // clears the listener.
        onCheckedChangedListener = listener?.let { CompoundButton.OnCheckedChangeListener { compoundButton, isChecked -> it(compoundButton, isChecked) } }
    }

    fun setScheduleName(@StringRes nameRes: Int) {
        scheduleName = resources.getText(nameRes)
    }

    fun setScheduleNameColor(@ColorRes colorRes: Int) {
        scheduleNameColor = AppCompatResources.getColorStateList(context, colorRes)
    }

    fun setWeekDaysColor(@ColorRes colorRes: Int) {
        weekDaysColor = AppCompatResources.getColorStateList(context, colorRes)
    }

    /**
     * takeIf gives back the array only when the attribute has a value. In that case function
     * receives the same resId, and otherwise nothing runs.
     */
    private fun TypedArray.ifPresent(@StyleableRes resId: Int, function: (Int) -> Unit) = takeIf { it.hasValue(resId) }?.let { function(resId) }

    /**
     * WeekDayDelegate returns a pair of styled text and an accessibility description, and both are
     * applied. The days are copied to a List first.
     */
    private fun TextView.setDays(days: Collection<Int>) {
        if (!isInEditMode) {
            val (styledString, contentDescription) = WeekDayDelegate.getHumanReadableDays(resources, days.toList())
            text = styledString
            setContentDescription(contentDescription)
        }
    }

    /**
     * With both ends, the string resource template joins the from and to strings. When to is null,
     * only the from string is shown.
     */
    private fun TextView.setTimeRange(timeRange: TimeRange) {
        val fromStr = timeRange.from.toHumanReadable()
        val toStr = timeRange.to?.toHumanReadable()
        text = if (toStr != null) {
            resources.getString(R.string.safe_card_schedule_time_range_template, fromStr, toStr)
        } else {
            fromStr
        }
    }

    /**
     * As a when expression with no else branch, this must cover every RangeEntity subtype. Text
     * entries resolve through the context, and Time entries go through the lazily created
     * formatter.
     */
    private fun RangeEntity.toHumanReadable(): String = when (this) {
        is RangeEntity.Text -> toHumanReadable { it.getText(context).toString() }
        is RangeEntity.Time -> toHumanReadable(formatter::format)
    }
}
