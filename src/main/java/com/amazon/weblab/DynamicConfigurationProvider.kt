package com.amazon.weblab

/**
 * The context a client currently serves: marketplace, directed customer and session. Treatments
 * are assigned and cached per context.
 */
interface DynamicConfigurationProvider {
    val currentMarketplaceId: String?
    val currentDirectedId: String?
    val currentSessionId: String?
}
