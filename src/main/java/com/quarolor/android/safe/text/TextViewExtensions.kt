/*
 * Turns off underlining on every clickable range of a TextView's text by rebuilding the text with
 * extra spans and assigning it back. Empty or null text is left unchanged.
 */
package com.quarolor.android.safe.text

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

fun TextView.removeLinksUnderline() {
        if (text.isNullOrEmpty()) return
        val spanned = SpannableString(text)
        val urls = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
        for (url in urls) {
            // Each added span matches a clickable span's range and clears isUnderlineText after
            // the default underline setting.
            spanned.setSpan(object : UnderlineSpan() {

                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.isUnderlineText = false
                }
            }, spanned.getSpanStart(url), spanned.getSpanEnd(url), 0)
        }
        // The spans were added to a new copy, so the text must be reassigned for the view to show
        // them.
        text = spanned
    }
