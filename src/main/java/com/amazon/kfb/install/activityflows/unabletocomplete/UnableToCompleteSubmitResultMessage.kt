/*
 * Lists the two submission outcomes the unable to complete screen reacts to.
 */
package com.amazon.kfb.install.activityflows.unabletocomplete

enum class UnableToCompleteSubmitResultMessage {
    SUBMIT_COMPLETE,
    SUBMIT_FAILED
}
