/*
 * Holds a non-null list of UnableToCompleteInfo entries, named reasonCodeList.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo

data class GetUnableToCompleteResponse(
    val reasonCodeList: List<UnableToCompleteInfo>
)
