/*
 * Provides builder-style helpers that wrap text with a typeface, a click handler or a text
 * appearance. Each helper records the current length, runs the nested block, then spans exactly
 * what the block appended. Calls can be nested, and each one returns the builder so calls can be
 * chained.
 */
package com.quarolor.android.safe.text

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import android.view.View

fun SpannableStringBuilder.font(typeface: Typeface, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = TypefaceSpan(typeface)
    val startIndex = length
    builderAction()
    // The span covers only what builderAction appended, so an empty block leaves a zero-length
    // span. INCLUSIVE_EXCLUSIVE lets text inserted at the start boundary join the span, but not
    // text inserted at the end.
    setSpan(span, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.clickable(onClick: (View) -> Unit, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = object : ClickableSpan() {
        override fun onClick(view: View) {
            onClick.invoke(view)
        }
    }
    val startIndex = length
    builderAction()
    // The click handler runs with the View that received the click.
    setSpan(span, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.appearance(context: Context, appearance: Int, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val span = TextAppearanceSpan(context, appearance)
    val startNewAppearanceSpan = length
    builderAction()
    // The style attributes come from the appearance resource and are resolved against the given
    // context.
    setSpan(span, startNewAppearanceSpan, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
