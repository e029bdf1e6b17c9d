/*
 * Draws the check drawable as a DescriptionArea icon, so screens share one success mark that takes
 * no parameters.
 */
package com.amazon.kfb.install.activityflows.feedback.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.amazon.kfb.install.R
import com.quarolor.android.safex.base.area.DescriptionArea

@Composable
internal fun renderSuccessIcon() {
    DescriptionArea.Icon(painter = painterResource(R.drawable.check))
}
