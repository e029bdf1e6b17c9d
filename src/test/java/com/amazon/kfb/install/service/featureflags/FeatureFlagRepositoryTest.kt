/*
 * Reads feature flags through the FeatureFlagRepository of the Application's Koin graph for a
 * freshly signed-in user. It checks both the treatments returned and the triggers the weblab
 * client records. Before the class, a users file with one user per test method is written and its
 * path set in a system property. Each test then signs in as its own method name, takes the user id
 * the login manager caches and resolves the repository. appClient() finds that user's client in
 * the factory's registry, keyed by the first 30 characters of the id, and awaitTrigger polls for
 * triggers because they are recorded on other threads.
 */
package com.amazon.kfb.install.service.featureflags

import android.content.res.Configuration
import android.os.Looper
import com.amazon.kfb.install.LeoAccessInstallationApplication
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.data.proguardexempt.model.WeblabFeatureFlagDebugItemData
import com.amazon.kfb.install.service.featureflags.weblab.MarketPlaceIdProvider
import com.amazon.kfb.install.service.featureflags.weblab.WeblabFeature
import com.amazon.kfb.install.service.featureflags.weblab.WeblabTreatment
import com.amazon.weblab.WeblabClient
import com.amazon.weblab.mobile.MobileWeblabClientFactory
import com.amazon.weblab.mobile.WeblabClientV2
import com.amazon.weblab.mobile.service.MobileWeblabDomain
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes
import com.amazon.weblab.mobile.settings.MobileWeblabOS
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's feature flags read through FeatureFlagRepository and InstallWeblabClient as the Application's Koin graph
 * builds them, for the signed-in user, over the weblab client and its core stand-in. Each test signs in its
 * own user: the weblab client factory refuses a second live client for one user id in a JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LeoAccessInstallationApplication::class)
class FeatureFlagRepositoryTest {
    @get:Rule
    val testName = TestName()
    private val app = RuntimeEnvironment.getApplication() as LeoAccessInstallationApplication
    private lateinit var repository: FeatureFlagRepository
    private lateinit var userId: String

    @Before
    fun setUp() {
        // The user name is the test method's name, which matches the line writeUsers wrote for
        // that method.
        val user = "${testName.methodName}@example.com"
        val login = GlobalContext.get().get<CognitoLoginManager>()
        login.signIn(user, "Flags-2024")
        shadowOf(Looper.getMainLooper()).idle()
        // The cached identifier is what keys the app's weblab client and names its cache directory
        // further down.
        userId = login.getCachedUserIdentifier("test")
        repository = GlobalContext.get().get()
    }

    @After
    fun tearDown() = stopKoin()

    /** The weblab client the app holds for the signed-in user. */
    private fun appClient() = MobileWeblabClientFactory.getClients()[userId.take(30)]!!.get() as WeblabClientV2

    /**
     * The newest trigger recorded for [weblab] once more than [seen] are: the client records a trigger on its own
     * threads, after the read that fired it has returned.
     */
    private fun awaitTrigger(weblab: String, seen: Int = 0): WeblabClient.RecordedTrigger {
        // The recorded triggers live on the client's inner core, reached by casting
        // internalClient.
        val core = appClient().internalClient as WeblabClient
        // 600 tries at 100 ms apart give up to about a minute, and the non-local return leaves
        // awaitTrigger as soon as a match appears.
        repeat(600) {
            // The filtered list must be longer than seen. For example, with seen = 1 the first
            // trigger for the weblab is passed over, and the call returns the newest once a second
            // one is recorded.
            core.recordedTriggers().filter { it.weblabName == weblab }.takeIf { it.size > seen }?.let { return it.last() }
            Thread.sleep(100)
        }
        throw AssertionError("no trigger recorded for $weblab")
    }

    @Test
    fun eachFlagServesItsRegisteredDefaultAndRecordsATrigger() {
        // Every feature is expected to serve control by default, with the lockbox debug item off
        // and the prism login experience on.
        WeblabFeature.values().forEach { assertEquals(WeblabTreatment.TREATMENT_CONTROL, repository.getTreatmentForFeature(it)) }
        assertFalse(repository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.LockboxInstallationEnabled))
        assertTrue(repository.isPrismLoginExperienceEnabled())
        // The triggers are awaited only after all the reads, because each one is recorded after
        // its read has returned.
        WeblabFeature.values().forEach { awaitTrigger(it.value) }
    }

    @Test
    fun aLockChangesWhatTheAppReadsAndUnlockRestoresIt() {
        val feature = WeblabFeature.PICTOR_PLUS_INSTALL_ENABLED
        repository.getTreatmentForFeature(feature)
        // Locking to T1 makes the feature's debug item read as enabled and the treatment read as
        // the first variation.
        appClient().lockWeblab(feature.value, "T1")
        assertTrue(repository.isDebugItemEnabled(WeblabFeatureFlagDebugItemData.PictorPlusInstallEnabled))
        assertEquals(WeblabTreatment.TREATMENT_FIRST_VARIATION, repository.getTreatmentForFeature(feature))
        // Unlocking returns the served treatment to control.
        appClient().unlockWeblab(feature.value)
        assertEquals(WeblabTreatment.TREATMENT_CONTROL, repository.getTreatmentForFeature(feature))
    }

    @Test
    fun switchingMarketplaceKeepsTheClientServing() {
        val feature = WeblabFeature.COLLECT_CALLBOX_DETAILS_ENABLED
        repository.getTreatmentForFeature(feature)
        // The first trigger carries the US marketplace. After the switch to Germany, the next read
        // records a second trigger, hence seen = 1, and that one should carry DE.
        assertEquals(US, awaitTrigger(feature.value).marketplaceId)
        // onConfigurationChanged is called directly with a copy of the current configuration whose
        // locale is Germany.
        app.onConfigurationChanged(Configuration(app.resources.configuration).apply { setLocale(Locale.GERMANY) })
        assertEquals(DE, appClient().marketplace)
        assertEquals(WeblabTreatment.TREATMENT_CONTROL, repository.getTreatmentForFeature(feature))
        assertEquals(DE, awaitTrigger(feature.value, seen = 1).marketplaceId)
    }

    @Test
    fun assignmentsInTheCacheAreReadBackByANewClientOfTheSameContextOnly() {
        val feature = WeblabFeature.KFB_INSTALL_ANDROID_LOCKBOX_SERVICE
        repository.getTreatmentForFeature(feature)
        appClient().lockWeblab(feature.value, "T2")
        // This is the cache directory of the app's client for this user, and both new clients
        // below reuse it.
        val directory = app.getDir("weblab_$userId", 0).absolutePath
        // Builds another client on the same directory and user ids, with C as the weblab's
        // default. Only the client id and the marketplace vary between calls.
        fun newClient(id: String, marketplaceId: String) = MobileWeblabClientFactory.createMobileWeblabClient(
            MobileWeblabClientAttributes(id, "KfBInstallApp", "2.47.1", MobileWeblabOS.ANDROID, "35", MobileWeblabDomain.PROD)
                .apply { addWeblab(feature.value, "C") },
            MobileWeblabRuntimeConfiguration(directory), userId.take(30), marketplaceId, userId.take(30), app)
        // On the same directory under US, the new client reads the locked T2 from the cache
        // instead of its default.
        assertEquals("T2", newClient("next-launch", US).getWeblab(feature.value).treatmentAssignment)
        // Under DE the cached assignment is not used, and the default C is served.
        assertEquals("C", newClient("other-marketplace", DE).getWeblab(feature.value).treatmentAssignment)
    }

    @Test
    fun aBadlyFormedWeblabNameServesOnlyItsDefault() {
        repository.getTreatmentForFeature(WeblabFeature.SERVICE_JOB_FEEDBACK_CODES_V2)
        val client = appClient()
        // This name is added with default T3. The checks below show that the lock is not applied
        // and that reads serve T3.
        client.addWeblab("kfb-install-badly-named", "T3")
        client.lockWeblab("kfb-install-badly-named", "T1")
        assertFalse(client.isWeblabLocked("kfb-install-badly-named"))
        assertEquals("T3", client.getWeblab("kfb-install-badly-named").treatmentAndRecordTrigger.treatment)
    }

    companion object {
        /** One sign-in user a test, read by the sign-in stand-in when each test's Application configures it. */
        @JvmStatic
        @BeforeClass
        fun writeUsers() {
            val users = FeatureFlagRepositoryTest::class.java.methods.filter { it.isAnnotationPresent(Test::class.java) }
                .joinToString("") { "${it.name}@example.com Flags-2024\n" }
            // The file stays until the JVM exits, while clearUsers clears only the property.
            System.setProperty("kfb.signin.users", File.createTempFile("signin-users", ".txt").apply { writeText(users); deleteOnExit() }.path)
        }

        @JvmStatic
        @AfterClass
        fun clearUsers() {
            System.clearProperty("kfb.signin.users")
        }

        /**
         * The US and DE marketplace ids are read once from the provider, and !! fails class
         * initialization if either is missing.
         */
        val US = MarketPlaceIdProvider.getMarketplaceId("US")!!
        val DE = MarketPlaceIdProvider.getMarketplaceId("DE")!!
    }
}
