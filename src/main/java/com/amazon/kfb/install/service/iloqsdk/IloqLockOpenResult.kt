/*
 * Outcomes of a lock-open attempt. InProgress is the only case that overrides isFinished to false,
 * so a collector can stop waiting at the first result whose isFinished is true.
 */
package com.amazon.kfb.install.service.iloqsdk

sealed interface IloqLockOpenResult {
    val isFinished: Boolean
        get() = true

    data object Successful : IloqLockOpenResult {
        override fun toString(): String {
            return "Successful"
        }
    }

    data object SuccessfulRequiresConfirmation : IloqLockOpenResult {
        override fun toString(): String {
            return "SuccessfulRequiresConfirmation"
        }
    }

    data object InProgress : IloqLockOpenResult {
        override val isFinished = false
        override fun toString(): String {
            return "InProgress"
        }
    }

    data class Failed(
        val reason: String,
        val recoverable: Boolean
    ) : IloqLockOpenResult

    data object Cancelled : IloqLockOpenResult {
        override fun toString(): String {
            return "Cancelled"
        }
    }

    /**
     * Unlike Failed, recoverable defaults to false, so an internal failure counts as unrecoverable
     * unless the caller passes true.
     */
    data class FailedInternal(
        val reason: String,
        val recoverable: Boolean = false
    ) : IloqLockOpenResult
}
