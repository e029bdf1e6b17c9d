package com.amazon.kfb.install.persistence

enum class ProgressStatus {
    PENDING,
    DONE;

    /**
     * Only DONE counts as done; PENDING returns false.
     */
    val isDone: Boolean
        get() {
            return this == DONE
        }
}
