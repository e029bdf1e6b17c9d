/*
 * Gets WorkManager's work info for the given id as live data, converts it to a flow and collects
 * each update with AnswerConditionalOpeningCollector.
 */
package com.evraren.mobile.sdk.data

import android.content.Context

import androidx.work.WorkManager

import com.evraren.mobile.sdk.lifecycle.asFlow

import java.util.UUID

class AnswerConditionalOpeningBlock(
    private val context: Context,
    private val id:UUID
) {
    suspend operator fun invoke() = with(WorkManager.getInstance(context)) {
        getWorkInfoByIdLiveData(id).asFlow().collect(AnswerConditionalOpeningCollector)
    }
}
