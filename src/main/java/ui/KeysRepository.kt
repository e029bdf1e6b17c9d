package ui

import app.access.AccessToken
import access.UserToken
import common.ErrorMapper
import common.RecordSyncer
import crypto.SessionStore
import app.lantazo.KeyPacketEntity
import app.datecache.TrustedTimeService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import app.residential.RecordStore
import logging.Logger2
import network.ApiError2
import network.FetchSuccess
import app.remote.SyncApi
import request.KeyProgrammingStateRequest

public class KeysRepository(
    val localDataSource: RecordStore,
    val remoteDataSource: SyncApi,
    val cryptographyProvider: SessionStore,
    val trustedTimeService: TrustedTimeService,
) : KeysRepositoryContract {
    private companion object {
        const val TAG = "KeysRepository"
    }

    override suspend fun verifyClientKeys(clientId: String): Boolean {
        // The secret-key aliases here must match the ones written in updateLockAuthenticationKeys;
        // both keys must be present, and the derive key is checked only if the CMAC key exists.
        val cmacKey = cryptographyProvider.containsEntry("key_alias_client_cmac_secret_key_$clientId")
        if (!cmacKey) return false
        return cryptographyProvider.containsEntry("key_alias_client_derive_secret_key_$clientId")
    }

    override suspend fun reportProgrammedState(
        accessToken: AccessToken,
        token: UserToken,
        serialNumber: String,
        keyId: String,
        packetId: String
    ): Result<Unit> {
        val response = remoteDataSource.setProgrammingState(KeyProgrammingStateRequest(), accessToken, token.signedToken, serialNumber, keyId, packetId)
        return when (response) {
            is FetchSuccess -> Result.success(Unit)
            is ApiError2 -> {
                Logger2.error(TAG) { "Report programmed state failed. Reason ${response.error}" }
                Result.failure(ErrorMapper.map(response.error))
            }
        }
    }

    override suspend fun validateMobileKey(
        accessToken: AccessToken,
        token: UserToken,
        lantaZoId: String,
        keyId: String
    ): Result<Boolean> {
        // Only the first value the flow emits is read. A missing local packet throws
        // IllegalStateException instead of returning a failed Result.
        val localKeyPacket = localDataSource.getKeyPacket(keyId).first()
            ?: error("Key packet not found for key id: $keyId")
        val remoteResponse = remoteDataSource.validateKey(accessToken, token.signedToken, lantaZoId, keyId, localKeyPacket.logicalKeyId)
        return when (remoteResponse) {
            is FetchSuccess -> Result.success(remoteResponse.data.isValid)
            is ApiError2 -> {
                Logger2.error(TAG) { "Mobile key validation check failed. Reason ${remoteResponse.error}" }
                Result.failure(ErrorMapper.map(remoteResponse.error))
            }
        }
    }

    override suspend fun updateLockAuthenticationKeys(
        accessToken: AccessToken,
        token: UserToken,
        keyId: String
    ): Result<Unit> {
        // This public key goes with the request, and the returned cmac and derivedSecret are then
        // opened with decryptWithRsa.
        val publicKey = cryptographyProvider.getRsaPublicKey()
        when (val remoteResponse = remoteDataSource.getLockAuthentications(accessToken, token.signedToken, keyId, publicKey)) {
            is FetchSuccess -> {
                val result = remoteResponse.data
                val cmac = cryptographyProvider.decryptWithRsa(result.cmac)
                val derive = cryptographyProvider.decryptWithRsa(result.derivedSecret)

                // A null decryption skips storing that key but the call still returns success, so
                // verifyClientKeys may later report false for this keyId.
                cmac?.let { cryptographyProvider.storeSecretKey(it, "key_alias_client_cmac_secret_key_$keyId") }
                derive?.let { cryptographyProvider.storeSecretKey(it, "key_alias_client_derive_secret_key_$keyId") }
                return Result.success(Unit)
            }
            is ApiError2 -> {
                Logger2.error(TAG) { "Update lock authentication keys failed. Reason ${remoteResponse.error}" }
                return Result.failure(ErrorMapper.map(remoteResponse.error))
            }
        }
    }

    override fun observeKeyPackets(): Flow<List<KeyPacketEntity>> {
        return localDataSource.observeKeyPackets()
    }

    override suspend fun fetchKeyPackets(
        accessToken: AccessToken,
        token: UserToken,
        lantaZoId: String,
        keyId: String
    ): Result<KeyPacketEntity> {
        Logger2.debug(TAG) { "Updating key packets" }
        val response = remoteDataSource.getKeyPacket(accessToken, token.signedToken, lantaZoId, keyId)
        return when (response) {
            is FetchSuccess -> {
                Logger2.debug(TAG) { "Key packets fetch success." }
                val data = response.data
                val millis = trustedTimeService.remainingTime()
                val timestamp = trustedTimeService.refreshLocalTimestamp()
                // The entity takes remainingTime, read before refreshLocalTimestamp, together with
                // the new timestamp.
                val newKeyPacket = KeyPacketEntity(data.keyId, data.logicalKeyId, lantaZoId, data.expirationTime, millis, timestamp)
                // The key packet is synced before its roles, with the existing ids looked up by
                // the requested keyId.
                RecordSyncer.sync(listOf(data.asInputIdentifiers()), { localDataSource.saveKeyPacket(newKeyPacket) }, { localDataSource.getKeyPacketIds(keyId) }, localDataSource::deleteKeyPacket)
                val roleMapper = KeyRoleMapper()
                // Each entry in data.keyPackets gives one role, so an empty list gives an empty
                // roles list.
                val roles = data.keyPackets.map { roleMapper.map(it) }
                // Roles are saved under data.keyId, but the existing role ids are looked up by the
                // requested keyId.
                RecordSyncer.sync(roles, { localDataSource.saveKeyRole(data.keyId, it) }, { localDataSource.getKeyRoleIds(keyId) }, localDataSource::deleteKeyRole)
                Result.success(newKeyPacket)
            }
            is ApiError2 -> {
                Logger2.error(TAG) { "Key packets fetch failed. Reason ${response.error}" }
                Result.failure(ErrorMapper.map(response.error))
            }
        }
    }
}
