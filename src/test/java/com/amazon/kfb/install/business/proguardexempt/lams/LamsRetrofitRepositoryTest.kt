/*
 * Exercises LamsRepository against the LAMS back end served by the class rule, through the
 * Retrofit and pre-signed URL clients that the app's networkingModule builds. Before each test,
 * Amplify is configured for the environment and Koin starts with networkingModule plus the
 * definitions it resolves. The test then signs in so that calls are signed. Each test blocks on
 * the repository's Rx sources and reads the outcome back through another repository call, so every
 * check crosses a full round trip. Failures are read by subscribing with a test observer and
 * taking its single error.
 */
package com.amazon.kfb.install.business.proguardexempt.lams

import com.amazon.kfb.install.activityflows.hub.LamsStandIn
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryErrorMessage
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryException
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadataAndCount
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlRequest
import com.amazon.kfb.install.koin.networkingModule
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.featureflags.weblab.InstallWeblabClient
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.locale.LocaleService
import com.amazon.kfb.install.util.AmplifyConfigurationManager
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import com.amazon.kfb.install.util.isForbidden
import com.amazon.kfb.install.util.isNotFound
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * The back end's jobs through the app's own networkingModule (SigV4-signed Retrofit client and the
 * pre-signed URL client) against the LAMS stand-in in stubs/lams.
 */
@RunWith(RobolectricTestRunner::class)
class LamsRetrofitRepositoryTest {
    companion object {
        /** The key store and the LAMS stand-in for the class. */
        @ClassRule
        @JvmField
        val backEnd = LamsStandIn()
    }

    /**
     * This is a getter, not a stored value, so each access resolves from the Koin context of the
     * current test. That context exists only between startApp and stopApp.
     */
    private val repository: LamsRepository get() = GlobalContext.get().get()

    /**
     * Amplify and Koin set up as the Application does; the definitions of the app's other modules
     * that networkingModule reads are given here as those modules give them.
     */
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        // Amplify is set up from an EnvironmentManager made here before Koin exists. The graph's
        // EnvironmentManager is a separate instance built the same way.
        Amplify.addPlugin(AWSCognitoAuthPlugin())
        Amplify.configure(AmplifyConfigurationManager().loadConfiguration(app, EnvironmentManager(app).env), app)
        startKoin {
            androidContext(app)
            // networkingModule is paired with a module that supplies what it reads. A definition
            // left out surfaces only when the repository is first resolved, as a failed get.
            modules(networkingModule, module {
                single { DebugMenuSharedPrefsHelper(androidContext()) }
                single { EnvironmentManager(get()) }
                single { CognitoLoginManager(get(), androidApplication()) }
                single { AmplifyCredentialsProvider() }
                single { LeoPinpointManager(androidContext(), get(), get()) }
                single { FeatureFlagRepository(get(), get()) }
                single { InstallWeblabClient(androidContext(), get(), get()) }
                single<ILocaleService> { LocaleService(get()) }
                single { NetworkOperationEventTracker(get()) }
            })
        }
        signIn()
    }

    @After
    fun stopApp() = stopKoin()

    /** The back end refuses unsigned calls, so each test signs in as the stand-in's installer first. */
    private fun signIn() {
        // Both the success and the error callback count down, so the wait ends either way and a
        // failed sign-in shows up only later as refused calls. await has no timeout, so it blocks
        // until one callback runs.
        val done = CountDownLatch(1)
        Amplify.Auth.signIn("installer@example.com", "Install-2024", { done.countDown() }, { done.countDown() })
        done.await()
    }

    /**
     * test() subscribes and await() blocks until the source ends. single() throws unless exactly
     * one error was emitted, so a source that succeeds fails the test here instead of returning.
     */
    private fun <T : Any> Single<T>.error(): Throwable = test().await().errors().single()

    @Test
    fun searchJobsThenReadOne() {
        // Only job-install-1 is expected among INSTALL jobs matching "maple", and the single()
        // call below relies on there being that one result.
        val found = repository.searchJobs("maple", listOf(JobType.INSTALL), null, 10).blockingGet()
        assertEquals(listOf("job-install-1"), found.map { it.id })

        val job = repository.getJob(found.single().id).blockingGet()
        assertEquals(JobType.INSTALL, job.type)
        assertEquals("Maple Court Apartments", job.getPropertyName())
    }

    @Test
    fun createDeviceOnJobThenUpdateIt() {
        // Creates unit acu-new-2, hard-wired, on job-install-1 with the place "Lobby" and its
        // note. The null arguments are left unset.
        repository.createAccessControlUnitCompletable(
            "job-install-1", JobType.INSTALL, "acu-new-2", ConnectivityType.HARD_WIRED,
            null, null, null, "Lobby", "by the mailboxes", null, null
        ).blockingAwait()

        // The lookup is by serial number, not id. The checks below show the back end tied this
        // serial to the unit just created, marked it INSTALLED and attached the job's property
        // prop-100.
        val device = repository.getDeviceInfoBySerialNumberSingle("G0A1234567890002", "job-install-1", JobType.INSTALL)
            .blockingGet().device
        assertEquals(DeviceStatus.INSTALLED, device.status)
        assertEquals("Lobby", device.deviceInstallationPlace)
        assertEquals("prop-100", device.property?.id)
        // Creating the unit also adds its id to the job's device list.
        assertEquals(listOf("acu-new-2"), repository.getJob("job-install-1").blockingGet().deviceIds)

        // The update addresses the device by id and changes only the installation place, passed by
        // name. Status, connectivity and job repeat the current values.
        repository.updateDeviceCompletable(
            DeviceFieldsToUpdate("acu-new-2", DeviceStatus.INSTALLED, ConnectivityType.HARD_WIRED, "job-install-1",
                deviceInstallationPlace = "Utility room"),
            "job-install-1", JobType.INSTALL
        ).blockingAwait()
        assertEquals("Utility room", repository.getDeviceById("acu-new-2", "job-install-1", JobType.INSTALL)
            .blockingGet().device.deviceInstallationPlace)
    }

    @Test
    fun createAccessPointThenRenameIt() {
        // Adds an access point named Side Gate on port-1 of the already installed unit for the
        // service job. The id the back end assigns comes back in accessPointDTO and is the only
        // handle used afterwards.
        val created = repository.createAccessPointSingle(
            "job-service-1", JobType.SERVICE, "acu-installed-1", "port-1", "Side Gate", 47.6, -122.3, 4.0
        ).blockingGet().accessPointDTO
        // Every field is passed again and only the name changes, so the read-back shows the rename
        // and that the unit id was kept.
        repository.updateAccessPointCompletable(
            "job-service-1", JobType.SERVICE, "acu-installed-1", "port-1", created.accessPointId, "Back Gate", 47.6, -122.3, 4.0
        ).blockingAwait()

        val read = repository.getAccessPointByIdSingle(created.accessPointId, false, "job-service-1", JobType.SERVICE)
            .blockingGet().accessPointDTO
        assertEquals("Back Gate", read.accessPointName)
        assertEquals("acu-installed-1", read.acuId)
    }

    @Test
    fun uploadPhotoToHandedOutUrlAndReadItBack() {
        // S3ClientManager comes from the same graph. It moves the file bytes, while the repository
        // only hands out URLs and keys.
        val s3: S3ClientManager = GlobalContext.get().get()
        val metadata = ImageMetadata("WIRING", "job-service-1")
        // Asks for a URL for one WIRING image of the job. single() requires exactly one entry
        // back.
        val upload = repository.getUploadImageUrlListSingle(
            "acu-installed-1", UploadImageUrlRequest(listOf(ImageMetadataAndCount(metadata, 1))), "job-service-1", JobType.SERVICE
        ).blockingGet().single()
        // A small temp file with fixed bytes, so the downloaded copy can be compared with it byte
        // for byte.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3, -1, -39)) }
        s3.uploadDeviceInstallationImageWithPreSignedUrl("job-service-1", JobType.SERVICE, upload.url, photo, "WIRING").blockingAwait()

        // Download URLs are requested by image type and job, not by key. A matching imageKey
        // therefore shows the lookup found the image just uploaded.
        val download = repository.getDownloadImageUrlListSingle(
            "acu-installed-1", DownloadImageUrlRequest("WIRING", "job-service-1"), "job-service-1", JobType.SERVICE
        ).blockingGet().single()
        assertEquals(upload.imageKey, download.imageKey)
        val copy = File.createTempFile("copy", ".jpg")
        s3.downloadInstallationImageWithPreSignedUrl("job-service-1", JobType.SERVICE, "acu-installed-1", download.url, copy, "WIRING")
            .blockingGet()
        assertArrayEquals(photo.readBytes(), copy.readBytes())
    }

    @Test
    fun markJobCompleteWithFeedback() {
        // The whole feedback object is compared with equals later, so every field, nulls included,
        // must survive the round trip.
        val feedback = JobInstallationFeedback("5", "INSTALL_FEEDBACK_AS_PLANNED", "all good", null, null, null)
        // One call both stores the feedback and marks the job complete, and the read-back checks
        // both.
        repository.updateJobInstallationFeedbackAndMarkCompleteCompletable("job-vc-install-1", JobType.INSTALL_WALL_CALL_SIGN, feedback)
            .blockingAwait()

        val job = repository.getJob("job-vc-install-1").blockingGet()
        assertEquals(JobStatus.INSTALLATION_COMPLETE, job.status)
        assertEquals(feedback, job.feedback)
    }

    @Test
    fun markJobUnableToComplete() {
        // The status, reason code and description are all expected back unchanged on the job.
        repository.updateJobCannotCompleteCompletable(
            "job-lockbox-install-1", JobType.INSTALL_LOCKBOX, JobStatus.NEED_RESCHEDULE, "NO_ACCESS_GATE_LOCKED", "gate was locked"
        ).blockingAwait()

        val job = repository.getJob("job-lockbox-install-1").blockingGet()
        assertEquals(JobStatus.NEED_RESCHEDULE, job.status)
        assertEquals("NO_ACCESS_GATE_LOCKED", job.statusReasonCode)
        assertEquals("gate was locked", job.statusDescription)
    }

    @Test
    fun unsignedCallIsForbidden() {
        val done = CountDownLatch(1)
        // Signs out of Amplify directly, without the login manager, so the next repository call is
        // made with no session.
        Amplify.Auth.signOut { done.countDown() }
        done.await()

        // The refusal is expected as an error that isForbidden recognizes, not as an empty result.
        assertTrue(repository.getJob("job-install-1").error().isForbidden())
    }

    @Test
    fun unknownJobAndSerialNumberAreNotFound() {
        // Both an unknown job id and an unknown serial number come back as not-found errors.
        assertTrue(repository.getJob("no-such-job").error().isNotFound())
        assertTrue(repository.getDeviceInfoBySerialNumberSingle("NOSUCHDSN0000000", "job-install-1", JobType.INSTALL)
            .error().isNotFound())
    }

    @Test
    fun invalidResidentDirectoryUrlIsMappedToItsException() {
        // The repository maps this refusal to a ValidateResidentDirectoryException carrying
        // InvalidUrl. The cast below throws if a different error type arrives.
        val error = repository.validateResidentDirectory("job-vc-install-1", "not a url", JobType.INSTALL_WALL_CALL_SIGN)
            .error()
        assertEquals(ValidateResidentDirectoryErrorMessage.InvalidUrl, (error as ValidateResidentDirectoryException).errorMessage)
    }
}
