/*
 * Holds one error constant, which OnboardAvcV2Exception's secondary constructor copies out as its
 * errorMessage.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

data class OnboardAvcV2ExceptionIntermediate(val errorMessage: OnboardAvcV2ErrorMessage)
