package com.evraren.mobile.sdk.data.network.response.credential

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A data class that represents conditional lock opening question.
 * @property orderNumber A preconditions list order
 * @property precondition A question that should be answered to allow lock opening
 */
@Keep
data class ConditionalOpeningQuestionEntity(
    @SerializedName("OrderNumber")
    val orderNumber: Int,
    @SerializedName("Precondition")
    val precondition: String
)
