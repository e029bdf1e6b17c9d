package com.amazon.kfb.install.activityflows.accesspoint.details.data

import java.io.Serializable

/**
 * The access point names already in use, handed between screens as one extra.
 */
data class AccessPointNames(val names: Set<String>) : Serializable
