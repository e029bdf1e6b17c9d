/*
 * Reports the TextView's whole current text as the truncated text.
 */
package com.quarolor.safe.report.truncation

import android.widget.TextView

class TextViewTruncationReportGenerator : BaseTruncationReportGenerator<TextView>() {

    override fun getTruncatedText(component: TextView) = component.text
}
