package com.amazon.kfb.install.activityflows.vcservice.networkstatus

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/**
 * Span styles for the highlighted parts of the network steps.
 */
object NetworkInfoTextStyles {
    val Emphasised = SpanStyle(fontWeight = FontWeight.Bold)
    val Lozenge = SpanStyle(fontWeight = FontWeight.Bold, background = Color.LightGray)
}

/**
 * [text] with the style of each [highlightMap] entry on the first occurrence of that entry's string.
 */
@Composable
fun annotatedString(text: String, highlightMap: Map<Int, SpanStyle>): AnnotatedString {
    val highlights = highlightMap.mapKeys { stringResource(it.key) }
    return buildAnnotatedString {
        append(text)
        highlights.forEach { (part, style) ->
            val start = text.indexOf(part)
            if (start >= 0) addStyle(style, start, start + part.length)
        }
    }
}
