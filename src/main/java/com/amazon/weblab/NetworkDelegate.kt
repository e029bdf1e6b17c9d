/*
 * Runs one blocking HTTPS request per downloadToFile call, either saving the response body to a
 * local file or, when the file path is empty, only sending a trigger request. The path picks a
 * RequestType, and the RequestType picks the metric names for the request count, failures, sizes
 * and timing. Progress is written into a ResultDelegate as semicolon-terminated code:value pairs,
 * and that string is what the caller receives. For example, a 200 response with a 512-byte
 * Content-Length gives "2:200;3:512;0:0;". Each call makes its own ResultDelegate, so no
 * per-request state is kept between calls.
 */
package com.amazon.weblab

import android.net.TrafficStats
import com.amazon.weblab.metrics.MetricsWriter
import com.amazon.weblab.util.TestModeDetector
import com.amazon.weblab.util.getDebugFromBuildConfig
import com.amazon.weblab.util.networkOutageHappening
import java.io.File
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.zip.GZIPInputStream
import javax.net.ssl.HttpsURLConnection

/**
 * Downloads allocation files and override files and sends triggers,
 * recording metrics for each request.
 */
internal class NetworkDelegate(
    private val logger: Logger,
    private val metrics: MetricsWriter
) {

    companion object {
        /**
         * Used as the log tag for every message; simpleName is non-null here because the class is
         * a named class.
         */
        val TAG: String = NetworkDelegate::class.simpleName!!
        /**
         * Connect timeout in milliseconds, applied to each connection before the status code is
         * read.
         */
        const val CONNECT_TIMEOUT = 60_000  // 60 seconds
        /**
         * Compared exactly against the response Content-Encoding to decide whether the body is
         * gunzipped before it is saved.
         */
        const val GZIP = "gzip"
        /**
         * A destination path ending in this suffix marks an overrides download in getRequestType.
         */
        internal const val OVERRIDES_FILE_EXTENSION = ".overrides"
    }

    enum class RequestType {
        DOWNLOAD_ALLOCATION_FILE,
        DOWNLOAD_OVERRIDES_FILE,
        SEND_TRIGGER
    }

    /**
     * Kinds of failure passed to sendFailure; for every request type, each kind selects a
     * different metric operation name.
     */
    enum class FailureType {
        INVALID_URL,
        FILE_OPERATION;

        /**
         * Returns ordinal minus one as text, so INVALID_URL gives "-1" and FILE_OPERATION gives
         * "0".
         */
        operator fun invoke(): String {
            return (ordinal - 1).toString()
        }
    }

    /**
     * Result delegate for capturing request results
     */
    class ResultDelegate {
        /**
         * Collects entries in call order: code 0 marks success, 1 a failure with its code, 2 the
         * HTTP status and 3 the byte count.
         */
        private val resultBuilder = StringBuilder()

        fun fail(code: Int) {
            resultBuilder.append("1:$code;")
        }

        val result: String
            get() = resultBuilder.toString()

        fun setBytesDownloaded(bytes: ULong) {
            resultBuilder.append("3:$bytes;")
        }

        fun setHttpStatusCode(code: Short) {
            resultBuilder.append("2:$code;")
        }

        fun success() {
            resultBuilder.append("0:0;")
        }
    }

    /**
     * Determines the request type based on file path.
     */
    private fun getRequestType(filePath: String): RequestType {
        // An empty path means nothing is saved, so the request is a trigger; "cache/x.overrides"
        // is an overrides download and "cache/x.bin" an allocation download.
        if (filePath.isEmpty()) {
            return RequestType.SEND_TRIGGER
        } else if (filePath.endsWith(OVERRIDES_FILE_EXTENSION)) {
            return RequestType.DOWNLOAD_OVERRIDES_FILE
        } else {
            return RequestType.DOWNLOAD_ALLOCATION_FILE
        }
    }

    /**
     * Records content length metrics.
     */
    private fun recordContentLength(
        requestType: RequestType,
        contentLength: Int,
        delegate: ResultDelegate
    ) {
        logger.info(TAG, "contentLength: $contentLength")

        // HttpURLConnection reports -1 when there is no Content-Length header, so unknown and zero
        // sizes add no entry and no metric. The value comes from the header, so a gzip response
        // counts encoded bytes rather than bytes written.
        if (contentLength > 0) {
            val size = contentLength.toULong()
            delegate.setBytesDownloaded(size)

            // Triggers get no size metric because their body is never read.
            when (requestType) {
                RequestType.DOWNLOAD_ALLOCATION_FILE -> {
                    metrics.sendCountMetric(
                        "DownloadFileSize",
                        contentLength.toLong()
                    )
                }
                RequestType.DOWNLOAD_OVERRIDES_FILE -> {
                    metrics.sendCountMetric(
                        "DownloadOverridesFileSize",
                        contentLength.toLong()
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Sends failure metrics based on request type.
     */
    private fun sendFailure(
        statusCode: Long,
        failureType: FailureType,
        requestType: RequestType
    ) {
        // INVALID_URL picks the InternalFailure name and FILE_OPERATION the HttpRequestFailure
        // name for the request type, each sent with a count of 1 and the given status code.
        when (requestType) {
            RequestType.DOWNLOAD_ALLOCATION_FILE -> {
                val operationName = when (failureType) {
                    FailureType.INVALID_URL -> "DownloadFileInternalFailure"
                    FailureType.FILE_OPERATION -> "DownloadFileHttpRequestFailure"
                }
                metrics.sendErrorMetric(operationName, 1, statusCode)
            }
            RequestType.DOWNLOAD_OVERRIDES_FILE -> {
                val operationName = when (failureType) {
                    FailureType.INVALID_URL -> "DownloadOverridesFileInternalFailure"
                    FailureType.FILE_OPERATION -> "DownloadOverridesFileHttpRequestFailure"
                }
                metrics.sendErrorMetric(operationName, 1, statusCode)
            }
            RequestType.SEND_TRIGGER -> {
                val operationName = when (failureType) {
                    FailureType.INVALID_URL -> "SendTriggerInternalFailure"
                    FailureType.FILE_OPERATION -> "SendTriggerHttpRequestFailure"
                }
                metrics.sendErrorMetric(operationName, 1, statusCode)
            }
        }
    }

    /**
     * Writes input stream to file.
     */
    private fun writeToFile(filePath: String, inputStream: FilterInputStream) {
        // FileOutputStream creates the file or truncates an existing one, and use closes it even
        // if a read or write throws.
        FileOutputStream(filePath).use { outputStream ->
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // read returns -1 at end of stream, which stops the loop; each pass copies at most
            // 1024 bytes.
            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                outputStream.write(buffer, 0, bytesRead)
            }
        }
    }

    /**
     * Downloads to file.
     *
     * @param url The URL to download from
     * @param filePath The destination file path
     * @param headers HTTP headers to include
     * @return The result string with status information
     */
    fun downloadToFile(
        url: String,
        filePath: String,
        headers: Map<String, String>
    ): String {
        val delegate = ResultDelegate()

        // Check for network outage debug scenario (for testing)
        if (getDebugFromBuildConfig() && !TestModeDetector.isInTestMode() && networkOutageHappening()) {
            logger.info(TAG, "Simulating network outage, returning...")
            Thread.sleep(15)
            delegate.fail(-1)
            return delegate.result
        }

        logger.info(TAG, "url: $url")
        logger.info(TAG, "filePath: $filePath")
        logger.debug(TAG, "headers: $headers")

        val requestType = getRequestType(filePath)
        logger.info(TAG, "requestType: $requestType")

        // Delete existing file to start in clean state before writing
        val file = File(filePath)
        // Removing the old file first means a failed request leaves no file rather than stale
        // content; the result of delete is ignored.
        if (file.exists()) {
            file.delete()
        }

        // Send initial request metric based on request type
        when (requestType) {
            // The request count is sent before the URL is parsed, so invalid URLs still count as
            // requests.
            RequestType.DOWNLOAD_ALLOCATION_FILE -> {
                metrics.sendCountMetric("DownloadFileRequest", 1)
            }
            RequestType.DOWNLOAD_OVERRIDES_FILE -> {
                metrics.sendCountMetric("DownloadOverridesFileRequest", 1)
            }
            RequestType.SEND_TRIGGER -> {
                metrics.sendCountMetric("SendTriggerRequest", 1)
            }
        }

        // Create URL object
        val urlObj: URL
        // A malformed URL ends the call with "1:-1;" and an InternalFailure metric carrying -1 as
        // its status.
        try {
            urlObj = URL(url)
        } catch (e: MalformedURLException) {
            logger.warn(TAG, "Invalid URL: $url")
            sendFailure(-1, FailureType.INVALID_URL, requestType)
            delegate.fail(-1)
            return delegate.result
        }

        // Timing starts after URL parsing, so the time metric covers the connection, the response
        // and any file writing.
        val startTime = System.nanoTime()

        // Tag traffic statistics with the current thread id
        TrafficStats.setThreadStatsTag(Thread.currentThread().getId().toInt())

        // Stays -1 if reading the status throws, which keeps the time metric from being sent.
        var httpStatusCode = -1
        var exception: Exception? = null

        val connection = urlObj.openConnection() as HttpsURLConnection

        try {
            // Set connection properties
            connection.connectTimeout = CONNECT_TIMEOUT
            // Set before the caller's headers, so a caller-supplied Accept-Encoding replaces this
            // value.
            connection.setRequestProperty("Accept-Encoding", "deflate, gzip")

            // Add headers
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }

            // Fetch status code
            val statusCode = connection.responseCode.toShort()
            delegate.setHttpStatusCode(statusCode)
            httpStatusCode = connection.responseCode

            if (connection.responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                logger.debug(TAG, "File was not modified")
            }

            // Check for error responses
            if (connection.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                // Any status of 400 or above returns early with, for example, "2:404;1:-1;". The
                // finally block still disconnects and clears the stats tag, and no time metric is
                // sent.
                logger.error(TAG, "HTTP error: ${connection.responseCode} - ${connection.responseMessage}")
                sendFailure(connection.responseCode.toLong(), FailureType.FILE_OPERATION, requestType)
                delegate.fail(-1)
                return delegate.result
            }

            // Handle file downloads
            if (requestType == RequestType.DOWNLOAD_ALLOCATION_FILE ||
                requestType == RequestType.DOWNLOAD_OVERRIDES_FILE) {

                // Both branches yield a FilterInputStream, which is the type writeToFile takes;
                // any other encoding is written as received.
                val inputStream = if (connection.contentEncoding == GZIP) {
                    GZIPInputStream(connection.inputStream)
                } else {
                    connection.inputStream.buffered()
                }

                inputStream.use { stream ->
                    writeToFile(filePath, stream)
                }

                // Read after the body is saved, so the size entry comes after the status entry in
                // the result.
                val contentLength = connection.contentLength
                recordContentLength(requestType, contentLength, delegate)
            }

            // Reached only when no earlier step threw, so a 304 or other non-error status also
            // ends in "0:0;".
            delegate.success()

        } catch (e: Exception) {
            // The exception is kept so that the failure entry is appended after cleanup; the
            // metric carries -1 because no HTTP error status caused it.
            exception = e
            logger.error(TAG, "Something failed", e)
            sendFailure(-1, FailureType.FILE_OPERATION, requestType)
        } finally {
            // Runs on every exit from the try, including the early return for error statuses.
            connection.disconnect()
            TrafficStats.clearThreadStatsTag()
        }

        // Nanoseconds divided by 1000, so 2,500,000 ns becomes 2500 µs.
        val timeElapsed = (System.nanoTime() - startTime) / 1000  // Convert to microseconds

        if (exception != null) {
            // Appended after any entries already written, so a failure after the status was read
            // gives, for example, "2:200;1:-1;".
            delegate.fail(-1)
        }

        // Only a plain 200 is timed; 304 and other successful statuses return success without a
        // time metric.
        if (exception == null && httpStatusCode == HttpURLConnection.HTTP_OK) {
            // Success metrics based on request type
            when (requestType) {
                RequestType.DOWNLOAD_ALLOCATION_FILE -> {
                    metrics.sendTimeMetric("DownloadFileTime", timeElapsed)
                }
                RequestType.DOWNLOAD_OVERRIDES_FILE -> {
                    metrics.sendTimeMetric("DownloadOverridesFileTime", timeElapsed)
                }
                RequestType.SEND_TRIGGER -> {
                    metrics.sendTimeMetric("SendTriggerTime", timeElapsed)
                }
            }
        }

        return delegate.result
    }
}
