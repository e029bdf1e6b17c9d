/*
 * Lets any view type be tracked while the TextView to check is passed separately and may be null.
 */
package com.quarolor.safe.report.truncation

import android.view.View
import android.widget.TextView

class TruncationTracker<T : View>(
    reportGenerator: TruncationReportGenerator<T>,
) : BaseTruncationTracker<T>(reportGenerator) {

    fun checkTruncation(
        trackedComponent: T,
        textViewToCheck: TextView?
    ) {
        handleTruncation(trackedComponent, textViewToCheck)
    }
}
