/*
 * Wraps the mobile weblab library and keeps one weblab client per signed-in user, keyed by the
 * first 30 characters of the cached user identifier in weblabClientsById. Each public call first
 * resolves the current user's client through getWeblabClient, which builds one lazily the first
 * time that identifier is seen. A new client gets a marketplace taken from the current or default
 * locale, a storage folder for that user, and every WeblabFeature registered with its default
 * treatment. Callers then read treatments, refresh all weblabs through the returned Single, or
 * switch the marketplace on the current user's client.
 */
package com.amazon.kfb.install.service.featureflags.weblab

import android.content.Context
import android.os.Build
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.weblab.mobile.IMobileWeblabClient
import com.amazon.weblab.mobile.MobileWeblabClientFactory
import com.amazon.weblab.mobile.service.MobileWeblabDomain
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes
import com.amazon.weblab.mobile.settings.MobileWeblabOS
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration
import com.amazon.weblab.mobile.settings.MobileWeblabServiceEndpoint
import io.reactivex.Single
import java.util.Locale

class InstallWeblabClient(
    private val context: Context,
    private val localeService: ILocaleService,
    private val cognitoLoginManager: CognitoLoginManager
) {

    /** key: weblabClientId - value: weblabClient for that specific user */
    private val weblabClientsById: MutableMap<String, IMobileWeblabClient> = mutableMapOf()

    /**
     * TAG is used as the log tag and is also the argument passed to getCachedUserIdentifier.
     */
    companion object {
        private const val TAG = "WeblabClient"
    }

    /**
     * The lock stops two threads from both seeing a missing key and each creating a client for the
     * same user; a later user identifier gets its own entry while earlier entries stay in the map.
     */
    @Synchronized
    private fun getWeblabClient(): IMobileWeblabClient {
        // Client ids are capped at 30 characters
        val truncatedClientId = cognitoLoginManager.getCachedUserIdentifier(TAG).take(30)

        if (!weblabClientsById.containsKey(truncatedClientId)) {
            weblabClientsById[truncatedClientId] = createWeblabClient(truncatedClientId)
        }

        // Not null here because the key was either already present or set just above while the
        // lock was held.
        return weblabClientsById[truncatedClientId]!!
    }

    private fun createWeblabClient(clientId: String): IMobileWeblabClient {
        // This can be null when neither the current nor the default locale country is in
        // MarketPlaceIdProvider's table.
        val marketPlaceId = getMarketplaceId()
        LogUtils.instance.logInfoWithTag(
            TAG, "create weblab client with clientId: $clientId " +
                    "and marketPlaceId: $marketPlaceId"
        )

        return MobileWeblabClientFactory.createMobileWeblabClient(
            createClientAttributes(clientId),
            createRuntimeConfiguration(),
            clientId,
            marketPlaceId,
            clientId,
            context
        )
    }

    private fun getServiceEndpoint(): MobileWeblabServiceEndpoint {
        return MobileWeblabServiceEndpoint.PROD
    }

    private fun getMarketplaceId(): String? {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        return resolveMarketplaceId(currentLocale, defaultLocale)
    }

    /**
     * The current locale's country wins and the default locale's country is only a fallback; for
     * example, a current country missing from the table with a default of en_US yields the id
     * listed for "US".
     */
    private fun resolveMarketplaceId(currentLocale: Locale, defaultLocale: Locale): String? {
        val marketplaceId =
            MarketPlaceIdProvider.getMarketplaceId(currentLocale.country)
                ?: MarketPlaceIdProvider.getMarketplaceId(defaultLocale.country)
        return marketplaceId
    }

    private fun getWeblabDomain(): MobileWeblabDomain {
        return MobileWeblabDomain.PROD
    }

    /**
     * The folder name uses the full cached user identifier, not the truncated client id, so each
     * user gets a separate private app directory.
     */
    private fun createRuntimeConfiguration(): MobileWeblabRuntimeConfiguration {
        val filesDir = context.getDir(
            "weblab_${cognitoLoginManager.getCachedUserIdentifier(TAG)}",
            Context.MODE_PRIVATE
        )
        val configuration = MobileWeblabRuntimeConfiguration(filesDir.absolutePath)
        configuration.endpoint = getServiceEndpoint()
        return configuration
    }

    private fun createClientAttributes(clientId: String): MobileWeblabClientAttributes {
        val clientAttribs = MobileWeblabClientAttributes(
            clientId,
            "KfBInstallApp",
            "2.47.1",
            MobileWeblabOS.ANDROID,
            "${Build.VERSION.SDK_INT}",
            getWeblabDomain(),
        )

        // Every feature is registered with its defaultTreatment, which is control's "C" unless the
        // enum entry passes another value.
        WeblabFeature.values().forEach { feature ->
            clientAttribs.addWeblab(feature.value, feature.defaultTreatment)
        }
        return clientAttribs
    }

    /**
     * Get the Weblab Treatment for the Triggered Weblab
     */
    fun getTreatmentAndRecordTrigger(weblabFeature: WeblabFeature): WeblabTreatment {
        val weblab = getWeblabClient().getWeblab(weblabFeature.value)
        val treatmentValue: String? = weblab.treatmentAndRecordTrigger.treatment

        LogUtils.instance.debugWithTag(TAG, "${weblabFeature.value} treatment value is $treatmentValue")

        // The raw string is matched exactly against the enum values, so "T2" gives
        // TREATMENT_SECOND_VARIATION, while null or an unknown value such as "T9" gives
        // TREATMENT_UNSUPPORTED.
        val treatmentEnum = WeblabTreatment.values().firstOrNull { treatment ->
            treatmentValue == treatment.value
        }
        return treatmentEnum ?: WeblabTreatment.TREATMENT_UNSUPPORTED
    }

    /**
     * fromCallable defers the update until subscription, so it runs on the subscriber's scheduler;
     * success emits true, and an exception from update reaches the subscriber as an error.
     */
    fun refreshWeblabs(): Single<Boolean> {
        return Single.fromCallable { updateWeblabs() }
            .doOnSuccess { logWeblabsUpdated() }
    }

    private fun logWeblabsUpdated() {
        LogUtils.instance.logInfoWithTag(TAG, "Updated weblabs via marketplace: ${getWeblabClient().marketplace}")
    }

    private fun updateWeblabs(): Boolean {
        getWeblabClient().update()
        return true
    }

    /**
     * Only the exact control value "C" counts as disabled, so null, "UNSUPPORTED" or any variation
     * count as enabled; reading the treatment here also records a trigger.
     */
    fun isFeatureEnabled(weblabFeature: WeblabFeature): Boolean {
        val weblab = getWeblabClient().getWeblab(weblabFeature.value)
        val treatmentValue: String? = weblab.treatmentAndRecordTrigger.treatment

        LogUtils.instance.debugWithTag(TAG, "${weblabFeature.value} treatment value is $treatmentValue")

        return treatmentValue != WeblabTreatment.TREATMENT_CONTROL.value
    }

    /**
     * The given locale goes through the same fallback to the default locale, so an unlisted
     * country can still pass a null marketplace id on to the client.
     */
    fun setMarketplace(locale: Locale) {
        val apiCompatibleLocale = locale
        getWeblabClient().setMarketplaceId(resolveMarketplaceId(apiCompatibleLocale, localeService.getDefaultLocale()))
    }
}
