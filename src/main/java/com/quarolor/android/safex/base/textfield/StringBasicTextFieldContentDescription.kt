/*
 * Builds an accessibility content description from a caption and a supporting text, joined in that
 * order, and sets it only when at least one of them is present.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class StringBasicTextFieldContentDescription(
    private val caption: String?,
    private val supportingText: String?
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver): Unit {
        var it: List<String> = listOfNotNull(
            this@StringBasicTextFieldContentDescription.caption,
            this@StringBasicTextFieldContentDescription.supportingText
        )
        // When both values are null the list is empty and contentDescription stays unset. For
        // example, caption "Name" with supportingText "Required" gives "Name, Required".
        if (!it.isEmpty()) {
            semantics.contentDescription = it.joinToString(", ")
            Unit
        }
    }
}
