/*
 * Reports whether a TextView's text is cut off by an ellipsis, treating marquee and unellipsized
 * views as not cut.
 */
package com.quarolor.safe.core.utils

import android.text.TextUtils
import android.widget.TextView

/**
 * Get ellipsize count of text.
 */
val TextView.ellipsisCount: Int
    get() {
        // Returns the count from the first ellipsized line, not a total over lines; layout must be
        // non-null, which isEllipsized checks first.
        for (i in 0 until layout.lineCount) {
            val lineEllipsisCount = layout.getEllipsisCount(i)
            if (lineEllipsisCount > 0) {
                return lineEllipsisCount
            }
        }
        return 0
    }

/**
 * Check if text is ellipsized.
 */
val TextView.isEllipsized: Boolean
    get() =
        if ((ellipsize == null) || TextUtils.TruncateAt.MARQUEE == ellipsize) {
            false
        } else if (layout == null) {
            false
        } else {
            ellipsisCount > 0
        }
