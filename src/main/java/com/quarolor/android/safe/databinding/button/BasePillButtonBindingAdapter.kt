/*
 * Data binding adapters for BasePillButton: the annotations map plain pill attributes straight to
 * setters, and the static methods handle attributes that need resource lookup, guards or listener
 * wiring. Two-way binding of pill_checked works as a pair: setChecked pushes the model value in,
 * the pill_checkedAttrChanged listener reports changes back, and isChecked reads the new value.
 */
package com.quarolor.android.safe.databinding.button

import android.content.res.Resources

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.databinding.adapters.ListenerUtil
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.google.android.material.button.MaterialButton
import com.quarolor.android.safe.button.pill.BasePillButton
import com.quarolor.android.safe.databinding.R
import com.quarolor.android.safe.databinding.getColorStateListDataBindingCompat
import com.quarolor.android.safe.databinding.getDrawableDataBindingCompat

@BindingMethods(
    BindingMethod(
        type = BasePillButton::class,
        attribute = "pill_icon",
        method = "setIcon",
    ),
    BindingMethod(
        type = BasePillButton::class,
        attribute = "pill_isCheckable",
        method = "setCheckable",
    ),
    BindingMethod(
        type = BasePillButton::class,
        attribute = "pill_disabledClickable",
        method = "setDisabledClickable",
    ),
)
@InverseBindingMethods(
    InverseBindingMethod(
        type = BasePillButton::class,
        attribute = "pill_checked",
        method = "isChecked",
    ),
)
public object BasePillButtonBindingAdapter {

    @JvmStatic
    @BindingAdapter("android:backgroundTint")
    public fun setBackgroundTint(
        button: BasePillButton,
        @ColorRes colorRes: Int,
    ) {
        button.backgroundTintList = button.context.getColorStateListDataBindingCompat(colorRes)
    }

    @JvmStatic
    @BindingAdapter("pill_checked")
    public fun setChecked(
        button: BasePillButton,
        newValue: Boolean,
    ) {
        // Only writes when the value differs, so a value that came from the button itself does not
        // fire checked listeners again and loop back through the inverse binding.
        if (button.isChecked != newValue) {
            button.isChecked = newValue
        }
    }

    @JvmStatic
    @BindingAdapter("pill_checkedAttrChanged")
    public fun setCheckedAttrChangedListener(
        button: BasePillButton,
        attrChanged: InverseBindingListener,
    ) {
        // Every checked change, whether from the user or from setChecked, notifies the binding,
        // which then reads the value through isChecked.
        button.addOnCheckedChangeListener { _, _ ->
            attrChanged.onChange()
        }
    }

    @JvmStatic
    @BindingAdapter("pill_icon")
    public fun setIcon(
        button: BasePillButton,
        @DrawableRes iconRes: Int,
    ) {
        button.icon = button.context.getDrawableDataBindingCompat(iconRes)
    }

    @JvmStatic
    @BindingAdapter("pill_loading")
    public fun setLoading(
        button: BasePillButton,
        isLoading: Boolean,
    ): Unit? {
        // While loading, the icon is replaced by a newly created spinner animation that is started
        // at once; the return is null when the drawable could not be created.
        if (isLoading) {
            val drawable = AnimatedVectorDrawableCompat.create(
                button.context,
                R.drawable.avd_spinner,
            )
            button.icon = drawable
            return drawable?.start()
        } else {
            (button.icon as? AnimatedVectorDrawableCompat)?.stop()
            button.icon = null
            return Unit
        }
    }

    @JvmStatic
    @BindingAdapter("pill_onCheckedChange")
    public fun setOnCheckedChangeListener(
        button: BasePillButton,
        listener: MaterialButton.OnCheckedChangeListener?,
    ) {
        // trackListener stores the new listener under this tag and returns the previous one, which
        // is removed so rebinding does not stack listeners; a null listener just removes the old
        // one.
        ListenerUtil.trackListener(
            button,
            listener,
            R.id.safe_databinding_base_pill_button_checked_tag_id,
        )?.let { oldListener ->
            button.removeOnCheckedChangeListener(oldListener)
        }
        listener?.let {
            button.addOnCheckedChangeListener(it)
        }
    }

    @JvmStatic
    @BindingAdapter("pill_size")
    public fun setSize(
        button: BasePillButton,
        size: Int,
    ) {
        // ID_NULL means no size was given, so the button keeps its current size.
        if (size != Resources.ID_NULL) {
            button.size = size
        }
    }
}
