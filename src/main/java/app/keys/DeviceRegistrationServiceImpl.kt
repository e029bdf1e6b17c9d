/*
 * Runs each device registration operation in the same order: resolve the user's associated key for
 * the customer system, fetch an auth token without forcing, then call the registration repository
 * with that key as the device name. A missing association returns GeneralError before any token is
 * requested. ErrorInput thrown from a failed token or repository result is logged and returned as
 * Result.failure, while other exceptions escape. Building the service also starts collectRecords
 * in the external scope, and registration state observation passes straight through to the
 * repository.
 */
package app.keys

import app.access.AccessToken
import app.access.Token
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ui.AssociationRepository
import ui.AuthTokenRepository
import ui.DeviceRegistrationRepository
import ui.DeviceSource
import ui.ErrorInput
import ui.GeneralError
import ui.KeysRepository

class DeviceRegistrationServiceImpl(
    internal val deviceRegistrationRepository: DeviceRegistrationRepository,
    private val iloqAuthTokenRepository: AuthTokenRepository,
    private val associationRepository: AssociationRepository,
    internal val keysRepository: KeysRepository,
    externalScope: CoroutineScope
) : DeviceRegistrationService {
    /**
     * collectRecords runs in externalScope, so it lives as long as that scope and is not tied to
     * any call on this service.
     */
    init {
        externalScope.launch { collectRecords() }
    }

    // Looks up the user's key in the given customer system from the first emitted association list.
    override suspend fun findAssociatedKey(lantaZoId: String): String? {
        // Null both when the flow ends with no emission and when no entry matches; with duplicate
        // lantaZoId entries the first in the list wins.
        return associationRepository.observeCustomerSystems().firstOrNull()?.find { it.lantaZoId == lantaZoId }?.csUserId
    }

    override suspend fun unregisterDevice(
        accessToken: AccessToken,
        lantaZoId: String
    ): Result<Token> {
        Logger.d("DeviceRegistrationServiceImpl") {
            unregisterMessageFor(lantaZoId)
        }
        val associatedKey = findAssociatedKey(lantaZoId = lantaZoId)

        // The association check comes first, so an unassociated user never triggers a token
        // request.
        if (associatedKey == null) {
            Logger.e("DeviceRegistrationServiceImpl") { notAssociatedMessageForUnregister() }
            return Result.failure(GeneralError("User is not associated with this customer system"))
        }
        return try {
            // getOrThrow turns a failed Result into a thrown exception; only ErrorInput is caught
            // below, so any other type propagates out of this suspend function.
            val ilockToken = iloqAuthTokenRepository.getAuthToken(
                accessToken = accessToken, lantaZoId = lantaZoId,
                force = false
            ).getOrThrow()
            // Unregistration goes through the repository's register call, passing the signed form
            // of the token and the associated key as the device name, and returns the Token it
            // yields.
            val newToken = deviceRegistrationRepository.register(
                accessToken,
                ilockToken.signedToken,
                lantaZoId,
                deviceName = associatedKey,
            ).getOrThrow()
            Logger.d("DeviceRegistrationServiceImpl") {
                unregistrationSuccessMessage(lantaZoId)
            }
            Result.success(newToken)
        } catch (e: ErrorInput) {
            Logger.e("DeviceRegistrationServiceImpl") {
                unregistrationFailureMessage(lantaZoId = lantaZoId)
            }
            Result.failure(e)
        }
    }

    /**
     * Same flow as unregisterDevice, differing only in the repository call and the token form
     * used.
     */
    override suspend fun registerDevice(accessToken: AccessToken, lantaZoId: String, forceRegister: Boolean): Result<Token> {
        Logger.d("DeviceRegistrationServiceImpl") {
            registerMessageFor(lantaZoId)
        }
        val associatedKey = findAssociatedKey(lantaZoId = lantaZoId)
        if (associatedKey == null) {
            Logger.e("DeviceRegistrationServiceImpl") { notAssociatedMessageForRegister() }
            return Result.failure(GeneralError("User is not associated with this customer system"))
        }
        return try {
            // force stays false whatever forceRegister says; forceRegister reaches only
            // checkRegistrationState.
            val ilockToken = iloqAuthTokenRepository.getAuthToken(
                accessToken = accessToken, lantaZoId = lantaZoId,
                force = false
            ).getOrThrow()
            // Unlike unregisterDevice, this passes the plain form of the token, with forceRegister
            // first.
            val newToken = deviceRegistrationRepository.checkRegistrationState(
                forceRegister,
                accessToken,
                ilockToken.plainToken,
                lantaZoId,
                deviceName = associatedKey,
            ).getOrThrow()
            Logger.d("DeviceRegistrationServiceImpl") {
                registrationSuccessMessage(lantaZoId)
            }
            Result.success(newToken)
        } catch (e: ErrorInput) {
            Logger.e("DeviceRegistrationServiceImpl") {
                registrationFailureMessage(lantaZoId = lantaZoId)
            }
            Result.failure(e)
        }
    }

    override fun observeRegistrationState(): DeviceSource {
        Logger.d("DeviceRegistrationServiceImpl") {
            observeStateMessage()
        }
        // Nothing is cached here; each call logs and hands back the repository's source.
        return deviceRegistrationRepository.observerRegistrationState()
    }

    /**
     * Passes the whole auth token object rather than one of its forms, and returns Unit on
     * success.
     */
    override suspend fun updateRegistrationState(
        accessToken: AccessToken,
        lantaZoId: String
    ): Result<Unit> {
        Logger.d("DeviceRegistrationServiceImpl") {
            updateStateMessageFor(lantaZoId = lantaZoId)
        }

        val associatedKey = findAssociatedKey(lantaZoId = lantaZoId)
        if (associatedKey == null) {
            Logger.e("DeviceRegistrationServiceImpl") { notAssociatedMessageForUpdate() }
            return Result.failure(GeneralError("User is not associated with this customer system"))
        }

        return try {
            val ilockToken = iloqAuthTokenRepository.getAuthToken(
                accessToken = accessToken, lantaZoId = lantaZoId,
                force = false
            ).getOrThrow()

            // The success value is discarded; getOrThrow is kept so a failed update still reaches
            // the catch.
            deviceRegistrationRepository.updateRegistrationState(
                accessToken = accessToken,
                iloqToken = ilockToken,
                lantaZoId = lantaZoId,
                deviceName = associatedKey,
            ).getOrThrow()
            Logger.d("DeviceRegistrationServiceImpl") {
                updateStateSuccessMessage(lantaZoId = lantaZoId)
            }

            Result.success(Unit)
        } catch (e: ErrorInput) {
            Logger.e("DeviceRegistrationServiceImpl") {
                updateStateFailureMessage(lantaZoId = lantaZoId)
            }
            Result.failure(e)
        }


    }

    /**
     * These helpers only build log text, and each is called inside a Logger lambda, so it runs
     * only when that level is logged.
     */
    private fun registerMessageFor(lantaZoId: String) =
        "RegisterDevice for $lantaZoId"

    private fun observeStateMessage() =
        ("observe device registration state")

    private fun registrationSuccessMessage(lantaZoId: String) =
        "Device registration successful in customer system $lantaZoId"

    /**
     * The three not-associated helpers return the same text as the GeneralError messages, so the
     * log and the returned error read alike.
     */
    private fun notAssociatedMessageForRegister() =
        "User is not associated with this customer system"

    private fun registrationFailureMessage(lantaZoId: String) =
        "Device registration failed in customer system $lantaZoId"

    private fun notAssociatedMessageForUnregister() =
        "User is not associated with this customer system"

    private fun unregistrationSuccessMessage(lantaZoId: String) =
        "Device unregistration successful in customer system $lantaZoId"

    private fun notAssociatedMessageForUpdate() =
        "User is not associated with this customer system"

    private fun unregistrationFailureMessage(lantaZoId: String) =
        "Device unregistration failed in customer system $lantaZoId"

    private fun unregisterMessageFor(lantaZoId: String) =
        "unRegisterDevice for $lantaZoId"

    private fun updateStateMessageFor(lantaZoId: String) =
        "updateDeviceRegistrationState for $lantaZoId"

    private fun updateStateSuccessMessage(lantaZoId: String) =
        "updateDeviceRegistrationState successfully updated for $lantaZoId"

    private fun updateStateFailureMessage(lantaZoId: String) =
        "updateDeviceRegistrationState update failed for $lantaZoId"


}
