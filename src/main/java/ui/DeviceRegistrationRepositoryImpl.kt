/*
 * Reconciles a customer system's device registration between a remote API and a local record
 * store, turning the server's view of the registered public key into a RegistrationState entity
 * that is saved locally. checkRegistrationState and updateRegistrationState both start from
 * fetchDeviceInfo, compare the server's public key with the value returned by the signer provider,
 * and store one entity per call; only checkRegistrationState writes keys to the server. register
 * runs a challenge, sign and submit exchange, then clears the stored client id and resets local
 * state to NO_DEVICE_REGISTERED. setMobileClientIdIfNotSet chains register and
 * checkRegistrationState while the AppConfig key is empty, and updateRegistrationState calls it
 * once a matching registration is active. Server times are shifted from trusted time onto the
 * device clock and stored in seconds.
 */
package ui

import app.access.AccessToken
import app.access.IloqToken
import co.touchlab.kermit.Logger
import app.lantazo.DeviceRegistrationStateEntity
import app.datecache.AppConfig
import app.datecache.TimeProvider
import app.datecache.TrustedTimeService
import device.DeviceDetailsProvider
import deviceregistration.IloqAuthTokenSignerProvider
import deviceregistration.IloqPublicKeyChallengeSignerProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import network.FetchResult
import network.NetworkError
import network.NotFoundError
import network.getOrThrow
import app.remote.DeviceRegistrationApi
import request.PublicKeySetRequest
import app.residential.RecordUpdater
import app.residential.RegistrationState
import app.access.Token
import response.DeviceInfoResponse
import util.toServiceException

/**
 * Keeps the server-side device registration and the locally stored registration state in step for
 * one customer system per call. Server failures surface as NetworkError and are mapped to failure
 * Results.
 */
class DeviceRegistrationRepositoryImpl(
    private val remoteDataSource: DeviceRegistrationApi,
    internal val localDataSource: RecordUpdater,
    private val iloqAuthTokenSignerProvider: IloqAuthTokenSignerProvider,
    private val deviceDetailsProvider: DeviceDetailsProvider,
    private val timeProvider: TimeProvider,
    private val iloqPublicKeyChallengeSignerProvider: IloqPublicKeyChallengeSignerProvider,
    private val keysRepository: KeysRepository,
    private val trustedTimeService: TrustedTimeService,
    private val mobileClientIdProvider: AppConfig,
) : DeviceRegistrationRepository {

    /**
     * Runs the remote exchange first, then changes local data. Each getOrThrow throws on a failed
     * fetch before any local step runs, so a rejected challenge or request leaves the client id,
     * signer data and stored state untouched.
     */
    override suspend fun register(
        accessToken: AccessToken,
        signedToken: String,
        lantaZoId: String,
        deviceName: String,
    ): Result<Token> {
        Logger.i("DeviceRegistrationRepository") {
            "Unregister device"
        }
        return try {
            // fetch the challenge
            val response = remoteDataSource.fetchPublicKeyChallenge(
                accessToken, signedToken, lantaZoId
            ).getOrThrow()
            // The challenge is signed together with the device name given by the caller, not the
            // one read from DeviceDetailsProvider later.
            val challenge = response.challenge
            // Key verification runs after the challenge is fetched and before signing, so a
            // failure here skips the registerDevice call entirely.
            keysRepository.verifyClientKeys(lantaZoId)
            // sign the challenge and deviceName
            val signedBody = iloqPublicKeyChallengeSignerProvider.sign(
                accessToken = accessToken,
                challenge = challenge,
                deviceName = deviceName
            )
            // send it to the server
            remoteDataSource.registerDevice(
                accessToken = accessToken,
                signedToken = signedToken,
                lantaZoId = lantaZoId,
                registerDeviceRequest = signedBody
            ).getOrThrow()
            // success
            mobileClientIdProvider.clearKey()
            // Runs only after the server accepted the request and the client id key was cleared.
            iloqAuthTokenSignerProvider.deleteDevice(
                accessToken = accessToken,
                deviceName = deviceName
            )
            // The stored device name comes from DeviceDetailsProvider, not from the deviceName
            // parameter used for signing.
            val state = DeviceRegistrationStateEntity(
                lantaZoId = lantaZoId,
                registrationState = RegistrationState.NO_DEVICE_REGISTERED,
                deviceName = deviceDetailsProvider.getDeviceName(),
                validFrom = null
            )
            localDataSource.update(state)
            // The same entity that was persisted is mapped to the returned Token, so the result
            // matches what observers of the local store will see.
            Result.success(DeviceRegistrationStateMapper.map(state))
        } catch (error: NetworkError) {
            // Only NetworkError is turned into a failure Result; any other exception, for example
            // from key verification or signing, propagates to the caller.
            Logger.i("DeviceRegistrationRepository") {
                "Unregister failed: ${error.message}"
            }
            Result.failure(error.toServiceException())
        }
    }

    /**
     * Each emission of the local store is a list of entities, and every entity in that list is
     * mapped, so the flow re-emits whenever the stored states change.
     */
    override fun observerRegistrationState(): DeviceSource =
        localDataSource.observe().map { states -> states.map(DeviceRegistrationStateMapper::map) }

    /**
     * Fetch device info.
     * This returns null if the user does not have existing registration state.
     */
    suspend fun fetchDeviceInfo(
        accessToken: AccessToken,
        plainToken: String,
        lantaZoId: String,
    ): DeviceInfoResponse? {
        // A NotFoundError means the server holds no registration and becomes null, which callers
        // treat as "no device registered"; every other error is rethrown to the caller.
        return when (val response = remoteDataSource.fetchPublicKey(
            accessToken, plainToken, lantaZoId
        )) {
            is FetchResult.Error -> {
                when (val error = response.error) {
                    is NotFoundError -> null
                    else -> throw error
                }
            }

            is FetchResult.Success -> response.data
        }
    }

    /**
     * Fetch and set the mobileClientId
     */
    suspend fun setMobileClientIdIfNotSet(
        accessToken: AccessToken,
        iloqToken: IloqToken,
        lantaZoId: String,
        deviceName: String,
    ) {
        // if we have one, do nothing
        if (mobileClientIdProvider.key.first() != null) {
            // key.first() reads only the current value of the flow, so the check does not wait for
            // later changes.
            return
        }
        // Failure Results are logged, and a failed register skips the state check. Anything else
        // thrown propagates to the caller.
        try {
            // else register
            register(
                accessToken = accessToken,
                signedToken = iloqToken.signedToken,
                lantaZoId = lantaZoId,
                deviceName = deviceName
            ).getOrElse { error ->
                Logger.e(error) {
                    "setMobileClientIdIfNotSet failed."
                }
                // This returns from setMobileClientIdIfNotSet itself, not just the lambda, so
                // checkRegistrationState is skipped after a failed register.
                return
            }
            // check device registration state with the server
            checkRegistrationState(
                forceRegister = false,
                accessToken = accessToken,
                plainToken = iloqToken.plainToken,
                lantaZoId = lantaZoId,
                deviceName = deviceName
            ).onFailure { error ->
                Logger.e(error) {
                    "setMobileClientIdIfNotSet failed."
                }
            }
        } catch (error: NetworkError) {
            Logger.e(error) {
                "setMobileClientIdIfNotSet failed."
            }
        }
    }

    /**
     * Four outcomes: no server record, so the key is set and REGISTERED; the same key, so
     * REGISTERED with no server write; a different key with forceRegister, so it is force set and
     * REGISTRATION_PENDING; a different key without it, so OTHER_DEVICE_REGISTERED with the remote
     * device's name.
     */
    override suspend fun checkRegistrationState(
        forceRegister: Boolean,
        accessToken: AccessToken,
        plainToken: String,
        lantaZoId: String,
        deviceName: String,
    ): Result<Token> {
        // If fetchDeviceInfo throws, the signer provider is never called and no state is stored.
        return try {
            // get latest device info from server
            val deviceInfoResponse = fetchDeviceInfo(
                accessToken,
                plainToken,
                lantaZoId
            )
            // get public key
            val publicKey = iloqAuthTokenSignerProvider.unregisterDevice(
                accessToken = accessToken,
                deviceName = deviceName
            )
            // get or generate app instance id
            val mobileClientId = mobileClientIdProvider.loadOrGenerateId()!!
            // update the registration state
            val state = if (deviceInfoResponse == null) {
                // no device registered yet, register this one
                Logger.i("DeviceRegistrationRepository") {
                    "No device registered yet. Register this device"
                }
                // setPublicKey pairs the signer's public key with the client id loaded or
                // generated above. If it fails, getOrThrow throws before any state is built.
                val deviceModel = deviceDetailsProvider.getDeviceName()
                remoteDataSource.setPublicKey(
                    accessToken = accessToken,
                    plainToken = plainToken,
                    lantaZoId = lantaZoId,
                    request = PublicKeySetRequest(
                        publicKey = publicKey,
                        mobileClientId = mobileClientId
                    )
                ).getOrThrow()
                DeviceRegistrationStateEntity(
                    lantaZoId = lantaZoId,
                    registrationState = RegistrationState.REGISTERED,
                    deviceName = deviceModel,
                    validFrom = null
                )
            } else {
                // The branch label compares the server key with the local publicKey by equality;
                // every non-matching key, whatever device it belongs to, falls into else.
                when (deviceInfoResponse.publicKey) {
                    // this device id or other device id?
                    publicKey -> {
                        Logger.i("DeviceRegistrationRepository") {
                            "This device is already registered"
                        }
                        val deviceModel = deviceDetailsProvider.getDeviceName()
                        DeviceRegistrationStateEntity(
                            lantaZoId = lantaZoId,
                            registrationState = RegistrationState.REGISTERED,
                            deviceName = deviceModel,
                            validFrom = null
                        )
                    }

                    else -> {
                        // Without forceRegister a mismatch only records the other device; the
                        // server record is left as is.
                        if (forceRegister) {
                            Logger.i("DeviceRegistrationRepository") {
                                "Force register this device"
                            }
                            // forceSetPublicKey returns the new registration, and its validFrom
                            // decides when the pending state ends.
                            val deviceInfo = remoteDataSource.forceSetPublicKey(
                                accessToken = accessToken,
                                plainToken = plainToken,
                                lantaZoId = lantaZoId,
                                request = PublicKeySetRequest(
                                    publicKey = publicKey,
                                    mobileClientId = mobileClientId
                                )
                            ).getOrThrow()
                            val deviceModel = deviceDetailsProvider.getDeviceName()
                            // A forced key change is recorded as pending until the server's
                            // validFrom. Instant.parse needs an ISO-8601 string, and a parse
                            // failure is not an NetworkError, so the catch below does not turn it
                            // into a failure Result.
                            DeviceRegistrationStateEntity(
                                lantaZoId = lantaZoId,
                                registrationState = RegistrationState.REGISTRATION_PENDING,
                                deviceName = deviceModel,
                                validFrom = adjustToLocalTimeSeconds(
                                    Instant.parse(deviceInfo.validFrom).toEpochMilliseconds()
                                )
                            )
                        } else {
                            // The stored name is the remote device's name from the server
                            // response, not this device's model.
                            Logger.i("DeviceRegistrationRepository") {
                                "Other device is registered. Device name ${deviceInfoResponse.deviceName}"
                            }
                            DeviceRegistrationStateEntity(
                                lantaZoId = lantaZoId,
                                registrationState = RegistrationState.OTHER_DEVICE_REGISTERED,
                                deviceName = deviceInfoResponse.deviceName,
                                validFrom = null
                            )
                        }
                    }
                }
            }
            // Reached only when no exception was thrown, so the local store is written once per
            // successful call and never with a partial state.
            localDataSource.update(state)
            Result.success(
                DeviceRegistrationStateMapper.map(
                    state
                )
            )
        } catch (error: NetworkError) {
            Result.failure(error.toServiceException())
        }
    }

    /**
     * Reads the server state and stores it locally but never sends a key itself. A matching key
     * whose validFrom is still ahead of trusted time gives REGISTRATION_PENDING, and a matching
     * key already in effect gives REGISTERED after trying to set the client id.
     */
    override suspend fun updateRegistrationState(
        accessToken: AccessToken,
        iloqToken: IloqToken,
        lantaZoId: String,
        deviceName: String,
    ): Result<Unit> {
        Logger.i("DeviceRegistrationRepository") {
            "Update registration state"
        }
        return try {
            // Only the plain token is used for the lookups here; the whole IloqToken is passed on
            // to setMobileClientIdIfNotSet, which also needs the signed token.
            val plainToken = iloqToken.plainToken
            // get latest device info from server
            val deviceInfoResponse = fetchDeviceInfo(
                accessToken,
                plainToken,
                lantaZoId
            )
            // get public key
            val publicKey = iloqAuthTokenSignerProvider.unregisterDevice(
                accessToken = accessToken,
                deviceName = deviceName
            )
            // update the registration state
            val state = if (deviceInfoResponse == null) {
                Logger.i("DeviceRegistrationRepository") {
                    "No device registered"
                }
                val deviceModel = deviceDetailsProvider.getDeviceName()
                // Unlike checkRegistrationState, a missing server record is stored as
                // NO_DEVICE_REGISTERED and no key is sent.
                DeviceRegistrationStateEntity(
                    lantaZoId = lantaZoId,
                    registrationState = RegistrationState.NO_DEVICE_REGISTERED,
                    deviceName = deviceModel,
                    validFrom = null
                )
            } else {
                when (deviceInfoResponse.publicKey) {
                    // this device id or other device id?
                    publicKey -> {
                        // registration could be pending for this device
                        val validFrom = Instant.parse(deviceInfoResponse.validFrom).toEpochMilliseconds()
                        // Trusted time is compared directly with validFrom in epoch milliseconds.
                        // A value equal to validFrom counts as active, so only a strictly earlier
                        // time gives a pending state. An unparseable validFrom throws from
                        // Instant.parse above and is not caught below.
                        if (trustedTimeService.fetchTrustedTime() < validFrom) {
                            // the registration is pending
                            val validFromDate = adjustToLocalTimeSeconds(validFrom)
                            Logger.i("DeviceRegistrationRepository") {
                                "This device registration is pending, valid from: $validFromDate"
                            }
                            val deviceModel = deviceDetailsProvider.getDeviceName()
                            DeviceRegistrationStateEntity(
                                lantaZoId = lantaZoId,
                                registrationState = RegistrationState.REGISTRATION_PENDING,
                                deviceName = deviceModel,
                                validFrom = validFromDate
                            )
                        } else {
                            // this device is registered and has effect.
                            Logger.i("DeviceRegistrationRepository") {
                                "This device is registered"
                            }
                            // Only runs once the registration is active. It logs and swallows
                            // NetworkError itself, so REGISTERED is still stored even if that call
                            // fails.
                            setMobileClientIdIfNotSet(
                                accessToken, iloqToken, lantaZoId, deviceName
                            )
                            val deviceModel = deviceDetailsProvider.getDeviceName()
                            DeviceRegistrationStateEntity(
                                lantaZoId = lantaZoId,
                                registrationState = RegistrationState.REGISTERED,
                                deviceName = deviceModel,
                                validFrom = null
                            )
                        }
                    }

                    else -> {
                        // Any key other than this device's public key is reported with the
                        // server's device name.
                        Logger.i("DeviceRegistrationRepository") {
                            "Other device is registered. Device name ${deviceInfoResponse.deviceName}"
                        }
                        DeviceRegistrationStateEntity(
                            lantaZoId = lantaZoId,
                            registrationState = RegistrationState.OTHER_DEVICE_REGISTERED,
                            deviceName = deviceInfoResponse.deviceName,
                            validFrom = null
                        )
                    }
                }
            }
            // The state is written even when the nested setMobileClientIdIfNotSet call logged a
            // failure.
            localDataSource.update(state)
            // Only success or failure is returned; callers read the resulting state through
            // observerRegistrationState.
            Result.success(Unit)
        } catch (error: NetworkError) {
            Result.failure(error.toServiceException())
        }
    }

    /**
     * Adjust the time to the local time, returned in seconds.
     */
    suspend fun adjustToLocalTimeSeconds(validFromMillis: Long): Long {
        // Trusted time is fetched again here, separately from any earlier comparison, so the
        // offset reflects the time of this call.
        val trustedTime = trustedTimeService.fetchTrustedTime()
        // The remaining time is worked out in trusted time and then added to the device clock. For
        // example, validFrom 1,000,000 ms and trusted time 400,000 ms give a difference of
        // 600,000; with system time 500,000 the result is 1,100,000 ms.
        val difference = validFromMillis - trustedTime

        val systemTime = timeProvider.currentTimeMillis()
        // Integer division drops the sub-second part, so 1,100,999 ms becomes 1100 seconds. A
        // validFrom already in the past gives a negative difference and a time before the current
        // system time.
        return (systemTime + difference) / 1_000
    }
}
