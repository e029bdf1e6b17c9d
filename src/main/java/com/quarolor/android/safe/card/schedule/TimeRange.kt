/*
 * Pairs a start entity with an optional end, both mutable.
 */
package com.quarolor.android.safe.card.schedule

data class TimeRange(var from: RangeEntity, var to: RangeEntity? = null)
