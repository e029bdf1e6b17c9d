/*
 * Carries the validated address and formats it through a string resource.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import android.content.Context

import com.amazon.kfb.install.R

data class ValidateResidentDirectoryResponse(val address: AvcAddress)

/**
 * Passes the address line, city, region and postal code as format arguments in that order, which
 * must match the resource's placeholders.
 */
fun AvcAddress.getTwoLineAddressText(context: Context): String {
    return context.getString(
        R.string.job_two_line_address,
        addressLine1,
        city,
        stateOrRegion,
        postalCode,
    )
}
