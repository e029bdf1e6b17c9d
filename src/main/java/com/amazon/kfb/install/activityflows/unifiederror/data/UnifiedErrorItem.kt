/*
 * Holds one error's title and optional description, and is serializable so error lists can travel
 * in intent extras.
 */
package com.amazon.kfb.install.activityflows.unifiederror.data

import java.io.Serializable

data class UnifiedErrorItem(val title: String, val description: String?) : Serializable
