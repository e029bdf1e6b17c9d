/*
 * Turns an OnboardAvcV2ErrorMessage into a throwable that keeps the constant for callers to branch
 * on.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * The Throwable message is the constant name, e.g. FrontTamperDetected, not its serialized string.
 */
class OnboardAvcV2Exception(
    val errorMessage: OnboardAvcV2ErrorMessage,
    cause: Throwable?
) : Throwable(errorMessage.name, cause) {
    // Generate the exception from the intermediate exception
    constructor(intermediate: OnboardAvcV2ExceptionIntermediate, cause: Throwable?) : this(intermediate.errorMessage, cause) {}
}
