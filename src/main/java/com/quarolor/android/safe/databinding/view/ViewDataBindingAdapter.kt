package com.quarolor.android.safe.databinding.view

import android.view.View

import androidx.annotation.IdRes
import androidx.databinding.BindingAdapter

/**
 * BindingAdapter for [View]. Associates xml tags with View methods.
 */
object ViewDataBindingAdapter {

    @BindingAdapter("id")
    @JvmStatic
    fun View.setId(@IdRes value: Int?) {
        // A null id leaves the view's current id unchanged.
        value?.let { id = it }
    }
}
