/*
 * Pairs an optional drawable resource with an optional tint color resource.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class Icon(@DrawableRes val iconRes: Int?, @ColorRes val tintRes: Int?)
