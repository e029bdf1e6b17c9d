/*
 * Pairs the error message and type so they can be built into the exception.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class ValidateResidentDirectoryExceptionIntermediate(
    val errorMessage: ValidateResidentDirectoryErrorMessage,
    val errorType: ValidateResidentDirectoryErrorType,
)
