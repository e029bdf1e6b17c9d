package com.amazon.kfb.install.util

import com.amazonaws.DefaultRequest
import com.amazonaws.Request as AwsRequest
import com.amazonaws.auth.AWS4Signer
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.http.HttpMethodName
import okio.Buffer
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.net.URI

/**
 * OkHttp interceptor that signs outgoing requests with AWS SigV4 using the AWS SDK.
 */
class AWSSigV4Interceptor(
    private val awsCredentialsProvider: AWSCredentialsProvider,
    private val serviceName: String,
    private val region: String
) : Interceptor {

  // Sign the AWS SDK request with SigV4 and return the resulting headers.
  private fun signAndExtractHeaders(awsRequest: AwsRequest<*>): Headers {
    val credentials = awsCredentialsProvider.credentials
    // false turns off double URL encoding of the path in the canonical request.
    val signer = AWS4Signer(false)
    signer.setServiceName(serviceName)
    signer.setRegionName(region)
    // Signing adds the signature headers to awsRequest in place, so its header map now holds the
    // copied headers plus the signature headers.
    signer.sign(awsRequest, credentials)

    return awsRequest.headers.toHeaders()
  }

  private fun toSignedHeaders(request: Request): Headers {
    // Build an AWS SDK request carrying over method, endpoint, headers, and query params
    val url = request.url
    // Only scheme and host go here; the path is set separately through resourcePath.
    val endpoint = URI.create("${url.scheme}://${url.host}")

    val awsRequest = DefaultRequest<Any>(null, serviceName).apply {
      // Throws IllegalArgumentException for any method name that HttpMethodName lacks.
      httpMethod = HttpMethodName.valueOf(request.method)
      this.endpoint = endpoint
      resourcePath = url.encodedPath
    }

    // Copy headers
    request.headers.toMultimap().forEach { (name, values) ->
      values.forEach { value ->
        awsRequest.addHeader(name, value)
      }
    }

    // Copy query params (ensures they are part of the signature)
    url.queryParameterNames.forEach { name ->
      url.queryParameterValues(name).forEach { value ->
        awsRequest.addParameter(name, value)
      }
    }

    // Include content headers and body if present
    request.body?.let { body ->
      body.contentType()?.let { mediaType ->
        awsRequest.addHeader("Content-Type", mediaType.toString())
      }
      // The body is read fully into memory because the signature covers a hash of the payload
      // bytes.
      val buffer = Buffer()
      body.writeTo(buffer)
      awsRequest.content = ByteArrayInputStream(buffer.readByteArray())
    }

    return signAndExtractHeaders(awsRequest)
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val original = chain.request()
    val signedHeaders = toSignedHeaders(original)
    // headers() replaces every header, which is fine because the signed set already includes the
    // original ones.
    val newRequest = original.newBuilder()
        .headers(signedHeaders)
        .build()
    return chain.proceed(newRequest)
  }

  companion object
}
