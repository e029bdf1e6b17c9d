@file:JvmName("HeaderCellDslKt")

package com.quarolor.android.safe.template.dsl.cell

import com.quarolor.android.safe.header.HeaderView

/**
 * Applies the configuration to the [HeaderView].
 */
fun HeaderCellConfig.applyTo(header: HeaderView) {
    // A null title passes null to setTitleText.
    header.titleText = titleText?.getText(header.context)
}
