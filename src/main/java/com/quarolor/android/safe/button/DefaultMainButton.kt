/*
 * Button styled through the theme attribute safeDefaultMainButtonStyle, with all its behavior
 * coming from SafeButton.
 */
package com.quarolor.android.safe.button

import android.content.Context
import android.util.AttributeSet

class DefaultMainButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SafeButton(context, attrs, R.attr.safeDefaultMainButtonStyle)
