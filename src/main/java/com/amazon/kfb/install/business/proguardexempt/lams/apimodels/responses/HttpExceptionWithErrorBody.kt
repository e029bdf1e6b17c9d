package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import retrofit2.HttpException
import retrofit2.Response

// HttpException that also carries the error body of the response
class HttpExceptionWithErrorBody(response: Response<*>, val errorBody: String?) : HttpException(response)
