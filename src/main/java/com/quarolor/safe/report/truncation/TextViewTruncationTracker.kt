/*
 * Checks a TextView for truncation by passing the same view as both the tracked component and the
 * view to check.
 */
package com.quarolor.safe.report.truncation

import android.widget.TextView

class TextViewTruncationTracker(
    reportGenerator: TruncationReportGenerator<TextView>,
) : BaseTruncationTracker<TextView>(reportGenerator) {

    fun checkTruncation(
        trackedComponent: TextView
    ) = handleTruncation(
        trackedComponent = trackedComponent,
        textViewToCheck = trackedComponent
    )
}
