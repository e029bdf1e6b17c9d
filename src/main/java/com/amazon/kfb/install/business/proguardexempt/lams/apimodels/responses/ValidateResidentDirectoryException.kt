/*
 * Turns the parsed validation error fields into a throwable whose message is the error constant's
 * name, not its wire string.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

class ValidateResidentDirectoryException(
    val errorMessage: ValidateResidentDirectoryErrorMessage,
    val errorType: ValidateResidentDirectoryErrorType,
    cause: Throwable?,
) : Throwable(message = errorMessage.name, cause = cause) {
    /**
     * Lets a parsed intermediate object be thrown directly.
     */
    constructor(intermediate: ValidateResidentDirectoryExceptionIntermediate, cause: Throwable?)
        : this(intermediate.errorMessage, intermediate.errorType, cause)
}
