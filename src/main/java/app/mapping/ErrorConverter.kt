package app.mapping

import com.evraren.sdk.plus.api.data.ApiResult
import ui.ErrorInput

/** Turns an error of the SDK's data layer into the error result its API hands out. */
fun interface ErrorConverter {
    fun convert(input: ErrorInput): ApiResult.Error
}
