package com.amazon.kfb.install.service.featureflags.weblab

import android.os.Build
import com.amazon.weblab.WeblabClient
import com.amazon.weblab.mobile.IMobileWeblabClient
import com.amazon.weblab.mobile.MobileWeblabClientFactory
import com.amazon.weblab.mobile.WeblabClientV2
import com.amazon.weblab.mobile.service.MobileWeblabDomain
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes
import com.amazon.weblab.mobile.settings.MobileWeblabOS
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration
import com.amazon.weblab.mobile.settings.MobileWeblabServiceEndpoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's weblab flags on the client InstallWeblabClient creates (same attributes, registered
 * flags, storage and factory call), over the core stand-in. Until the app's Koin graph builds
 * InstallWeblabClient in the tests, the client is made here the way InstallWeblabClient makes it.
 */
@RunWith(RobolectricTestRunner::class)
class WeblabFeatureFlagsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun directory(userId: String) = app.getDir("weblab_$userId", 0).absolutePath

    private fun appClient(userId: String, marketplaceId: String = US, directory: String = directory(userId)): IMobileWeblabClient {
        val attributes = MobileWeblabClientAttributes(userId, "KfBInstallApp", "2.47.1", MobileWeblabOS.ANDROID,
            "${Build.VERSION.SDK_INT}", MobileWeblabDomain.PROD)
        WeblabFeature.values().forEach { attributes.addWeblab(it.value, it.defaultTreatment) }
        val configuration = MobileWeblabRuntimeConfiguration(directory).apply { endpoint = MobileWeblabServiceEndpoint.PROD }
        return MobileWeblabClientFactory.createMobileWeblabClient(attributes, configuration, userId, marketplaceId, userId, app)
    }

    private fun IMobileWeblabClient.treatment(feature: WeblabFeature) = getWeblab(feature.value).treatmentAndRecordTrigger.treatment

    private fun IMobileWeblabClient.awaitTrigger(weblab: String): WeblabClient.RecordedTrigger {
        val core = (this as WeblabClientV2).internalClient as WeblabClient
        repeat(60) {
            core.recordedTriggers().lastOrNull { it.weblabName == weblab }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no trigger recorded for $weblab")
    }

    @Test
    fun eachFlagServesItsRegisteredDefaultAndRecordsATrigger() {
        val client = appClient("installer-defaults")
        WeblabFeature.values().forEach { assertEquals(it.defaultTreatment, client.treatment(it)) }
        WeblabFeature.values().forEach { client.awaitTrigger(it.value) }
    }

    @Test
    fun aLockChangesWhatTheAppReadsAndUnlockRestoresIt() {
        val client = appClient("installer-lock")
        val feature = WeblabFeature.PICTOR_PLUS_INSTALL_ENABLED
        client.lockWeblab(feature.value, "T1")
        assertTrue(client.isWeblabLocked(feature.value))
        assertEquals("T1", client.treatment(feature))
        client.unlockWeblab(feature.value)
        assertFalse(client.isWeblabLocked(feature.value))
        assertEquals(feature.defaultTreatment, client.treatment(feature))
    }

    @Test
    fun switchingMarketplaceKeepsTheClientServing() {
        val client = appClient("installer-marketplace")
        val feature = WeblabFeature.COLLECT_CALLBOX_DETAILS_ENABLED
        client.setMarketplaceId(DE)
        assertEquals(DE, client.marketplace)
        assertEquals(feature.defaultTreatment, client.treatment(feature))
        assertEquals(DE, client.awaitTrigger(feature.value).marketplaceId)
    }

    @Test
    fun assignmentsInTheCacheAreReadBackByANewClientOfTheSameContextOnly() {
        val feature = WeblabFeature.KFB_INSTALL_ANDROID_LOCKBOX_SERVICE
        val directory = directory("installer-cache")
        val client = appClient("installer-cache")
        client.treatment(feature)
        client.lockWeblab(feature.value, "T2")
        // Next launch: a new client over the same storage and context, whose core knows no lock.
        val relaunched = MobileWeblabClientFactory.createMobileWeblabClient(
            MobileWeblabClientAttributes("installer-cache-next", "KfBInstallApp", "2.47.1", MobileWeblabOS.ANDROID, "35",
                MobileWeblabDomain.PROD).apply { addWeblab(feature.value, feature.defaultTreatment) },
            MobileWeblabRuntimeConfiguration(directory), "installer-cache", US, "installer-cache", app)
        assertFalse(relaunched.isWeblabLocked(feature.value))
        assertEquals("T2", relaunched.getWeblab(feature.value).treatmentAssignment)
        assertEquals(feature.defaultTreatment, appClient("installer-cache-de", DE, directory).treatment(feature))
    }

    @Test
    fun aBadlyFormedWeblabNameServesOnlyItsDefault() {
        val client = appClient("installer-bad-name")
        client.addWeblab("kfb-install-badly-named", "T3")
        client.lockWeblab("kfb-install-badly-named", "T1")
        assertFalse(client.isWeblabLocked("kfb-install-badly-named"))
        assertEquals("T3", client.getWeblab("kfb-install-badly-named").treatmentAndRecordTrigger.treatment)
    }

    private companion object {
        val US = MarketPlaceIdProvider.getMarketplaceId("US")!!
        val DE = MarketPlaceIdProvider.getMarketplaceId("DE")!!
    }
}
