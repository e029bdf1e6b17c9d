/*
 * Holds one job returned by a search and exposes its address parts as flat fields, which are
 * formatted into a two-line address string.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import android.content.Context

import com.amazon.kfb.install.R

import java.io.Serializable

data class JobSearchResult(
    val id: String,
    val propertyName: String?,
    val address: Address,
    val status: JobStatus,
    val type: JobType?,
    val scheduledStartTimeMillis: Long
) : Serializable {
    val addressLine1: String?
        get() = address.addressLine1

    val propertyCity: String
        get() = address.city.orEmpty()

    val propertyState: String
        get() = address.stateOrRegion.orEmpty()

    val propertyZip: String?
        get() = address.postalCode
}

fun JobSearchResult.getTwoLineAddressText(context: Context): String =
    context.getString(
        R.string.job_two_line_address,
        addressLine1,
        propertyCity,
        propertyState,
        propertyZip
    )
