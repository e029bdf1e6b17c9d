/*
 * Declares job-based unlock preparation and clearing, with the current State exposed as a
 * StateFlow.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.data.proguardexempt.model.Job
import kotlinx.coroutines.flow.StateFlow

interface IloqUnlockPreparationRepository {
    fun prepare(job: Job)
    fun clear()
    val status: StateFlow<State>
}
