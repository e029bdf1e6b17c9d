/*
 * Holds one global report callback; until init runs, reports are dropped, and a later init
 * replaces it.
 */
package com.quarolor.safe.report.truncation

object TruncationReportHandler {
    private var reportAction: ((TruncationReport) -> Unit)? = null

    internal val isEnabled get() = reportAction != null

    internal fun handle(report: TruncationReport) {
        reportAction?.invoke(report)
    }

    fun init(reportAction: ((TruncationReport) -> Unit)) {
        this.reportAction = reportAction
    }
}
