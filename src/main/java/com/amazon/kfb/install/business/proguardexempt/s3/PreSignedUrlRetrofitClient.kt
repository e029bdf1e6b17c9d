package com.amazon.kfb.install.business.proguardexempt.s3

import okhttp3.RequestBody

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Has no base path of its own; each call supplies the full destination URL.
 */
interface PreSignedUrlRetrofitClient {

    /**
     * Upload an [image] to the specified [preSignedUrl]
     *
     * @param preSignedUrl The pre-signed URL of the uploaded file
     * @param image The image body to upload to the URL
     * @return Completable that completes when the upload succeeds, or errors otherwise
     */
    @PUT
    fun uploadImageToPreSignedUrl(
        @Url preSignedUrl: String,
        @Body image: RequestBody
    ): Completable
}
