/*
 * Implements the public mobile API. Most entry points first require that start() accepted an API
 * key, then hand off to the auth, registration and credential services, or to a lock opener chosen
 * from the NFC device kind. Lock opening resolves the intent to a reader or a lock, builds a
 * KeyDataProvider, runs the matching opener and maps its LockOpenerResult to either the Flow
 * status type or the legacy Rx result. Outcomes listed in syncAck schedule AckWorkScheduler work,
 * and success of that work is reported back through credentialService.onAckCompleted. Sync and
 * validation run in externalScope and report to listeners on the main thread, while push
 * notification data and the Android ID persist in shared preferences across restarts.
 */
package com.evraren.mobile.sdk.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.nfc.Tag
import android.nfc.tech.NfcA
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdater
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdaterImpl
import com.evraren.mobile.sdk.common.Feature
import com.evraren.mobile.sdk.common.LockSwVersion
import com.evraren.mobile.sdk.common.featuresFromApiKey
import com.evraren.mobile.sdk.common.liveDataToFlow
import com.evraren.mobile.sdk.common.validation.ApiKeyValidator
import com.evraren.mobile.sdk.data.auth.AuthService
import com.evraren.mobile.sdk.data.auth.error.AuthException
import com.evraren.mobile.sdk.data.credentials.credential.CredentialService
import com.evraren.mobile.sdk.data.credentials.credential.exception.NoInternetException
import com.evraren.mobile.sdk.data.credentials.credential.exception.SyncAlreadyRunningException
import com.evraren.mobile.sdk.data.credentials.credential.worker.AckWorkScheduler
import com.evraren.mobile.sdk.data.credentials.registration.RegistrationService
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningEntity
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.UserInfo
import com.evraren.mobile.sdk.data.database.entity.expiryTime
import com.evraren.mobile.sdk.data.lock.IloqLockCommunications
import com.evraren.mobile.sdk.data.lock.IloqLockOpener
import com.evraren.mobile.sdk.data.lock.LockOpenerResult
import com.evraren.mobile.sdk.data.lock.NfcDeviceKind
import com.evraren.mobile.sdk.data.lock.nfc.KstaLockOpener
import com.evraren.mobile.sdk.data.lock.nfc.LockCommunications
import com.evraren.mobile.sdk.data.lock.nfc.legacy.LegacyLockOpener
import com.evraren.mobile.sdk.data.lock.reader.IloqNfcReaderOpener
import com.evraren.mobile.sdk.data.lock.reader.transport.NfcATransport
import com.evraren.mobile.sdk.data.lock.resolveNfcDeviceType
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.api.CredentialApiService
import com.evraren.mobile.sdk.data.network.pinning.NetworkUtility
import com.evraren.mobile.sdk.data.time.TrustedTimeService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.rx3.rxObservable
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Keeps the started flag, feature list, push data and sync listeners as mutable fields shared by
 * every call. externalScope uses a SupervisorJob by default, so a failure in one launched sync,
 * ack-wait or confirmation job does not cancel the others or the scope itself.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class IloqMobileApiImpl(
        private val context: Context,
        private val authService: AuthService,
        private val registrationService: RegistrationService,
        private val credentialService: CredentialService,
        private val iLOQMobileKeyUpdater: IloqMobileKeyUpdater,
        private val apiKeyValidator: ApiKeyValidator,
        private val sharedPreferences: SharedPreferences,
        private val trustedTimeService: TrustedTimeService,
        private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
        private val imeiCode: String
) : IloqMobileApi {

    /**
     * Replaced on each syncCredentials call and read only when the launched sync finishes, so the
     * latest listener receives the result, not necessarily the one passed with that call; null
     * drops the result.
     */
    private var listenerSyncLockGroup: CredentialSyncListener? = null
    /**
     * Same rules as listenerSyncLockGroup, for syncCredentialsForAllLockGroups;
     * disposeCredentialSyncListener clears both fields together.
     */
    private var listenerSyncAllLockGroups: CredentialSyncListener? = null
    /**
     * Set by validateCredentials and cleared by disposeValidateKeysListener.
     */
    private var validateKeysListener: ValidateKeysListener? = null

    /**
     * Written only by initApiState from the API key validation result: false until start()
     * succeeds, and reset to false if a later start() gets an invalid key.
     */
    private var apiStarted = false
    private var parentApplicationId = ""
    /**
     * Features decoded from the last accepted API key; updateKeyPacketForKey refuses to run unless
     * FEATURE_KEY_UPDATE is in this list.
     */
    private val extraFeatures = ArrayList<Feature>()
    /**
     * Assigned in init from shared preferences before any method can run, and replaced by
     * updatePushNotificationData; every IloqLockOpener takes the value current when it is built.
     */
    private lateinit var pushNotificationData: PushNotificationData

    /**
     * Entity streams taken once at construction; observeLockGroups combines four of these with the
     * key expiry poll, and observeAdminMessages maps messagesFlow.
     */
    private val lockGroupsFlow: Flow<List<LockGroup>> = credentialService.observeLockGroupEntities()
    private val keyPacketsFlow: Flow<List<KeyPacket>> = credentialService.observeKeyPacketEntities()
    private val messagesFlow: Flow<List<AdminMessage>> = credentialService.observeAdminMessageEntities()
    private val usersInfoFlow: Flow<List<UserInfo>> = authService.observeUserInfos()
    private val conditionalOpeningDataListFlow: Flow<List<ConditionalOpeningEntity>> =
            credentialService.observeConditionalOpeningEntities()

    /**
     * Push data is loaded first so it is set before anything reads it; the Android ID check may
     * start background work on credentialService while the object is still being constructed.
     */
    init {
        initPushNotificationData()
        checkAndroidId()
    }

    override fun getVersionName(): String {
        return "3.0.43"
    }

    /**
     * initApiState runs first and throws on an invalid key, so no certificate pinning or API
     * services are configured for a rejected key. An empty pinning list skips setCertificates
     * entirely.
     */
    override fun start(apiKey: String,
                       applicationId: String,
                       certificatePinningList: List<CertificatePinningData>) {
        initApiState(apiKey, applicationId)
        if (certificatePinningList.isNotEmpty()) {
            NetworkUtility.setCertificates(certificatePinningList)
        }
        // Both services are built against the same fixed base URL; the credential service callback
        // forwards each reported server time to trustedTimeService, which also drives the expiry
        // values in observeKeyExpiryTimes.
        val authorizerApiService = AuthorizerApiService.newInstance(
                "http://localhost/".toHttpUrl(),
                context
        )
        val credentialApiService = CredentialApiService.create(
                "http://localhost/".toHttpUrl()
        ) { serverTime -> trustedTimeService.updateServerTime(serverTime) }
        authService.setAuthorizerApiService(authorizerApiService)
        credentialService.setCredentialApiService(credentialApiService)
    }

    /**
     * Returns a cold Flow of open statuses for the tapped device. check throws
     * IllegalStateException for an open time outside 2..15, so 1 or 16 fail at call time while 2
     * and 15 pass. The not-started check and an unsupported kind, including both key kinds, also
     * throw immediately rather than inside the flow. Both branches run on Dispatchers.Default.
     */
    @Throws(IloqMobileApiResult.NfcDeviceNotProvidedException::class)
    override fun openLock(
            tag: Tag,
            intent: Intent,
            openTimeInSeconds: Int
    ): Flow<IloqMobileApiResult.LockOpenStatus> {
        check(openTimeInSeconds in 2..15) {
            "Open time must be in the range 2 seconds to 15 seconds, but was $openTimeInSeconds"
        }
        ifApiNotInitializedThrowIllegalStateException()

        val keyDataProvider = IloqLockOpener(credentialService, trustedTimeService, pushNotificationData, imeiCode)

        return when (resolveNfcDeviceType(intent)) {
            // Readers report no progress, so one OpenInProgress at 0 is emitted before the open;
            // exceptions in this branch are not caught and reach the collector.
            NfcDeviceKind.NFC_READER -> flow<IloqMobileApiResult.LockOpenStatus> {
                emit(IloqMobileApiResult.LockOpenStatus.OpenInProgress("", 0))
                emit(lockOpenerResultToApiOpenStatus(openOnlineReaderSuspend(tag, keyDataProvider)))
            }.flowOn(Dispatchers.Default)
            // LockCommunications is created inside the flow, so the tag is touched only once
            // collection starts. merge interleaves the lock's progress values with the single
            // final status, so collectors see OpenInProgress items before the result.
            NfcDeviceKind.NFC_LOCK -> flow { emit(LockCommunications(tag)) }
                    .flatMapConcat { lockCommunications ->
                        merge(
                                lockCommunications.observeProgress().map { progress ->
                                    IloqMobileApiResult.LockOpenStatus.OpenInProgress("", progress)
                                },
                                flow<IloqMobileApiResult.LockOpenStatus> {
                                    emit(lockOpenerResultToApiOpenStatus(openNfcLockSuspend(
                                            tag,
                                            lockCommunications,
                                            openTimeInSeconds,
                                            keyDataProvider
                                    )))
                                }
                        )
                    }
                    .catch { emit(IloqMobileApiResult.LockOpenStatus.OpenFailedConnectionFailure(null)) }
                    .flowOn(Dispatchers.Default)
            else -> throw IloqMobileApiResult.NfcDeviceNotProvidedException("Provided NFC device cannot be handled.")
        }
    }

    /**
     * Same routing and open time check as the other openLock, but the caller's KeyDataProvider
     * supplies keys, time and programming tasks instead of an IloqLockOpener built from this
     * class's services.
     */
    override fun openLock(
            tag: Tag,
            intent: Intent,
            openTimeInSeconds: Int,
            keyDataProvider: KeyDataProvider
    ): Flow<IloqMobileApiResult.LockOpenStatus> {
        check(openTimeInSeconds in 2..15) {
            "Open time must be in the range 2 seconds to 15 seconds, but was $openTimeInSeconds"
        }

        return when (resolveNfcDeviceType(intent)) {
            NfcDeviceKind.NFC_READER -> flow<IloqMobileApiResult.LockOpenStatus> {
                emit(IloqMobileApiResult.LockOpenStatus.OpenInProgress("", 0))
                emit(lockOpenerResultToApiOpenStatus(openOnlineReaderSuspend(tag, keyDataProvider)))
            }.flowOn(Dispatchers.Default)
            NfcDeviceKind.NFC_LOCK -> flow { emit(LockCommunications(tag)) }
                    .flatMapConcat { lockCommunications ->
                        merge(
                                lockCommunications.observeProgress().map { progress ->
                                    IloqMobileApiResult.LockOpenStatus.OpenInProgress("", progress)
                                },
                                flow<IloqMobileApiResult.LockOpenStatus> {
                                    emit(lockOpenerResultToApiOpenStatus(openNfcLockSuspend(
                                            tag,
                                            lockCommunications,
                                            openTimeInSeconds,
                                            keyDataProvider
                                    )))
                                }
                        )
                    }
                    .catch { emit(IloqMobileApiResult.LockOpenStatus.OpenFailedConnectionFailure(null)) }
                    .flowOn(Dispatchers.Default)
            else -> throw IloqMobileApiResult.NfcDeviceNotProvidedException("Provided NFC device cannot be handled.")
        }
    }

    /**
     * Rx variant: there is no open time range check, and an unsupported device is delivered as
     * Single.error instead of being thrown. Results use the legacy LockOpeningResultData mapping
     * and are observed on the main thread.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun openLockRx(
            tag: Tag,
            intent: Intent,
            openTimeInSeconds: Int
    ): Single<IloqMobileApiResult.LockOpeningResultData> {
        ifApiNotInitializedThrowIllegalStateException()

        return when (resolveNfcDeviceType(intent)) {
            NfcDeviceKind.NFC_READER -> openNfcReader(tag)
            NfcDeviceKind.NFC_LOCK -> openNfcLock(tag, openTimeInSeconds)
            else -> Single.error(
                    IloqMobileApiResult.NfcDeviceNotProvidedException("Provided NFC device cannot be handled.")
            )
        }
    }

    /**
     * Same routing as the other openLockRx, but lock progress is pushed into
     * openLockProgressPublisher, which is completed when the open succeeds; reader opens never
     * touch the publisher.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun openLockRx(
            tag: Tag,
            intent: Intent,
            openTimeInSeconds: Int,
            openLockProgressPublisher: PublishSubject<Int>
    ): Single<IloqMobileApiResult.LockOpeningResultData> {
        ifApiNotInitializedThrowIllegalStateException()

        return when (resolveNfcDeviceType(intent)) {
            NfcDeviceKind.NFC_READER -> openNfcReader(tag)
            NfcDeviceKind.NFC_LOCK -> openNfcLock(tag, openTimeInSeconds, openLockProgressPublisher)
            else -> Single.error(
                    IloqMobileApiResult.NfcDeviceNotProvidedException("Provided NFC device cannot be handled.")
            )
        }
    }

    /**
     * Takes only the first emission of the polling flow, so it returns one snapshot computed from
     * the stored key packets and trusted time, without refreshing them first.
     */
    override suspend fun getKeyExpiryTimes(): List<IloqMobileApiResult.KeyExpiryResult> {
        ifApiNotInitializedThrowIllegalStateException()

        return observeKeyExpiryTimes().first()
    }

    @Deprecated("RxJava based API is deprecated.")
    override fun getKeyExpiryTimesRx(): Observable<List<IloqMobileApiResult.KeyExpiryResult>> {
        ifApiNotInitializedThrowIllegalStateException()

        // refreshKeyExpiryTimes runs once per subscription before polling starts; the Observable
        // then never completes on its own and must be disposed to stop the loop.
        return rxObservable<List<IloqMobileApiResult.KeyExpiryResult>> {
            credentialService.refreshKeyExpiryTimes()
            observeKeyExpiryTimes().collect { send(it) }
        }
    }

    /**
     * Scheduling is left to credentialService for one lock group; the all-groups variant below
     * passes null as the id.
     */
    @SuppressLint("CheckResult")
    override fun scheduleCredentialSync(lockGroupId: String,
                                        syncIconResourceId: Int,
                                        notificationTitle: String) {
        ifApiNotInitializedThrowIllegalStateException()

        credentialService.scheduleSync(
                lockGroupId,
                syncIconResourceId,
                notificationTitle
        )
    }

    @SuppressLint("CheckResult")
    override fun scheduleCredentialSyncForAllLockGroups(syncIconResourceId: Int,
                                                        notificationTitle: String) {
        ifApiNotInitializedThrowIllegalStateException()

        credentialService.scheduleSync(
                null,
                syncIconResourceId,
                notificationTitle
        )
    }

    /**
     * Wraps getActivationCode, so its errors, including the already-activated case, arrive as
     * Single errors.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun getActivationCodeRx(lockGroupId: String): Single<String> {
        ifApiNotInitializedThrowIllegalStateException()

        return rxSingle { getActivationCode(lockGroupId) }
    }

    /**
     * The not-started check runs inside registerDevice, so on this path it surfaces as a Single
     * error on subscription rather than as a thrown exception.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun registerDeviceRx(
        registrationData: String
    ): Single<IloqMobileApiResult.LockGroupEntity> {
        return rxSingle { registerDevice(registrationData) }
    }

    /**
     * Rejects full URIs: a value with a scheme, such as one beginning with https:, parses as
     * absolute and throws IllegalArgumentException, while the bare encrypted part has no scheme
     * and passes. The registered group must carry an authorizer URL and lock group id, or the !!
     * throws NullPointerException; the entity is marked authenticated only when isAuthenticated
     * finds both user infos.
     */
    override suspend fun registerDevice(registrationData: String): IloqMobileApiResult.LockGroupEntity {
        ifApiNotInitializedThrowIllegalStateException()

        val uri = Uri.parse(registrationData)
        if (uri != null && uri.isAbsolute) {
            throw IllegalArgumentException(
                    "registrationData contains URI. registrationData should contain only plain encrypted" +
                            " registration data part from the URI."
            )
        }
        val lockGroup = registrationService.registerWithData(registrationData, pushNotificationData)
        val isAuthenticated = isAuthenticated(lockGroup.authorizerUrl!!, lockGroup.lockGroupId!!)
        return IloqMobileApiResult.LockGroupEntity(lockGroup, isAuthenticated)
    }

    @SuppressLint("CheckResult")
    override fun syncCredentials(credentialSyncListener: CredentialSyncListener?, lockGroupId: String) {
        ifApiNotInitializedThrowIllegalStateException()

        listenerSyncLockGroup = credentialSyncListener

        // The sync runs in externalScope, so it continues after this method returns, and callbacks
        // are posted to the main thread. SyncAlreadyRunningException is reported as
        // CredentialSyncOngoingException; every other exception is passed through unchanged.
        externalScope.launch {
            try {
                val rawResult = credentialService.syncLockGroup(
                        lockGroupId,
                    pushNotificationData
                )

                // The field is read here, after the sync, so a listener disposed or replaced in
                // the meantime decides who is notified.
                listenerSyncLockGroup?.let { listener ->
                    withContext(Dispatchers.Main) { listener.onResult(rawResult) }
                }
            } catch (e: Exception) {
                e.message
                val error: Exception = if (e is SyncAlreadyRunningException) {
                    IloqMobileApiResult.CredentialSyncOngoingException("Credential sync is already ongoing.")
                } else {
                    e
                }

                listenerSyncLockGroup?.let { listener ->
                    withContext(Dispatchers.Main) { listener.onError(error) }
                }
            }
        }
    }

    /**
     * Suspend variant for internal callers: exceptions, including SyncAlreadyRunningException,
     * propagate unchanged without the listener mapping.
     */
    @Throws(SyncAlreadyRunningException::class, NoInternetException::class)
    internal suspend fun syncCredentials(lockGroupId: String): IloqMobileApiResult.SyncKeyResult {
        ifApiNotInitializedThrowIllegalStateException()

        return credentialService.syncLockGroup(lockGroupId, pushNotificationData)
    }

    /**
     * Same pattern as syncCredentials, covering every lock group and reporting the list of
     * per-group results to listenerSyncAllLockGroups.
     */
    @SuppressLint("CheckResult")
    override fun syncCredentialsForAllLockGroups(credentialSyncListener: CredentialSyncListener?) {
        ifApiNotInitializedThrowIllegalStateException()

        listenerSyncAllLockGroups = credentialSyncListener

        externalScope.launch {
            try {
                val rawResult = credentialService.syncAllLockGroups(pushNotificationData)

                listenerSyncAllLockGroups?.let { listener ->
                    withContext(Dispatchers.Main) { listener.onResult(rawResult) }
                }
            } catch (e: Exception) {
                e.message
                val error: Exception = if (e is SyncAlreadyRunningException) {
                    IloqMobileApiResult.CredentialSyncOngoingException("Credential sync is already ongoing.")
                } else {
                    e
                }

                listenerSyncAllLockGroups?.let { listener ->
                    withContext(Dispatchers.Main) { listener.onError(error) }
                }
            }
        }
    }

    @Throws(SyncAlreadyRunningException::class, NoInternetException::class)
    internal suspend fun syncCredentialsForAllLockGroups(): List<IloqMobileApiResult.SyncKeyResult> {
        ifApiNotInitializedThrowIllegalStateException()

        return credentialService.syncAllLockGroups(pushNotificationData)
    }

    /**
     * Returns the upload outcome from credentialService for the lock group; exceptions propagate
     * to the caller.
     */
    suspend fun syncLogs(lockGroupId: String): Boolean {
        ifApiNotInitializedThrowIllegalStateException()

        return credentialService.uploadLogs(lockGroupId, pushNotificationData)
    }

    /**
     * Only stops notification; sync jobs already launched keep running to completion.
     */
    override fun disposeCredentialSyncListener() {
        ifApiNotInitializedThrowIllegalStateException()

        listenerSyncLockGroup = null
        listenerSyncAllLockGroups = null
    }

    /**
     * Converts the public entity to the database AdminMessage before it is inserted.
     */
    override suspend fun addAdminMessage(adminMessageEntity: IloqMobileApiResult.AdminMessageEntity) {
        ifApiNotInitializedThrowIllegalStateException()

        credentialService.insertAdminMessage(AdminMessage(adminMessageEntity))
    }

    /**
     * The started check happens inside addAdminMessage, so on this path it appears as a
     * Completable error.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun addAdminMessageRx(adminMessageEntity: IloqMobileApiResult.AdminMessageEntity): Completable {
        return rxCompletable { addAdminMessage(adminMessageEntity) }
    }

    @Deprecated("RxJava based API is deprecated.")
    override fun deleteAllAdminMessagesRx(): Completable {
        return rxCompletable { deleteAllAdminMessages() }
    }

    /**
     * observeAdminMessages checks the started state when called, so this can throw before any
     * Single exists; otherwise the first stored list is emitted.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun getAllAdminMessagesRx(): Single<List<IloqMobileApiResult.AdminMessageEntity>> {
        return observeAdminMessages().asObservable().firstOrError()
    }

    /**
     * Reads one snapshot of observeLockGroups, which waits until all combined sources have
     * emitted, and returns the matching group; an unknown id or any failure while reading gives
     * null.
     */
    override suspend fun getLockGroup(lockGroupId: String): IloqMobileApiResult.LockGroupEntity? {
        ifApiNotInitializedThrowIllegalStateException()

        return try {
            observeLockGroups().first()
                    .firstOrNull { it.lockGroupId == lockGroupId }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Unlike doGetLockGroups, failures are delivered as Single errors rather than replaced by an
     * empty list.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun getLockGroupsRx(): Single<List<IloqMobileApiResult.LockGroupEntity>> {
        ifApiNotInitializedThrowIllegalStateException()

        return rxSingle { observeLockGroups().first() }
    }

    /**
     * Any exception while reading the snapshot yields an empty list, so callers cannot tell a
     * failure apart from having no lock groups.
     */
    suspend fun doGetLockGroups(): List<IloqMobileApiResult.LockGroupEntity> {
        ifApiNotInitializedThrowIllegalStateException()

        return try {
            observeLockGroups().first()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    @SuppressLint("CheckResult")
    override fun validateCredentials(validateKeysListener: ValidateKeysListener?) {
        ifApiNotInitializedThrowIllegalStateException()

        this.validateKeysListener = validateKeysListener

        // Validation runs in externalScope, and either the result or the exception is delivered on
        // the main thread.
        externalScope.launch {
            try {
                val result = credentialService.validateKeys(pushNotificationData)

                withContext(Dispatchers.Main) { validateKeysListener?.onResult(result) }
            } catch (e: Exception) {
                e.message

                withContext(Dispatchers.Main) { validateKeysListener?.onError(e) }
            }
        }
    }

    override fun disposeValidateKeysListener() {
        ifApiNotInitializedThrowIllegalStateException()

        validateKeysListener = null
    }

    /**
     * The answer is saved first; only a refusal schedules AckWorkScheduler work for the lock
     * group, and the launched job then waits until that work reaches a finished state.
     */
    override suspend fun answerConditionalOpening(lockGroupId: String,
                                                  serialNumber: Long,
                                                  agreed: Boolean) {
        credentialService.saveConditionalOpeningAnswer(
                lockGroupId,
                serialNumber,
                agreed
        )

        if (!agreed) {
            val id = AckWorkScheduler.schedule(context, lockGroupId)
            externalScope.launch {
                val workInfoByIdLiveData: LiveData<WorkInfo> =
                        WorkManager.getInstance(context).getWorkInfoByIdLiveData(id)
                liveDataToFlow(workInfoByIdLiveData).first { it?.state?.isFinished == true }
            }
        }
    }

    /**
     * Succeeds only if both the authorizer activation and the local lock group activation
     * complete. No internet keeps the registration so the call can be retried; an expired code,
     * rejection or any other error, including one from activateLockGroup, removes it. An invalid
     * code keeps it while attempts remain: attemptsLeft 2 returns
     * AuthenticationFailedInvalidOneTimeCode(2), but attemptsLeft 0 removes it and returns
     * AuthenticationFailed.
     */
    override suspend fun authenticate(serverUrl: String,
                                      activationCode: String,
                                      oneTimeCode: String,
                                      lockGroupId: String): IloqMobileApiResult.AuthenticationResult {
        ifApiNotInitializedThrowIllegalStateException()

        return try {
            authService.activate(serverUrl, activationCode, oneTimeCode, lockGroupId)
            credentialService.activateLockGroup(lockGroupId)
            IloqMobileApiResult.AuthenticationResult.AuthenticationOk
        } catch (e: Exception) {
            when (e) {
                is NoInternetException ->
                    IloqMobileApiResult.AuthenticationResult.AuthenticationFailedNoInternet
                is AuthException.OneTimeCodeExpired -> {
                    registrationService.removeRegistration(lockGroupId)
                    IloqMobileApiResult.AuthenticationResult.AuthenticationFailedOneTimeCodeExpired
                }
                is AuthException.InvalidOneTimeCode -> {
                    if (e.attemptsLeft > 0) {
                        IloqMobileApiResult.AuthenticationResult.AuthenticationFailedInvalidOneTimeCode(e.attemptsLeft)
                    } else {
                        registrationService.removeRegistration(lockGroupId)
                        IloqMobileApiResult.AuthenticationResult.AuthenticationFailed
                    }
                }
                is AuthException.Rejected -> {
                    registrationService.removeRegistration(lockGroupId)
                    IloqMobileApiResult.AuthenticationResult.AuthenticationFailed
                }
                else -> {
                    registrationService.removeRegistration(lockGroupId)
                    IloqMobileApiResult.AuthenticationResult.AuthenticationFailed
                }
            }
        }
    }

    /**
     * Runs only the authorizer activation, so the lock group is not activated here and no
     * registration is ever removed. Rejected, expired and invalid code errors all become
     * InvalidOneTimeCodeException; other errors pass through.
     */
    @Deprecated("RxJava based API is deprecated.")
    override fun authenticateRx(serverUrl: String,
                                activationCode: String,
                                oneTimeCode: String,
                                lockGroupId: String): Completable {
        ifApiNotInitializedThrowIllegalStateException()

        return rxCompletable {
            try {
                authService.activate(serverUrl, activationCode, oneTimeCode, lockGroupId)
            } catch (e: Exception) {
                throw when (e) {
                    is AuthException.Rejected,
                    is AuthException.OneTimeCodeExpired,
                    is AuthException.InvalidOneTimeCode ->
                        IloqMobileApiResult.InvalidOneTimeCodeException("Activation failed. Check PIN code.")
                    else -> e
                }
            }
        }
    }

    /**
     * A null activation code is taken to mean the lock group is already activated and is raised as
     * a plain Exception; otherwise the non-null code is returned.
     */
    override suspend fun getActivationCode(lockGroupId: String): String {
        ifApiNotInitializedThrowIllegalStateException()

        val answer = registrationService.requestActivationCode(lockGroupId, pushNotificationData)

        if (answer.activationCode == null) {
            throw Exception("Activation is already done for given lock group.")
        }
        return answer.activationCode!!
    }

    override suspend fun deleteAllAdminMessages() {
        ifApiNotInitializedThrowIllegalStateException()

        credentialService.clearAdminMessages()
    }

    /**
     * Maps each emission of the stored messages to public entities; the started check runs when
     * the flow is requested, not when it is collected.
     */
    override fun observeAdminMessages(): Flow<List<IloqMobileApiResult.AdminMessageEntity>> {
        ifApiNotInitializedThrowIllegalStateException()

        return messagesFlow.map { entities ->
            entities.map { entity ->
                entity.toAdminMessageEntity()
            }
        }
    }

    /**
     * Maps the stored entity for the lock group to ConditionalOpeningData each time it changes.
     */
    override fun observeConditionalOpeningDataByLockGroupId(lockGroupId: String): Flow<ConditionalOpeningData> {
        return credentialService.observeConditionalOpeningEntity(lockGroupId)
                .map { entity -> entity.toConditionalOpeningData() }
    }

    /**
     * True while any sync work is RUNNING; enqueued or finished work counts as not syncing, and
     * mapLatest drops a stale mapping when a newer list arrives.
     */
    override fun observeIsCredentialsSyncing(): Flow<Boolean> {
        ifApiNotInitializedThrowIllegalStateException()

        return credentialService.observeSyncWork()
                .mapLatest { workInfos -> workInfos.any { it.state == WorkInfo.State.RUNNING } }
    }

    /**
     * Polls forever: each pass reads all key packets, computes each expiry against
     * trustedTimeService.currentTime(), emits the list, then waits period milliseconds. With a
     * period of 60000, a collector gets a fresh list about once a minute; the flow ends only when
     * its collector is cancelled.
     */
    override fun observeKeyExpiryTimes(period: Long): Flow<List<IloqMobileApiResult.KeyExpiryResult>> {
        ifApiNotInitializedThrowIllegalStateException()

        return flow {
            while (true) {
                val keyPackets = credentialService.getKeyPacketEntities()
                emit(keyPackets.map { keyPacket ->
                    val lockGroupId = keyPacket.lockGroupId
                    IloqMobileApiResult.KeyExpiryResult(
                            lockGroupId,
                            keyPacket.expiryTime(trustedTimeService.currentTime())
                    )
                })
                delay(period)
            }
        }
    }

    /**
     * combine waits until all five sources have emitted once, then recomputes on any change; only
     * lock groups and user infos shape the result, and the other three only trigger recomputation.
     * The expiry poll emits every period, so distinctUntilChanged keeps identical lists from being
     * re-emitted. A group counts as authenticated when any user info has the same lockGroupId.
     */
    override fun observeLockGroups(): Flow<List<IloqMobileApiResult.LockGroupEntity>> {
        ifApiNotInitializedThrowIllegalStateException()

        return combine(
                lockGroupsFlow,
                usersInfoFlow,
                keyPacketsFlow,
                observeKeyExpiryTimes(),
                conditionalOpeningDataListFlow
        ) { lockGroups, usersInfo, _, _, _ ->
            lockGroups.map { lockGroup ->
                IloqMobileApiResult.LockGroupEntity(
                        lockGroup,
                        usersInfo.any { it.lockGroupId == lockGroup.lockGroupId }
                )
            }
        }.distinctUntilChanged()
    }

    override suspend fun lockOpenCloseConfirmation(
            confirmation: IloqMobileApiResult.LockOpenCloseConfirmationData
    ) {
        ifApiNotInitializedThrowIllegalStateException()

        // The work runs in externalScope and join waits for it, so cancelling the caller stops the
        // wait but not the save and send. Saving comes first, so a send failure still leaves the
        // confirmation stored; every exception is discarded.
        externalScope.launch {
            try {
                credentialService.saveLockOpenCloseConfirmation(confirmation)
                credentialService.sendLockOpenCloseConfirmations(
                        confirmation.lockGroupId,
                        pushNotificationData
                )
            } catch (e: Exception) {
            }
        }.join()
    }

    /**
     * Both lookups must find a user info, one for the given lock group and one under the same
     * authorizer URL with an empty lock group id; if either is missing the result is false.
     */
    override suspend fun isAuthenticated(authorizerUrl: String, lockGroupId: String): Boolean {
        ifApiNotInitializedThrowIllegalStateException()

        if (authService.findUserInfo(authorizerUrl, lockGroupId) == null) {
            return false
        }
        if (authService.findUserInfo(authorizerUrl, "") == null) {
            return false
        }
        return true
    }

    @Deprecated("RxJava based API is deprecated.")
    override fun isAuthenticatedRx(authorizerUrl: String,
                                   lockGroupId: String): Single<Boolean> {
        ifApiNotInitializedThrowIllegalStateException()

        return rxSingle {
            isAuthenticated(authorizerUrl, lockGroupId)
        }
    }

    override suspend fun readLockInfo(tag: Tag): IloqMobileApiResult.LockInfo {
        ifApiNotInitializedThrowIllegalStateException()

        // A new IloqLockCommunications is opened on the tag for each call, and errors from the
        // read propagate.
        return IloqLockCommunications(tag).readInfo()
    }

    @Deprecated("RxJava based API is deprecated.")
    override fun readLockInfoRx(tag: Tag): Single<IloqMobileApiResult.LockInfo> {
        ifApiNotInitializedThrowIllegalStateException()

        // The communications object is created when the Single is built, but the read happens only
        // on subscription.
        val iloqLockCommunications = IloqLockCommunications(tag)
        return rxSingle { iloqLockCommunications.readInfo() }
    }

    /**
     * Persists before replacing the field, so the value survives restarts; no started check is
     * needed here. Openers already built keep the data they were given.
     */
    override fun updatePushNotificationData(pushNotificationData: PushNotificationData) {
        storePushNotificationData(pushNotificationData)
        this.pushNotificationData = pushNotificationData
    }

    /**
     * Requires FEATURE_KEY_UPDATE among the features decoded in start(); updater results with no
     * public counterpart fall through to RESULT_FAILED.
     */
    override suspend fun updateKeyPacketForKey(intent: Intent?): IloqMobileApiResult.KeyUpdateResult {
        ifApiNotInitializedThrowIllegalStateException()

        if (!extraFeatures.contains(Feature.FEATURE_KEY_UPDATE)) {
            throw IllegalStateException("API key does not have feature: FEATURE_KEY_UPDATE")
        }

        return when (iLOQMobileKeyUpdater.updateKeyPacketForKey(intent)) {
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_UPDATE_OK ->
                IloqMobileApiResult.KeyUpdateResult.RESULT_UPDATE_OK
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED ->
                IloqMobileApiResult.KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_NETWORK_NOT_AVAILABLE ->
                IloqMobileApiResult.KeyUpdateResult.RESULT_NETWORK_NOT_AVAILABLE
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_CONNECTION_SUSPENDED ->
                IloqMobileApiResult.KeyUpdateResult.RESULT_CONNECTION_SUSPENDED
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL ->
                IloqMobileApiResult.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL ->
                IloqMobileApiResult.KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL
            IloqMobileKeyUpdaterImpl.KeyUpdateResult.RESULT_FACTORY_STATE_KEY ->
                IloqMobileApiResult.KeyUpdateResult.RESULT_FACTORY_STATE_KEY
            else -> IloqMobileApiResult.KeyUpdateResult.RESULT_FAILED
        }
    }

    /**
     * Maps the resolved kind one to one; returns null when the intent resolves to no known device,
     * and does not require start().
     */
    override fun getNfcDeviceType(intent: Intent): IloqMobileApiResult.NfcDeviceType? {
        return when (resolveNfcDeviceType(intent)) {
            NfcDeviceKind.NFC_LOCK -> IloqMobileApiResult.NfcDeviceType.NFC_LOCK
            NfcDeviceKind.NFC_READER -> IloqMobileApiResult.NfcDeviceType.NFC_READER
            NfcDeviceKind.K5_KEY -> IloqMobileApiResult.NfcDeviceType.K5_KEY
            NfcDeviceKind.K55S_2_KEY -> IloqMobileApiResult.NfcDeviceType.K55S_2_KEY
            null -> null
        }
    }

    /**
     * Both preferences must be non-empty; if either is missing or empty, the data falls back to
     * sender type NOPUSHNOTIFICATIONS with an empty token, so a stored token without a type is
     * ignored.
     */
    private fun initPushNotificationData() {
        val pushNotificationType = sharedPreferences
                .getString("pushNotificationType", "")
        val pushNotificationToken = sharedPreferences
                .getString("pushNotificationToken", "")
        pushNotificationData = if (pushNotificationToken.isNullOrEmpty() ||
            pushNotificationType.isNullOrEmpty()) {
            PushNotificationData(
                    senderType = "NOPUSHNOTIFICATIONS",
                    pushNotificationToken = ""
            )
        }
        else {
            PushNotificationData(
                    senderType = pushNotificationType,
                    pushNotificationToken = pushNotificationToken
            )
        }
    }

    private fun storePushNotificationData(pushNotificationData: PushNotificationData) {
        val editor = sharedPreferences.edit()
        // The first apply is Kotlin's scope function on the editor; the trailing apply() is
        // SharedPreferences.Editor.apply, which writes to disk asynchronously but makes the values
        // visible at once to later reads from this SharedPreferences.
        editor.apply {
            putString("pushNotificationType", pushNotificationData.senderType)
            putString("pushNotificationToken", pushNotificationData.pushNotificationToken)
        }.apply()
    }

    /**
     * Called from start() before any networking is configured.
     */
    private fun initApiState(apiKey: String, applicationId: String) {
        // Validation blocks the caller so that the started state is known before returning
        runBlocking {
            apiStarted = apiKeyValidator.isValid(apiKey)
        }
        // Throws when the key was rejected, leaving apiStarted false, so every guarded method also
        // throws until a later start() with a valid key.
        ifApiNotInitializedThrowIllegalStateException()

        parentApplicationId = applicationId
        // Cleared first so features from an earlier key do not survive a restart with a different
        // key.
        extraFeatures.clear()
        extraFeatures.addAll(featuresFromApiKey(apiKey))
    }

    /**
     * Legacy Rx lock open: building LockCommunications and reading lock info are zipped, and the
     * lock software version picks KstaLockOpener or LegacyLockOpener. The work subscribes on the
     * io scheduler and delivers on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun openNfcLock(
            tag: Tag,
            openTimeInSeconds: Int
    ): Single<IloqMobileApiResult.LockOpeningResultData> {
        val iloqLockCommunications = IloqLockCommunications(tag)

        val iloqLockOpener = IloqLockOpener(credentialService, trustedTimeService, pushNotificationData, imeiCode)

        return Single.zip(
                flow { emit(LockCommunications(tag)) }.asObservable().firstOrError(),
                flow { emit(iloqLockCommunications.readInfo()) }.asObservable().firstOrError(),
                BiFunction { lockCommunications: LockCommunications, lockInfo: IloqMobileApiResult.LockInfo ->
                    lockCommunications to lockInfo
                }
        ).flatMap { (lockCommunications, lockInfo) ->
            flow {
                emit(
                        if (LockSwVersion.hasKsta(lockInfo.swVersion)) {
                            KstaLockOpener(iloqLockOpener, lockCommunications, context, openTimeInSeconds, lockInfo)
                                    .openKstaLock()
                        } else {
                            LegacyLockOpener(iloqLockOpener, lockCommunications, context, openTimeInSeconds, lockInfo)
                                    .openLegacyLock()
                        }
                )
            }
                    .map { lockOpenerResultToLegacyApiResult(it) }
                    .asObservable()
                    .firstOrError()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Covers the same outcomes that syncAck handles, expressed as legacy codes;
                    // OpenedRequiresConfirmation also lands here because it maps to
                    // RESULT_OPEN_FAILED. This callback runs on the main thread after observeOn.
                    if (it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_OK ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_YET_VALID ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_ANYMORE_VALID ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_IN_BLOCK_LIST ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_GROUP_NOT_ALLOWED ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_NOT_VALID ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_EMPTY_LOCK ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_TIME_RESTRICTIONS_EXCEED_START_OR_END_TIME_NOT_VALID ||
                            it.result == IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_NO_VALID_ACCESS_RIGHTS) {

                        // A result without a lock group id schedules nothing.
                        val lockGroupId = it.lockGroupId ?: return@doOnSuccess
                        val id = AckWorkScheduler.schedule(context, lockGroupId)
                        externalScope.launch {
                            val workInfoByIdLiveData: LiveData<WorkInfo> =
                                    WorkManager.getInstance(context).getWorkInfoByIdLiveData(id)
                            // Waits for the scheduled work to finish; only SUCCEEDED calls
                            // onAckCompleted, and a failed or cancelled run leaves the lock group
                            // untouched.
                            val workInfo = liveDataToFlow(workInfoByIdLiveData).first { it?.state?.isFinished == true }
                            if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                                credentialService.onAckCompleted(lockGroupId)
                            }
                        }
                    }
                }
    }

    /**
     * Progress variant: a job in externalScope forwards every progress value from
     * LockCommunications to the publisher, and syncAck schedules ack work directly from the
     * LockOpenerResult before it is mapped to the legacy type.
     */
    @SuppressLint("CheckResult")
    private fun openNfcLock(
            tag: Tag,
            openTimeInSeconds: Int,
            openLockProgressPublisher: PublishSubject<Int>
    ): Single<IloqMobileApiResult.LockOpeningResultData> {
        val iloqLockCommunications = IloqLockCommunications(tag)

        val iloqLockOpener = IloqLockOpener(credentialService, trustedTimeService, pushNotificationData, imeiCode)

        return Single.zip(
                flow { emit(LockCommunications(tag)) }.asObservable().firstOrError(),
                flow { emit(iloqLockCommunications.readInfo()) }.asObservable().firstOrError(),
                BiFunction { lockCommunications: LockCommunications, lockInfo: IloqMobileApiResult.LockInfo ->
                    lockCommunications to lockInfo
                }
        ).flatMap { pair ->
            externalScope.launch {
                pair.first.observeProgress().collect { progress ->
                    openLockProgressPublisher.onNext(progress)
                }
            }
            if (LockSwVersion.hasKsta(pair.second.swVersion)) {
                flow {
                    emit(KstaLockOpener(iloqLockOpener, pair.first, context, openTimeInSeconds, pair.second)
                            .openKstaLock().also { syncAck(it) })
                }
                        .map { lockOpenerResultToLegacyApiResult(it) }
                        .asObservable()
                        .firstOrError()
            } else {
                flow {
                    emit(LegacyLockOpener(iloqLockOpener, pair.first, context, openTimeInSeconds, pair.second)
                            .openLegacyLock().also { syncAck(it) })
                }
                        .map { lockOpenerResultToLegacyApiResult(it) }
                        .asObservable()
                        .firstOrError()
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Completing the publisher on success tells subscribers that no more progress
                    // will come; this happens on the main thread after observeOn.
                    openLockProgressPublisher.onComplete()
                }
    }

    /**
     * Order matters: lock info is read first, and a pending conditional opening for the lock's
     * serial number returns ConditionalOpeningRequired before any key is used. A swVersion of
     * Long.MIN_VALUE is treated as a failed read. Otherwise the version picks the opener, and
     * syncAck runs before the result is returned.
     */
    private suspend fun openNfcLockSuspend(
        tag: Tag,
        lockCommunications: LockCommunications,
        openTimeInSeconds: Int,
        keyDataProvider: KeyDataProvider
    ): LockOpenerResult {
        val lockInfo = IloqLockCommunications(tag).readInfo()

        val conditionalOpeningLockGroupId = doesLockRequireConditionalOpening(lockInfo)

        if (conditionalOpeningLockGroupId != null) {
            return LockOpenerResult.ConditionalOpeningRequired(
                conditionalOpeningLockGroupId,
                lockInfo.serialNumber
            )
        }

        if (lockInfo.swVersion == Long.MIN_VALUE) {
            return LockOpenerResult.ConnectionFailure(null)
        }

        // LockSwVersion.hasKsta selects the protocol; both openers get the same provider,
        // communications object and open time.
        val lockOpenerResult = if (LockSwVersion.hasKsta(lockInfo.swVersion)) {
            KstaLockOpener(keyDataProvider, lockCommunications, context, openTimeInSeconds, lockInfo)
                    .openKstaLock()
        } else {
            LegacyLockOpener(keyDataProvider, lockCommunications, context, openTimeInSeconds, lockInfo)
                    .openLegacyLock()
        }

        syncAck(lockOpenerResult)

        return lockOpenerResult
    }

    /**
     * Rx reader open: wraps the tag's NfcA technology in NfcATransport and runs
     * IloqNfcReaderOpener on the io scheduler, delivering the legacy result on the main thread.
     */
    private fun openNfcReader(tag: Tag): Single<IloqMobileApiResult.LockOpeningResultData> {
        val keyDataProvider = IloqLockOpener(credentialService, trustedTimeService, pushNotificationData, imeiCode)

        val nfcTag = NfcA.get(tag)
        val nfcTagWrapper = NfcATransport(nfcTag)

        val iloqNfcReaderOpener = IloqNfcReaderOpener(keyDataProvider, nfcTagWrapper)

        return flow { emit(iloqNfcReaderOpener.openReader()) }
                .map { lockOpenerResultToLegacyApiResult(it) }
                .asObservable()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reader open used by both openLock overloads; syncAck runs on the result before it is
     * returned.
     */
    private suspend fun openOnlineReaderSuspend(
            tag: Tag, keyDataProvider: KeyDataProvider): LockOpenerResult {
        val nfcTag = NfcA.get(tag)
        val nfcTagWrapper = NfcATransport(nfcTag)

        val iloqNfcReaderOpener = IloqNfcReaderOpener(keyDataProvider, nfcTagWrapper)

        return iloqNfcReaderOpener.openReader().also { syncAck(it) }
    }

    /**
     * Returns the lock group id whose conditional opening applies to this lock's serial number, or
     * null when none applies.
     */
    private suspend fun doesLockRequireConditionalOpening(lockInfo: IloqMobileApiResult.LockInfo): String? {
        return credentialService.findConditionalOpeningLockGroupId(lockInfo.serialNumber)
    }

    /**
     * Fire-and-forget: for the listed outcomes it schedules AckWorkScheduler work and returns at
     * once, and a job in externalScope later calls onAckCompleted only if that work SUCCEEDED.
     * Outcomes such as ConnectionFailure, KeyExpired, NoKeys or NoAccess schedule nothing, and
     * neither does a null lock group id.
     */
    private fun syncAck(lockOpenerResult: LockOpenerResult) {
        when (lockOpenerResult) {
            is LockOpenerResult.Opened,
            is LockOpenerResult.OpenedRequiresConfirmation,
            is LockOpenerResult.OpenFailed,
            is LockOpenerResult.TimeRestrictionsExceeded,
            is LockOpenerResult.WeekCalendarNotYetValid,
            is LockOpenerResult.WeekCalendarExpired,
            is LockOpenerResult.KeyInBlockList,
            is LockOpenerResult.KeyGroupNotAllowed,
            is LockOpenerResult.KeyNotValid,
            is LockOpenerResult.EmptyLock,
            is LockOpenerResult.StartOrEndTimeNotValid,
            is LockOpenerResult.NoValidAccessRights,
            is LockOpenerResult.OnlineCheckInvalidKeyPacket -> {
                val lockGroupId = lockOpenerResult.lockGroupId ?: return
                val id = AckWorkScheduler.schedule(context, lockGroupId)
                externalScope.launch {
                    val workInfoByIdLiveData: LiveData<WorkInfo> =
                            WorkManager.getInstance(context).getWorkInfoByIdLiveData(id)
                    val workInfo = liveDataToFlow(workInfoByIdLiveData).first { it?.state?.isFinished == true }
                    if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                        credentialService.onAckCompleted(lockGroupId)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * The when has no else branch, so it must list every LockOpenerResult subtype; adding a
     * subtype stops compilation here until it is mapped. Each case keeps the lock group id, and
     * the confirmation and conditional opening cases carry their extra fields.
     */
    private fun lockOpenerResultToApiOpenStatus(
            lockOpenerResult: LockOpenerResult
    ): IloqMobileApiResult.LockOpenStatus {
        return when (lockOpenerResult) {
            is LockOpenerResult.Opened ->
                IloqMobileApiResult.LockOpenStatus.OpenSuccessful(lockOpenerResult.lockGroupId)
            is LockOpenerResult.OpenedRequiresConfirmation ->
                IloqMobileApiResult.LockOpenStatus.OpenSuccessfulRequiresConfirmation(
                        lockOpenerResult.lockGroupId,
                        lockOpenerResult.confirmationId,
                        lockOpenerResult.confirmationMessage,
                        lockOpenerResult.confirmationTimeout
                )
            is LockOpenerResult.ConnectionFailure ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedConnectionFailure(lockOpenerResult.lockGroupId)
            is LockOpenerResult.KeyExpired ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedKeyExpired(lockOpenerResult.lockGroupId)
            is LockOpenerResult.LockGroupChanged ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedLockGroupChanged(lockOpenerResult.lockGroupId)
            is LockOpenerResult.OnlineCheckConnectionFailure ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedOnlineCheckFailedConnectionFailure(lockOpenerResult.lockGroupId)
            is LockOpenerResult.OnlineCheckInvalidKeyPacket ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedOnlineCheckFailedInvalidKeyPacket(lockOpenerResult.lockGroupId)
            is LockOpenerResult.TimeRestrictionsExceeded ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedTimeRestrictionsExceeded(lockOpenerResult.lockGroupId)
            is LockOpenerResult.NoAccess ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedNoAccess(lockOpenerResult.lockGroupId)
            is LockOpenerResult.NoKeys ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedNoKeys(lockOpenerResult.lockGroupId)
            is LockOpenerResult.OpenFailed ->
                IloqMobileApiResult.LockOpenStatus.OpenFailed(lockOpenerResult.lockGroupId)
            is LockOpenerResult.ReaderStatusNotAvailable ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedReaderStatusNotAvailable(lockOpenerResult.lockGroupId)
            is LockOpenerResult.ReaderPinRequired ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedReaderPinRequired(lockOpenerResult.lockGroupId)
            is LockOpenerResult.TimeChanged ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedTimeChanged(lockOpenerResult.lockGroupId)
            is LockOpenerResult.EmptyLock ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedEmptyLock(lockOpenerResult.lockGroupId)
            is LockOpenerResult.KeyGroupNotAllowed ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedKeyGroupNotAllowed(lockOpenerResult.lockGroupId)
            is LockOpenerResult.KeyInBlockList ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedKeyInBlockList(lockOpenerResult.lockGroupId)
            is LockOpenerResult.KeyNotValid ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedKeyNotValid(lockOpenerResult.lockGroupId)
            is LockOpenerResult.NoValidAccessRights ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedNoValidAccessRights(lockOpenerResult.lockGroupId)
            is LockOpenerResult.StartOrEndTimeNotValid ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedTimeRestrictionsExceedStartOrEndTimeNotValid(lockOpenerResult.lockGroupId)
            is LockOpenerResult.WeekCalendarExpired ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedWeekCalendarNotAnymoreValid(lockOpenerResult.lockGroupId)
            is LockOpenerResult.WeekCalendarNotYetValid ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedWeekCalendarNotYetValid(lockOpenerResult.lockGroupId)
            is LockOpenerResult.ConditionalOpeningRequired ->
                IloqMobileApiResult.LockOpenStatus.OpenFailedConditionalOpeningRequired(
                        lockOpenerResult.lockGroupId,
                        lockOpenerResult.serialNumber
                )
        }
    }

    /**
     * Maps to the legacy codes. OpenedRequiresConfirmation has no legacy code, so it becomes
     * RESULT_OPEN_FAILED and loses its confirmation id, message and timeout. Like the status
     * mapping, this when must cover every subtype.
     */
    private fun lockOpenerResultToLegacyApiResult(
            lockOpenerResult: LockOpenerResult
    ): IloqMobileApiResult.LockOpeningResultData {
        return when (lockOpenerResult) {
            is LockOpenerResult.Opened -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_OK)
            is LockOpenerResult.ConnectionFailure -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_CONNECTION_FAILURE)
            is LockOpenerResult.KeyExpired -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_KEY_EXPIRED)
            is LockOpenerResult.LockGroupChanged -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_GROUP_CHANGED)
            is LockOpenerResult.OnlineCheckConnectionFailure -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_ONLINE_CHECK_FAILED_CONNECTION_FAILURE)
            is LockOpenerResult.OnlineCheckInvalidKeyPacket -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET)
            is LockOpenerResult.TimeRestrictionsExceeded -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED)
            is LockOpenerResult.NoAccess -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_NO_ACCESS)
            is LockOpenerResult.NoKeys -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_NO_KEYS)
            is LockOpenerResult.OpenFailed -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED)
            is LockOpenerResult.ReaderStatusNotAvailable -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_READER_OPENING_STATUS_NOT_AVAILABLE)
            is LockOpenerResult.ReaderPinRequired -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_READER_PIN_REQUIRED)
            is LockOpenerResult.TimeChanged -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_TIME_CHANGED)
            is LockOpenerResult.OpenedRequiresConfirmation -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED)
            is LockOpenerResult.EmptyLock -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_EMPTY_LOCK)
            is LockOpenerResult.KeyGroupNotAllowed -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_GROUP_NOT_ALLOWED)
            is LockOpenerResult.KeyInBlockList -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_IN_BLOCK_LIST)
            is LockOpenerResult.KeyNotValid -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_KEY_NOT_VALID)
            is LockOpenerResult.NoValidAccessRights -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_NO_VALID_ACCESS_RIGHTS)
            is LockOpenerResult.StartOrEndTimeNotValid -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_TIME_RESTRICTIONS_EXCEED_START_OR_END_TIME_NOT_VALID)
            is LockOpenerResult.WeekCalendarExpired -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_ANYMORE_VALID)
            is LockOpenerResult.WeekCalendarNotYetValid -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_WEEK_CALENDAR_NOT_YET_VALID)
            is LockOpenerResult.ConditionalOpeningRequired -> IloqMobileApiResult.LockOpeningResultData(
                    lockOpenerResult.lockGroupId,
                    IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED_CONDITIONAL_OPENING_REQUIRED)
        }
    }

    // Credentials are re-registered when the stored Android ID no longer matches the device's one
    @SuppressLint("CheckResult")
    private fun checkAndroidId() {
        val latestAndroidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val storedAndroidId = sharedPreferences.getString("androidId", "").orEmpty()

        // On first run the current ID is only recorded, and nothing is re-registered.
        if (storedAndroidId.isEmpty()) {
            storeAndroidId(latestAndroidId)
        } else {
            if (latestAndroidId != storedAndroidId) {
                // The new ID is stored only after onAndroidIdChanged succeeds; errors are
                // swallowed, so the old ID stays and the next construction tries again.
                flow { emit(credentialService.onAndroidIdChanged()) }
                        .asObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ storeAndroidId(latestAndroidId) }, { })
            }

        }
    }

    private fun storeAndroidId(androidId: String) {
        val editor = sharedPreferences.edit()
        editor.apply {
            putString("androidId", androidId)
        }.apply()
    }

    /**
     * Guard used by most entry points; apiStarted is written only in initApiState.
     */
    private fun ifApiNotInitializedThrowIllegalStateException() {
        if (!apiStarted) throw IllegalStateException(
                "IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first" +
                        " with a valid api key before using api.")
    }
}
