package com.quarolor.android.safe.button

import android.content.Context
import android.util.AttributeSet

/**
 * Styled through the given defStyleAttr instead of a fixed style attribute.
 */
class StyledSafeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SafeButton(context, attrs, defStyleAttr)
