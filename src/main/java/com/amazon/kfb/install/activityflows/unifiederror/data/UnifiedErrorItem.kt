package com.amazon.kfb.install.activityflows.unifiederror.data

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

/**
 * Serializable so that lists of these can be put on an Intent. A null description leaves the cell
 * with no subtext.
 */
@StabilityInferred(parameters = 1)
data class UnifiedErrorItem(val title: String, val description: String?) : Serializable
