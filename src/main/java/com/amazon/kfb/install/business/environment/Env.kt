package com.amazon.kfb.install.business.environment

import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions

/**
 * The back-end environments the app can run against. Each one names the LAMS API base URL and the
 * AWS region of its services, and the Pinpoint project that receives its metrics.
 */
sealed class Env(
    val name: String,
    val config: Config,
    val awsConfig: AwsConfig,
    private val pinpointConfig: PinpointConfig
) {
    /** LAMS API: base URL and the region its requests are signed for. */
    class Config(val baseUrl: String, val region: Region)

    /** Region of the AWS services the app calls directly (CloudWatch Logs). */
    class AwsConfig(val region: String)

    class PinpointConfig(private val appId: String, private val region: Regions) {
        fun getAppId(): String = appId
        fun getRegion(): Regions = region
    }

    fun getPinpointConfig(): PinpointConfig = pinpointConfig

    /** Returns this environment with its LAMS API reached at [baseUrl]. */
    fun withBaseUrl(baseUrl: String): Env = when (this) {
        is PROD -> PROD(Config(baseUrl, config.region))
        is BETA -> BETA(Config(baseUrl, config.region))
        is DEVO -> DEVO(Config(baseUrl, config.region))
    }

    class PROD internal constructor(config: Config = Config("https://lams.prod.example", US_EAST_1)) :
        Env("PROD", config, AwsConfig(Regions.US_EAST_1.getName()), PinpointConfig("kfb-install-prod", Regions.US_EAST_1)) {
        companion object {
            val instance = PROD()
        }
    }

    class BETA internal constructor(config: Config = Config("https://lams.beta.example", US_EAST_1)) :
        Env("BETA", config, AwsConfig(Regions.US_EAST_1.getName()), PinpointConfig("kfb-install-beta", Regions.US_EAST_1)) {
        companion object {
            val instance = BETA()
        }
    }

    class DEVO internal constructor(config: Config = Config("https://lams.devo.example", US_EAST_1)) :
        Env("DEVO", config, AwsConfig(Regions.US_EAST_1.getName()), PinpointConfig("kfb-install-devo", Regions.US_EAST_1)) {
        companion object {
            val instance = DEVO()
        }
    }

    override fun equals(other: Any?): Boolean =
        other is Env && other.javaClass == javaClass

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}

private val US_EAST_1: Region = Region.getRegion(Regions.US_EAST_1)
