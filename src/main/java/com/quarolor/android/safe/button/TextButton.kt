package com.quarolor.android.safe.button

import android.content.Context
import android.util.AttributeSet

/**
 * Variant: Default, Emphasis: Text
 */
class TextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SafeButton(context, attrs, R.attr.safeTextButtonStyle)
