package com.amazon.kfb.install.activityflows.unifiederror.data

import java.io.Serializable

/**
 * The errors UnifiedErrorActivity lists, carried as one Serializable extra.
 */
data class UnifiedErrorItemList(val items: List<UnifiedErrorItem>) : Serializable
