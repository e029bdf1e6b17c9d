/*
 * Bundles what one list row shows: its text, an optional subtext string resource and a right-side
 * icon, each with a color. Subtext and icon are null when a state has none.
 */
package com.amazon.kfb.install.activityflows.installationdetails.data

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RightIconCellAttributes(
    val text: CharSequence?,
    @StringRes val subtextResId: Int?,
    @ColorInt val subtextColor: Int?,
    @DrawableRes val rightIcon: Int?,
    @ColorInt val rightIconTint: Int?
)
