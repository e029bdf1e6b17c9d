/*
 * Wraps RxJava network calls in transformers that record one NetworkOperationEvent per call
 * through LeoPinpointManager. Each public method returns a transformer whose apply builds a fresh
 * event in doOnSubscribe and keeps it in a lateinit field, so the later handlers depend on
 * subscription having run first. Completable and plain Single calls record success with no status
 * code and failure with the HTTP code when available. The Response-based variants unwrap a
 * Retrofit Response: successful ones emit the body and attach request id headers, while others
 * become an HttpExceptionWithErrorBody that is recorded and then emitted as the stream's error.
 */
package com.amazon.kfb.install.service.eventtracker

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.HttpExceptionWithErrorBody
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperationEvent
import com.amazon.kfb.install.metrics.proguardexempt.OperationStatus
import com.amazon.kfb.install.util.describeThrowable
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class NetworkOperationEventTracker(private val leoPinpointManager: LeoPinpointManager) {

    /**
     * Calling string() reads the error body stream into memory, so later code uses the stored
     * string instead of reading the body again; a missing error body yields a null errorBody.
     */
    private fun toHttpExceptionWithErrorBody(response: Response<*>): HttpExceptionWithErrorBody {
        return HttpExceptionWithErrorBody(
            response = response,
            errorBody = response.errorBody()?.string()
        )
    }

    /**
     * Returns null when the header is absent; OkHttp header lookup ignores case.
     */
    private fun getRequestId(response: Response<*>): String? {
        return response.headers()[AWS_REQUEST_ID_HEADER_KEY]
    }

    private fun getRemappedRequestId(response: Response<*>): String? {
        return response.headers()[AWS_REMAPPED_REQUEST_ID_HEADER_KEY]
    }

    /**
     * Logs the message, then marks the event FAIL with code, attributes and details before
     * recording it. A null errorMessage becomes the text "null" through toString(). The optional
     * block runs last, so it can add fields after the standard ones are set.
     */
    private fun recordFailure(
        networkOperationEvent: NetworkOperationEvent,
        statusCode: Int?,
        attributes: Map<String, String>?,
        errorMessage: String?,
        additionalAttributeApplication: (NetworkOperationEvent.() -> Unit)? = null,
    ) {
        LogUtils.debugWithTag("NetworkOperationEventTracker", "Recording failure with the following message: $errorMessage",)
        leoPinpointManager.recordEvent(
            networkOperationEvent
                .withStatus(OperationStatus.FAIL)
                .withStatusCode(statusCode)
                .withAttributes(attributes)
                .withDetails(errorMessage.toString())
                .apply { additionalAttributeApplication?.invoke(this) }
        )
    }

    /**
     * The status code comes from the raw response, and the request id headers are attached as
     * extra fields on the event.
     */
    private fun recordHttpFailure(
        networkOperationEvent: NetworkOperationEvent,
        attributes: Map<String, String>?,
        error: HttpExceptionWithErrorBody,
        response : Response<*>
    ) {
        recordFailure(
            networkOperationEvent,
            response.code(),
            attributes,
            errorMessage = error.errorBody ?: error.response()?.toString() ?: error.toString()
        ) {
            attachRequestIds(response)
        }
    }

    /**
     * Success events carry no details; statusCode is null when the caller has no Response to read
     * it from.
     */
    private fun recordSuccess(
        networkOperationEvent: NetworkOperationEvent,
        statusCode: Int?,
        attributes: Map<String, String>?,
        additionalAttributeApplication: (NetworkOperationEvent.() -> Unit)? = null,
    ) {
        leoPinpointManager.recordEvent(
            networkOperationEvent
                .withStatus(OperationStatus.SUCCESS)
                .withStatusCode(statusCode)
                .withAttributes(attributes)
                .apply { additionalAttributeApplication?.invoke(this) }
        )
    }

    /**
     * A null response gives a null status code, and attachRequestIds then adds nothing.
     */
    private fun recordSuccessFromResponse(
        networkOperationEvent: NetworkOperationEvent,
        attributes: Map<String, String>?,
        response: Response<*>?,
    ) {
        recordSuccess(networkOperationEvent, response?.code(), attributes) {
            attachRequestIds(response)
        }
    }

    // Copies the request id headers of the response, when present, onto the event.
    private fun NetworkOperationEvent.attachRequestIds(response: Response<*>?) {
        // Each id is set only when its header exists, so events without the headers keep whatever
        // default the event has.
        val requestId = if (response != null) getRequestId(response) else null
        if (requestId != null) {
            withAmznRequestId(requestId)
        }
        val remappedRequestId = if (response != null) getRemappedRequestId(response) else null
        if (remappedRequestId != null) {
            withAmznRequestIdRemapped(remappedRequestId)
        }
    }

    /**
     * Returns a transformer to pass to Completable.compose; it records success on completion and
     * failure on error.
     */
    fun trackCompletable(
        networkOperation: NetworkOperation,
        jobIdForMetrics: String?,
        jobTypeForMetrics: JobType?,
        attributes: Map<String, String>?,
    ): CompletableTransformer = object : CompletableTransformer {

        // Reassigned on every subscription to a stream built by this transformer, so all handlers
        // of one apply share it.
        private lateinit var networkOperationEvent: NetworkOperationEvent

        override fun apply(upstream: Completable): CompletableSource {
            return upstream
                .doOnSubscribe {
                    networkOperationEvent = NetworkOperationEvent(
                        networkOperation = networkOperation,
                        jobId = jobIdForMetrics,
                        jobType = jobTypeForMetrics,
                    )
                }
                .doOnComplete {
                    // A Completable exposes no response, so no status code is reported on success.
                    recordSuccess(networkOperationEvent, statusCode = null, attributes)
                }.doOnError {
                    // The status code is set only when the error is a Retrofit HttpException; any
                    // other throwable records a null code and its description as details.
                    recordFailure(networkOperationEvent, (it as? HttpException)?.code(), attributes, it.describeThrowable())
                }
        }
    }

    /**
     * Same lifecycle as trackCompletable, but for a Single whose value passes through unchanged.
     */
    fun <T : Any> trackSingle(
        networkOperation: NetworkOperation,
        jobIdForMetrics: String?,
        jobTypeForMetrics: JobType?,
        attributes: Map<String, String>?,
    ): SingleTransformer<T, T> = object : SingleTransformer<T, T> {

        private lateinit var networkOperationEvent: NetworkOperationEvent

        override fun apply(upstream: Single<T>): SingleSource<T> {
            return upstream
                .doOnSubscribe {
                    networkOperationEvent = NetworkOperationEvent(
                        networkOperation = networkOperation,
                        jobId = jobIdForMetrics,
                        jobType = jobTypeForMetrics,
                    )
                }
                .doOnSuccess {
                    recordSuccess(networkOperationEvent, statusCode = null, attributes)
                }.doOnError {
                    recordFailure(networkOperationEvent, (it as? HttpException)?.code(), attributes, it.describeThrowable())
                }
        }
    }

    /**
     * Turns a Single of Retrofit Response into a Single of its body, recording outcome from the
     * HTTP status rather than from stream errors alone. An error raised upstream of flatMap, such
     * as a network failure, is passed on without any event being recorded here.
     */
    fun <T : Any> trackSingleWithCallback(
        networkOperation: NetworkOperation,
        jobIdForMetrics: String? = null,
        jobTypeForMetrics: JobType? = null,
        attributes: Map<String, String>? = null,
        doOnSuccessBeforeMetricsReporting: ((T) -> Unit)? = null,
    ): SingleTransformer<Response<T>, T> = object : SingleTransformer<Response<T>, T> {

        private lateinit var networkOperationEvent: NetworkOperationEvent

        override fun apply(upstream: Single<Response<T>>): SingleSource<T> {
            return upstream
                .doOnSubscribe {
                    networkOperationEvent = NetworkOperationEvent(
                        networkOperation = networkOperation,
                        jobId = jobIdForMetrics,
                        jobType = jobTypeForMetrics,
                    )
                }
                .flatMap { response ->
                    if (response.isSuccessful) {
                        // A successful response with no body makes this throw; the error reaches
                        // the subscriber from flatMap and no event is recorded.
                        val body = response.body()!!
                        // The callback runs before recording, so if it throws, the success event
                        // is skipped and the stream fails instead.
                        doOnSuccessBeforeMetricsReporting?.invoke(body)
                        recordSuccessFromResponse(networkOperationEvent, attributes, response)
                        Single.just(body)
                    } else {
                        // Non-2xx responses are both recorded and turned into the stream's error,
                        // so subscribers see the same error body that the event stores.
                        val error =  toHttpExceptionWithErrorBody(response)
                        recordHttpFailure(networkOperationEvent, attributes, error, response = response)
                        Single.error(error)

                    }
                }
        }
    }

    /**
     * Variant for calls whose body is not needed: success emits Unit and the ResponseBody is never
     * read.
     */
    fun trackSingleWithAction(
        networkOperation: NetworkOperation,
        jobIdForMetrics: String? = null,
        jobTypeForMetrics: JobType? = null,
        attributes: Map<String, String>? = null,
        doOnSuccessBeforeMetricsReporting: (() -> Unit)? = null,
    ): SingleTransformer<Response<ResponseBody>, Unit> = object : SingleTransformer<Response<ResponseBody>, Unit> {

        private lateinit var networkOperationEvent: NetworkOperationEvent

        override fun apply(upstream: Single<Response<ResponseBody>>): SingleSource<Unit> {
            return upstream
                .doOnSubscribe {
                    networkOperationEvent = NetworkOperationEvent(
                        networkOperation = networkOperation,
                        jobId = jobIdForMetrics,
                        jobType = jobTypeForMetrics,
                    )
                }
                .flatMap { response ->
                    if (response.isSuccessful) {
                        // As in trackSingleWithCallback, a throwing callback prevents the success
                        // event from being recorded.
                        doOnSuccessBeforeMetricsReporting?.invoke()
                        recordSuccessFromResponse(networkOperationEvent, attributes, response)
                        Single.just(Unit)
                    } else {
                        val error =  toHttpExceptionWithErrorBody(response)
                        recordHttpFailure(networkOperationEvent, attributes, error, response = response)
                        Single.error(error)

                    }
                }
        }
    }

    /**
     * Header names read from responses to fill the event's request id fields.
     */
    companion object {
        private const val AWS_REQUEST_ID_HEADER_KEY = "x-amzn-requestid"
        private const val AWS_REMAPPED_REQUEST_ID_HEADER_KEY = "x-amzn-remapped-x-amzn-requestid"
    }
}
