/*
 * Turns a component of the given type into a TruncationReport.
 */
package com.quarolor.safe.report.truncation

interface TruncationReportGenerator<in Component> {
    fun generate(component: Component): TruncationReport
}
