package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

class ValidateResidentDirectoryException(
    val errorMessage: ValidateResidentDirectoryErrorMessage,
    val errorType: ValidateResidentDirectoryErrorType,
    cause: Throwable?,
) : Throwable(message = errorMessage.name, cause = cause) {
    constructor(e: ValidateResidentDirectoryExceptionIntermediate, cause: Throwable?)
        : this(e.errorMessage, e.errorType, cause)
}
