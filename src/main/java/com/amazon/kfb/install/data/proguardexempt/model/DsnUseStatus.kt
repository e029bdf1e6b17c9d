package com.amazon.kfb.install.data.proguardexempt.model

/**
 * Status of whether a DSN has been previously used locally.
 */
enum class DsnUseStatus {
    USED_AT_CURRENT_JOB, USED_AT_ANOTHER_JOB, NOT_USED_LOCALLY
}
