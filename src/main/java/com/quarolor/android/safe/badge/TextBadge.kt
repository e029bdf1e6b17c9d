/*
 * Text badge whose default look comes from the safeTextBadgeStyle theme attribute, on top of
 * BaseBadge.
 */
package com.quarolor.android.safe.badge

import android.content.Context
import android.util.AttributeSet

class TextBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBadge(context, attrs, defStyleAttr = R.attr.safeTextBadgeStyle)
