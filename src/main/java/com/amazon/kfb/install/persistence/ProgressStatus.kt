/*
 * Two-state progress flag; isDone is true only for DONE.
 */
package com.amazon.kfb.install.persistence

enum class ProgressStatus {
    PENDING,
    DONE;

    fun isDone(): Boolean = this == DONE
}
