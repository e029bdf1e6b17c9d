package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.data.proguardexempt.model.Job
import kotlinx.coroutines.flow.Flow

interface IloqUnlockPreparationRepository {
    fun prepare(job: Job)
    fun clear()
    /**
     * Star-projected, so callers must cast emitted values; this interface fixes no element type.
     */
    fun getStatus(): Flow<*>
}
