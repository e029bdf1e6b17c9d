/*
 * Shared contract for button modules that show a settable pagination label.
 */
package com.quarolor.android.safe.button.module

import androidx.annotation.StringRes

interface ButtonModule {
    var paginationLabel: CharSequence?

    fun setPagination(@StringRes paginationLabelRes: Int, vararg args: Any)
}
