/*
 * Takes the truncated text from the supplied function on every call and ignores the component
 * itself.
 */
package com.quarolor.safe.report.truncation

import android.view.View

class ViewTruncationReportGenerator<in T : View>(
    private val retrieveTruncatedText: () -> CharSequence,
) : BaseTruncationReportGenerator<T>() {

    override fun getTruncatedText(component: T): CharSequence = retrieveTruncatedText.invoke()
}
