package com.amazon.kfb.install.activityflows.accesspoint.details.data

import java.io.Serializable

/**
 * Access point names already in use, handed to the naming screens as an intent extra.
 */
data class AccessPointNames(val names: Collection<String>) : Serializable
