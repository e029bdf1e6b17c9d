/*
 * Holds the text, progress and overlap flag shown on a loading bar, built through a small DSL
 * builder.
 */
package com.quarolor.android.safe.template.dsl

import android.annotation.SuppressLint

import androidx.annotation.IntRange
import androidx.annotation.StringRes

import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

class LoadingBarConfig private constructor(
    internal val text: Text?,
    internal val progress: Int,
    internal val isMediaOverlapped: Boolean,
) {
    @LoadingBarDsl
    class Builder {
        private var text: Text? = null
        private var progress: Int = 0
        /**
         * Unlike the other fields, this is a public property that is set by assignment rather than
         * by a chained call.
         */
        var isMediaOverlapped: Boolean = false

        /**
         * The three text overloads share one field, so the last call wins; if none is called, text
         * stays null.
         */
        fun text(text: CharSequence) = apply { this.text = rawText(text) }
        fun text(@StringRes resId: Int) = apply { this.text = resourceText(resId) }
        fun text(@StringRes resId: Int, vararg args: Any?) =
            apply { this.text = resourceText(resId, *args) }

        fun progress(@IntRange(0, 100) progress: Int) = apply { this.progress = progress }

        @SuppressLint("SyntheticAccessor")
        fun build(): LoadingBarConfig =
            LoadingBarConfig(
                text = text,
                progress = progress,
                isMediaOverlapped = isMediaOverlapped,
            )
    }
}
