package com.quarolor.safe.report.truncation

import android.view.View
import android.widget.TextView
import com.quarolor.safe.core.utils.isEllipsized
import com.quarolor.safe.report.view.hasSensitiveData
import com.quarolor.safe.core.utils.ellipsisCount
import java.util.WeakHashMap

abstract class BaseTruncationTracker<T : View> constructor(
    reportGenerator: TruncationReportGenerator<T>,
) {
    private val reportGenerator: TruncationReportGenerator<T> = reportGenerator

    /**
     * Stores the last reported ellipsis count per view and text pair.
     */
    private val trackedViews: MutableMap<TrackedTextView, Int> = WeakHashMap()

    protected fun handleTruncation(
        trackedComponent: T,
        textViewToCheck: TextView?
    ) = trackedComponent.post {
        if (!TruncationReportHandler.isEnabled) {
            return@post
        }

        // Views flagged as holding sensitive data are never reported.
        if (trackedComponent.hasSensitiveData ||
            textViewToCheck?.hasSensitiveData == true) {
            return@post
        }

        if (textViewToCheck?.isEllipsized == true) {
            val textView = textViewToCheck
            val trackedTextView = TrackedTextView(textView, textView.text)
            val previousEllipsisCount = trackedViews[trackedTextView]
            val ellipsisCount = textView.ellipsisCount
            val ellipsisCountHasChanged = ellipsisCount != previousEllipsisCount
            val hasNotBeenTracked = previousEllipsisCount == null
            // Reports once per view and text, then again only when the ellipsis count changes,
            // e.g. from 3 to 5.
            if (hasNotBeenTracked || ellipsisCountHasChanged) {
                trackedViews[trackedTextView] = textView.ellipsisCount
                TruncationReportHandler.handle(reportGenerator.generate(trackedComponent))
            }
        }
    }
}
