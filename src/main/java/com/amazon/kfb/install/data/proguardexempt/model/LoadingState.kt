/*
 * Tracks whether an operation is loading, succeeded, or failed.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class LoadingState {
    LOADING,
    SUCCESS,
    FAILURE
}
