/*
 * Manages a user's keys by combining the local record store, the remote keys service, the session
 * store that holds secret keys, and the trusted time service. Each remote call returns a
 * FetchResult, which is turned into a Kotlin Result. Errors are logged and converted with
 * toServiceException. updateLockAuthenticationKeys stores decrypted secrets under aliases built
 * from the key id, and verifyClientKeys checks those same aliases. fetchKeyPackets writes a packet
 * and its roles locally and prunes stale rows, while the observe methods expose the local flows.
 */
package ui

import app.access.AccessToken
import app.access.IloqToken
import crypto.SessionStore
import app.lantazo.KeyPacketDataEntity
import app.lantazo.KeyPacketEntity
import app.datecache.TrustedTimeService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import app.residential.RecordStore
import co.touchlab.kermit.Logger
import network.FetchResult
import app.remote.KeysDataSource
import util.saveInBatches
import util.toServiceException
import request.KeyProgrammingStateRequest

public class KeysRepository(
    val localDataSource: RecordStore,
    val remoteDataSource: KeysDataSource,
    val cryptographyProvider: SessionStore,
    val trustedTimeService: TrustedTimeService,
) {
    private companion object {
        const val TAG = "KeysRepository"
    }

    /**
     * Returns true only when both the cmac and the derive aliases exist, so the id passed here
     * must match the keyId used in updateLockAuthenticationKeys.
     */
    suspend fun verifyClientKeys(clientId: String): Boolean {
        val cmacKey = cryptographyProvider.containsEntry("key_alias_client_cmac_secret_key_$clientId")
        if (!cmacKey) return false
        return cryptographyProvider.containsEntry("key_alias_client_derive_secret_key_$clientId")
    }

    suspend fun reportProgrammedState(
        accessToken: AccessToken,
        token: IloqToken,
        serialNumber: String,
        keyId: String,
        packetId: String
    ): Result<Unit> {
        val response = remoteDataSource.setProgrammingState(KeyProgrammingStateRequest(), accessToken, token.signedToken, serialNumber, keyId, packetId)
        return when (response) {
            is FetchResult.Success -> Result.success(Unit)
            is FetchResult.Error -> {
                Logger.e(TAG) { "Report programmed state failed. Reason ${response.error}" }
                Result.failure(response.error.toServiceException())
            }
        }
    }

    suspend fun validateMobileKey(
        accessToken: AccessToken,
        token: IloqToken,
        lantaZoId: String,
        keyId: String
    ): Result<Boolean> {
        // Takes only the first emission of the local flow. A missing packet makes error() throw
        // IllegalStateException rather than return a failed Result, so the packet has to be stored
        // beforehand, for example by fetchKeyPackets.
        val localKeyPacket = localDataSource.getKeyPacket(keyId).first()
            ?: error("Key packet not found for key id: $keyId")
        // The logicalKeyId comes from the stored packet, not from the caller.
        val remoteResponse = remoteDataSource.validateKey(accessToken, token.signedToken, lantaZoId, keyId, localKeyPacket.logicalKeyId)
        return when (remoteResponse) {
            is FetchResult.Success -> Result.success(remoteResponse.data.isValid)
            is FetchResult.Error -> {
                Logger.e(TAG) { "Mobile key validation check failed. Reason ${remoteResponse.error}" }
                Result.failure(remoteResponse.error.toServiceException())
            }
        }
    }

    suspend fun updateLockAuthenticationKeys(
        accessToken: AccessToken,
        token: IloqToken,
        keyId: String
    ): Result<Unit> {
        // The device's RSA public key goes with the request, and the returned secrets are
        // decrypted with decryptWithRsa.
        val publicKey = cryptographyProvider.getRsaPublicKey()
        when (val remoteResponse = remoteDataSource.getLockAuthentications(accessToken, token.signedToken, keyId, publicKey)) {
            is FetchResult.Success -> {
                val result = remoteResponse.data
                val cmac = cryptographyProvider.decryptWithRsa(result.cmac)
                val derive = cryptographyProvider.decryptWithRsa(result.derivedSecret)

                // If a decryption yields null, that alias is not written but success is still
                // returned. verifyClientKeys then reports false for this key id.
                cmac?.let { cryptographyProvider.storeSecretKey(it, "key_alias_client_cmac_secret_key_$keyId") }
                derive?.let { cryptographyProvider.storeSecretKey(it, "key_alias_client_derive_secret_key_$keyId") }
                return Result.success(Unit)
            }
            is FetchResult.Error -> {
                Logger.e(TAG) { "Update lock authentication keys failed. Reason ${remoteResponse.error}" }
                return Result.failure(remoteResponse.error.toServiceException())
            }
        }
    }

    fun observeKeyPackets(): Flow<List<KeyPacketEntity>> {
        return localDataSource.observeKeyPackets()
    }

    /**
     * Emits null while no packet with this id is stored.
     */
    fun observeKey(keyId: String): Flow<KeyPacketEntity?> = localDataSource.getKeyPacket(keyId)

    fun observeLantaZoKeyPackets(lantaZoId: String): Flow<List<KeyPacketEntity>> = localDataSource.observeLantaZoKeyPackets(lantaZoId)

    fun observeKeyDetails(keyId: String): Flow<List<KeyPacketDataEntity>> = localDataSource.observeKeyDetails(keyId)

    suspend fun deleteRecords(keyIds: List<String>) = localDataSource.deleteRecordsAsync(keyIds)

    suspend fun fetchKeyPackets(
        accessToken: AccessToken,
        token: IloqToken,
        lantaZoId: String,
        keyId: String
    ): Result<KeyPacketEntity> {
        Logger.d(TAG) { "Updating key packets" }
        val response = remoteDataSource.getKeyPacket(accessToken, token.signedToken, lantaZoId, keyId)
        return when (response) {
            is FetchResult.Success -> {
                Logger.d(TAG) { "Key packets fetch success." }
                val data = response.data
                // Both time values are read only after a successful fetch and are stored in the
                // new entity next to expirationTime.
                val millis = trustedTimeService.remainingTime()
                val timestamp = trustedTimeService.refreshLocalTimestamp()
                val newKeyPacket = KeyPacketEntity(data.keyId, data.logicalKeyId, lantaZoId, data.expirationTime, millis, timestamp)
                // The first lambda inserts the single packet. The second computes the ids stored
                // for keyId minus the saved keyIds, and the leftovers go to deleteRecordsAsync.
                // For example, stored {A, B} and saved {A} leave B to be deleted.
                saveInBatches(listOf(newKeyPacket), { localDataSource.insert(newKeyPacket) }, { saved -> localDataSource.getKeyPacketIds(keyId) - saved.map { it.keyId }.toSet() }, localDataSource::deleteRecordsAsync)
                // Each role is mapped through a KeyIdMapper built from the fetched data.keyId.
                val roleMapper = KeyIdMapper(data.keyId)
                val roles = data.keyPackets.map { roleMapper.map(it) }
                // Roles follow the same pattern: they are inserted as an ArrayList copy, then role
                // ids for keyId that are absent from the saved keyPacketIds are passed to
                // deleteNamesAsync.
                saveInBatches(roles, { localDataSource.insertBatch(ArrayList(it)) }, { saved -> localDataSource.getKeyRoleIds(keyId) - saved.map { it.keyPacketId }.toSet() }, localDataSource::deleteNamesAsync)
                Result.success(newKeyPacket)
            }
            is FetchResult.Error -> {
                Logger.e(TAG) { "Key packets fetch failed. Reason ${response.error}" }
                Result.failure(response.error.toServiceException())
            }
        }
    }
}
