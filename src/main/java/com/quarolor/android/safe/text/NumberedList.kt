package com.quarolor.android.safe.text

import android.content.Context

/**
 * Format of the number shown before each list item.
 */
private const val NUMBER_TEXT_TEMPLATE = "%d."

/**
 * Runs builder on a fresh NumberedListBuilder and returns the built text.
 */
fun numberedList(context: Context, builder: NumberedListBuilder.() -> Unit): CharSequence = NumberedListBuilder(context).apply(builder).build()
