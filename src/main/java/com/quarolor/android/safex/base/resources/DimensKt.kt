package com.quarolor.android.safex.base.resources

import androidx.compose.ui.unit.dp

/** The minimum width, in device-independent-pixels (dp), for large screen size devices, such as tablets. */
const val TabletMinWidthDp: Int = 600

/** The maximum width, in device-independent-pixels (dp), for the content. */
val SafeXContentMaxWidth = 512.dp

/** The maximum width, in device-independent-pixels (dp), for a badge. */
val BadgeMaxWidth = 120.dp
