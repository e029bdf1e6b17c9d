/*
 * Pairs an optional string resource with a color resource, which defaults to safe_content_base.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.amazon.kfb.install.R

data class Text(@StringRes val textRes: Int?, @ColorRes val colorRes: Int? = R.color.safe_content_base)
