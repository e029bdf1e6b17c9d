package com.amazon.weblab.metrics

import com.amazon.minerva.client.common.api.ChildProfileVerifier
import com.amazon.minerva.client.common.api.OAuthProvider
import com.amazon.minerva.client.common.api.UserControlVerifier

/** One metric: its type ("Time", "Count", "Error"), value and dimensions. */
class AmazonWeblabMetric(val metricType: String, val value: Long, val dimensions: Map<String, String>)

/** Takes the weblab client's metrics in place of the built-in Minerva writer. */
interface IWeblabMetricsWriter {
    fun sendMetrics(metrics: List<AmazonWeblabMetric>)
}

/** The client's metrics are sent without a customer token. */
class MinervaOAuthProvider : OAuthProvider {
    override fun getOAuthToken(): String? = null
}

/** The client's metrics carry no child profile. */
class MinervaChildProfileVerifier : ChildProfileVerifier {
    override fun isChildProfile(): Boolean = false
}

/** The client's metrics are operational and not tied to a user's choice. */
class MinervaUserControlVerifier : UserControlVerifier {
    override fun isMetricsAllowed(): Boolean = true
}
