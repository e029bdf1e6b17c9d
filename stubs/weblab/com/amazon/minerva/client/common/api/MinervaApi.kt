// Stand-in for the Minerva metrics client (com.amazon.minerva.client.common.api), outside code that
// is not served by any public registry. A plain stand-in: it keeps the recorded metric events in
// memory and "uploads" them by logging how many there were; it talks to no server.
package com.amazon.minerva.client.common.api

import android.content.Context
import android.util.Log

/** Gives the token metrics are sent under; null sends them without one. */
interface OAuthProvider {
    fun getOAuthToken(): String?
}

/** Tells whether the current profile is a child's (whose metrics are dropped). */
interface ChildProfileVerifier {
    fun isChildProfile(): Boolean
}

/** Tells whether the user allows metrics to be sent. */
interface UserControlVerifier {
    fun isMetricsAllowed(): Boolean
}

/** One metric event: a schema and its typed values. */
class MetricEvent(val groupId: String, val schemaId: String) {
    val values = linkedMapOf<String, Any>()

    fun addString(key: String, value: String) {
        values[key] = value
    }

    fun addLong(key: String, value: Long) {
        values[key] = value
    }
}

/** A metrics client: events are recorded, then uploaded in batches. */
open class AmazonMinervaV2 internal constructor(
    private val region: String?,
    private val childProfileVerifier: ChildProfileVerifier?,
    private val userControlVerifier: UserControlVerifier?
) {
    private val recorded = mutableListOf<MetricEvent>()

    @Synchronized
    fun record(event: MetricEvent) {
        if (childProfileVerifier?.isChildProfile() == true) return
        if (userControlVerifier?.isMetricsAllowed() == false) return
        recorded.add(event)
    }

    /** Hands the recorded events on (here: logs their count) and forgets them. */
    @Synchronized
    fun upload() {
        if (recorded.isNotEmpty()) Log.i(TAG, "upload of ${recorded.size} metric events to $region")
        recorded.clear()
    }

    fun flush() = upload()

    /** The events recorded since the last upload. */
    @Synchronized
    fun pendingEvents(): List<MetricEvent> = recorded.toList()

    private companion object {
        const val TAG = "AmazonMinerva"
    }
}

/** The older client type; it works as the V2 one. */
class AmazonMinerva internal constructor(
    region: String?,
    childProfileVerifier: ChildProfileVerifier?,
    userControlVerifier: UserControlVerifier?
) : AmazonMinervaV2(region, childProfileVerifier, userControlVerifier)

class AmazonMinervaClientBuilder private constructor(private val context: Context) {
    private var region: String? = null
    private var deviceType: String? = null
    private var oAuthProvider: OAuthProvider? = null
    private var childProfileVerifier: ChildProfileVerifier? = null
    private var userControlVerifier: UserControlVerifier? = null

    fun withRegion(region: String) = apply { this.region = region }
    fun withDeviceType(deviceType: String) = apply { this.deviceType = deviceType }
    fun withOAuthProvider(provider: OAuthProvider) = apply { oAuthProvider = provider }
    fun withChildProfileVerifier(verifier: ChildProfileVerifier) = apply { childProfileVerifier = verifier }
    fun withUserControlVerifier(verifier: UserControlVerifier) = apply { userControlVerifier = verifier }

    fun build(): AmazonMinerva = AmazonMinerva(region, childProfileVerifier, userControlVerifier)

    fun buildV2(): AmazonMinervaV2 = AmazonMinervaV2(region, childProfileVerifier, userControlVerifier)

    companion object {
        @JvmStatic
        fun standard(context: Context) = AmazonMinervaClientBuilder(context)
    }
}
