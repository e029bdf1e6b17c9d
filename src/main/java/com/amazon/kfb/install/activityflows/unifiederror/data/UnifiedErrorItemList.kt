package com.amazon.kfb.install.activityflows.unifiederror.data

import java.io.Serializable

/** The errors the unified error screen lists, put on its intent as one extra. */
data class UnifiedErrorItemList(val items: List<UnifiedErrorItem>) : Serializable
