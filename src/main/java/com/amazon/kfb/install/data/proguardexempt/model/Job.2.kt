package com.amazon.kfb.install.data.proguardexempt.model

import android.content.Context

import com.amazon.kfb.install.R

/**
 * Passes propertyShortZip, whereas JobSearchResult passes its postal code unchanged.
 */
fun Job.getTwoLineAddressText(context: Context): String =
    context.getString(
        R.string.job_two_line_address,
        addressLine1,
        propertyCity,
        propertyState,
        propertyShortZip,
    )
