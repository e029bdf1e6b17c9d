package com.amazon.kfb.install.persistence.install

/**
 * Where this dsn can be found in [JobProgress]
 */
enum class DsnUseStatus {
    USED_AT_CURRENT_JOB,
    /**
     * Checked after the current job, so a DSN found in both reports the current job.
     */
    USED_AT_ANOTHER_JOB,
    NOT_USED_LOCALLY
}
