/*
 * Names the job progress table and checks whether any access point has finished data collection.
 */
package com.amazon.kfb.install.persistence.proguardexempt

const val JOB_PROGRESS_TABLE_NAME = "job_progress_table"

fun Collection<AccessPointProgress>.isAnyDataCollectionStatusDone(): Boolean {
    if (this.isEmpty()) return false

    return this.any { it.dataCollectionStatus.isDone() }
}
