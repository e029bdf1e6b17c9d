/*
 * Models one end of a schedule range as either display text or a point in time. Each variant keeps
 * its value private and exposes it only through toHumanReadable, so callers supply the formatter.
 */
package com.quarolor.android.safe.card.schedule

import androidx.annotation.StringRes
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText
import java.util.Date

sealed class RangeEntity {
    class Text private constructor(private val text: com.quarolor.safe.core.common.Text) : RangeEntity() {
        constructor(text: String) : this(rawText(text))
        constructor(@StringRes text: Int) : this(resourceText(text))
        constructor(@StringRes text: Int, vararg args: Any) : this(resourceText(text, *args))

        /**
         * Equality and hash depend only on the wrapped Text, so the same Text gives equal
         * entities.
         */
        override fun equals(other: Any?) = other is Text && text == other.text

        override fun hashCode() = text.hashCode()

        internal fun toHumanReadable(format: (com.quarolor.safe.core.common.Text) -> String) = format(text)
    }

    data class Time(private val time: Date) : RangeEntity() {
        internal fun toHumanReadable(format: (Date) -> String) = format(time)
    }
}
