/*
 * A single shared collector object that accepts nullable WorkInfo values from a flow.
 */
package com.evraren.mobile.sdk.data

import androidx.work.WorkInfo

import kotlinx.coroutines.flow.FlowCollector

object AnswerConditionalOpeningCollector : FlowCollector<WorkInfo?> {
    override suspend fun emit(value: WorkInfo?) {
    }

}
