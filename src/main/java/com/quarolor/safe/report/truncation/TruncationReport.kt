/*
 * Holds the details of one truncation event and renders them either as a flat string map or as
 * multi-line readable text.
 */
package com.quarolor.safe.report.truncation

import java.util.Locale

data class TruncationReport(
    val component: String,
    val screenId: String?,
    val componentId: String,
    val truncatedText: CharSequence,
    val locale: Locale,
    val screenWidthDp: Int,
    val screenHeightDp: Int,
    val accessibilityFontScale: Float
) {
    /**
     * Every value becomes a string, a missing screen id becomes "n/a", and the fixed "id" entry
     * marks the map as a truncation issue.
     */
    fun toMap() = mapOf(
        "id" to "truncation_issue",
        "string" to truncatedText.toString(),
        "lang" to locale.toString(),
        "accessibility" to accessibilityFontScale.toString(),
        "screenW" to screenWidthDp.toString(),
        "screenH" to screenHeightDp.toString(),
        "screen" to (screenId ?: "n/a"),
        "view_id" to componentId,
        "component" to component
    )

    override fun toString() = buildString {
        appendLine("Truncation Report")
        appendLine("Component: $component, id=$componentId")
        // Unlike toMap, a null screen id prints here as "null".
        appendLine("Screen: $screenId")
        appendLine("String itself: '$truncatedText'")
        appendLine("Locale: $locale")
        appendLine("ScreenSize: width=${screenWidthDp}dp, height=${screenHeightDp}dp")
        appendLine("Accessibility FontScale: $accessibilityFontScale")
    }
}
