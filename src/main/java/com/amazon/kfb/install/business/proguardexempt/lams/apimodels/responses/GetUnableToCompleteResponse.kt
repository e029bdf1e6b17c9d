/*
 * Carries the UnableToCompleteInfo entries of a response, in list order, as reasonCodeList.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo

data class GetUnableToCompleteResponse(val reasonCodeList: List<UnableToCompleteInfo>)
