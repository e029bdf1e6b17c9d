/*
 * Two-step progress marker; isDone is true only for DONE.
 */
package com.amazon.kfb.install.persistence.install

enum class ProgressStatus {
    PENDING, DONE;

    fun isDone() = this == DONE
}
