/*
 * Holds an optional title for a header cell. The titleText overloads overwrite one another, so the
 * last call wins, and build copies the current value.
 */
package com.quarolor.android.safe.template.dsl.cell

import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

class HeaderCellConfig(
    internal val titleText: Text?
) : CellConfig() {

    @HeaderCellDsl
    class Builder {
        private var titleText: Text? = null

        fun titleText(text: CharSequence) = apply {
            this.titleText = rawText(text)
        }

        fun titleText(@StringRes resId: Int) = apply {
            this.titleText = resourceText(resId)
        }

        /**
         * The arguments are spread into resourceText together with the id. The resulting Text is
         * resolved only later, by applyTo with the header's context.
         */
        fun titleText(@StringRes resId: Int, vararg args: Any?) = apply {
            this.titleText = resourceText(
                textRes = resId,
                args = *args
            )
        }

        fun build() = HeaderCellConfig(
            titleText = titleText
        )
    }
}
