/*
 * Binds loading_ attributes onto a LoadingBar. Progress and title map to its setters. A string
 * resource id for loading_title is resolved to text through the view's context, and loading_max
 * writes straight to the inner progressBar's max.
 */
package com.quarolor.android.safe.databinding.loading

import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.quarolor.android.safe.databinding.getTextDataBindingCompat
import com.quarolor.android.safe.loading.LoadingBar

@BindingMethods(
    BindingMethod(type = LoadingBar::class, attribute = "loading_progress", method = "setProgress"),
    BindingMethod(type = LoadingBar::class, attribute = "loading_title", method = "setTitle")
)
internal object LoadingBarBindingAdapter {

    @BindingAdapter(value = ["loading_title"])
    @JvmStatic
    fun setTitle(view: LoadingBar, @StringRes valueRes: Int) {
        view.title = view.context.getTextDataBindingCompat(valueRes)
    }

    @BindingAdapter(value = ["loading_max"])
    @JvmStatic
    fun setMax(view: LoadingBar, max: Int) {
        // There is no guard here: any Int, including 0 or a negative value, is passed through.
        view.progressBar.max = max
    }
}
