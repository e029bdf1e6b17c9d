/*
 * Address fields that are all optional and default to null, so callers can set any subset;
 * Serializable so it can be passed whole.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class Address(
    val stateOrRegion: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val postalCode: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val shortPostalCode: String? = null
): Serializable
