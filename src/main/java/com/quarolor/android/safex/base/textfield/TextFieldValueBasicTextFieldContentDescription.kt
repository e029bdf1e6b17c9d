/*
 * Builds a content description for a TextFieldValue field from its caption and supporting text,
 * joined in that order, and sets it only when at least one of them is non-null.
 */
package com.quarolor.android.safex.base.textfield

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class TextFieldValueBasicTextFieldContentDescription(
    private val caption: String?,
    private val supportingText: String?
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver): Unit {
        var it: List<String> = listOfNotNull(
            this@TextFieldValueBasicTextFieldContentDescription.caption,
            this@TextFieldValueBasicTextFieldContentDescription.supportingText
        )
        // If both values are null, contentDescription is never assigned. A caption "Email" with no
        // supporting text gives just "Email", without a separator.
        if (!it.isEmpty()) {
            semantics.contentDescription = it.joinToString(", ")
            Unit
        }
    }
}
