/*
 * Runs an update of one physical key against a server hub. Each updateKey reads setup data from
 * the key through KeyUpdaterCommands and opens the server connection. It registers with or without
 * authentication, then relays every data packet from the hub to the key and sends the key's
 * replies back until the hub reports it is finished. The worst programming status reported by the
 * key during the relay is kept in a field and turned into the returned KeyUpdateResult. Any
 * exception closes the connection and is mapped to a result code instead of being thrown.
 */
package com.evraren.mobile.keyupdater

import android.util.Log

import com.evraren.mobile.keyupdater.IloqMobileKeyUpdaterImpl.KeyUpdateResult
import com.evraren.mobile.keyupdater.api.RegisterData
import com.evraren.mobile.keyupdater.api.RegisterDataWithAuthentication
import com.evraren.mobile.keyupdater.api.RegisterDataWithoutAuthentication
import com.evraren.mobile.keyupdater.api.SEND_DATA_METHOD_DATA_FROM_DEVICE
import com.evraren.mobile.keyupdater.api.SEND_DATA_METHOD_DATA_FROM_GATEWAY_APP
import com.evraren.mobile.keyupdater.api.ServerConnection
import com.evraren.mobile.keyupdater.api.ServerConnectionInterface
import com.evraren.mobile.keyupdater.command.KeyUpdaterCommands
import com.evraren.mobile.keyupdater.extensions.hasNoReplacementCharacters
import com.evraren.mobile.keyupdater.repository.UrlRepository

import java.net.URI

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.timeout

internal class KeyUpdaterImpl(
    private val keyUpdaterCommands: KeyUpdaterCommands,
    private val serverConnection: ServerConnectionInterface,
    private val urlRepository: UrlRepository,
    private val deviceType: String
) : KeyUpdater() {

    /**
     * Server address and customer code as read from the key by the overload of updateKey that
     * takes no arguments.
     */
    data class UpdateData(
        val serverUrl: String,
        val customerCode: String
    )

    /**
     * Starts as OK and is only ever moved to a failure value by setKeyProgrammingStatus, so it
     * holds the last failure reported during a relay.
     */
    private var programmedStatus = KeyProgrammingStatus.PROGRAMMED_STATUS_OK

    /**
     * Left uninitialized for any other device type; reading it in updateKey then throws, which the
     * catch there maps to RESULT_CONNECTION_SUSPENDED.
     */
    private lateinit var getServerUrlCommand: String
    private lateinit var getCustomerCodeCommand: String

    init {
        // Read commands for the server URL and customer code depend on the device type
        if (deviceType == NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY) {
            getServerUrlCommand = "8a002015"
            getCustomerCodeCommand = "8c002015"
        } else if (deviceType == NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY) {
            getServerUrlCommand = "8a00202e"
            getCustomerCodeCommand = "8c00202e"
        }
    }

    /**
     * The key's address supplies only the path; the host part comes from urlRepository for this
     * customer code. URI throws on a malformed address, and an empty repository value makes
     * substring throw; updateKey catches both.
     */
    private suspend fun getServerUrl(serverAddressFromKey: String, customerCode: String): String {
        val serverAddressFromKeyURL = URI(serverAddressFromKey)
        val serverUrl = urlRepository.getUrl(serverAddressFromKey, customerCode)
        // Drop the last character of the repository URL and append the path stored on the key
        val urlWithoutPath = serverUrl.substring(0, serverUrl.lastIndex)
        // For example, a repository value "X/" and a key path "/p" give "X/p".
        return urlWithoutPath + serverAddressFromKeyURL.path
    }

    /**
     * Maps each known failure to its result. A flow timeout counts as a general programming
     * failure, and any other exception is reported as a suspended connection.
     */
    private fun handleError(error: Exception): KeyUpdateResult {
        return if (error is NetworkNotAvailableException) {
            KeyUpdateResult.RESULT_NETWORK_NOT_AVAILABLE
        } else if (error is ProgrammedStatusMemoryFullException) {
            KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL
        } else if (error is TimeoutCancellationException) {
            KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL
        } else if (error is ProgrammedStatusGeneralFailException) {
            KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL
        } else if (error is FactoryStateKeyException) {
            KeyUpdateResult.RESULT_FACTORY_STATE_KEY
        } else {
            KeyUpdateResult.RESULT_CONNECTION_SUSPENDED
        }
    }

    /**
     * The when is an expression, so its branches must cover every RegisterData and assign
     * sendDataMethod on each path. An unauthenticated registration tags replies as coming from the
     * gateway app, and an authenticated one tags them as coming from the device.
     */
    private suspend fun observeKeyPacketUpdateFlow(registerData: RegisterData) {
        val sendDataMethod: String
        val flow = when (registerData) {
            is RegisterDataWithoutAuthentication -> {
                sendDataMethod = SEND_DATA_METHOD_DATA_FROM_GATEWAY_APP
                serverConnection.observeHubConnection(registerData)
            }
            is RegisterDataWithAuthentication -> {
                sendDataMethod = SEND_DATA_METHOD_DATA_FROM_DEVICE
                serverConnection.observeHubConnection(registerData)
            }
        // The hub's messages are kept until the key's turn ends: the timeout's own channel would take a message only
        // while the collector waits, and one sent during a key exchange would be lost.
        }.buffer(Channel.UNLIMITED).timeout(10000L.milliseconds)

        // takeWhile ends the collection normally at the Finished state. If the buffered flow emits
        // nothing within 10 seconds, timeout throws TimeoutCancellationException out to updateKey.
        flow.takeWhile { it !is ServerConnection.ServerConnectionStateFinished }
            .collect {
                // States other than DataAvailable are ignored and the collection keeps waiting.
                if (it is ServerConnection.ServerConnectionStateDataAvailable) {
                    Log.d("KeyUpdaterImpl", "observeKeyPacketUpdateFlow | collect: $it")
                    val writeReadResult =
                        keyUpdaterCommands.writeByteArrayListAndReadData(KeyUpdaterUtils.getDataFromServer(it.data))
                    Log.d("KeyUpdaterImpl", "observeKeyPacketUpdateFlow | collect: $writeReadResult")
                    val response = KeyUpdaterUtils.getDataToServer(CryptoHandler.hexStringToByteArray(writeReadResult.message))
                    val responseByteArray = CryptoHandler.hexStringToByteArray(writeReadResult.message)
                    // The status is recorded before the reply is sent, so a failure is kept even
                    // if sending throws.
                    setKeyProgrammingStatus(responseByteArray)
                    serverConnection.sendDataFromGatewayAppToServer(sendDataMethod, response)

                    // Some exchanges also yield an acknowledgement. It is checked for a status and
                    // sent separately, after the main reply.
                    writeReadResult.ack?.let { ack ->
                        val ackData = KeyUpdaterUtils.getDataToServer(CryptoHandler.hexStringToByteArray(ack))
                        val ackDataByteArray = CryptoHandler.hexStringToByteArray(ack)
                        setKeyProgrammingStatus(ackDataByteArray)
                        serverConnection.sendDataFromGatewayAppToServer(
                            sendDataMethod,
                            ackData
                        )
                    }
                }
            }

        Log.d("KeyUpdaterImpl", "observeKeyPacketUpdateFlow: FINISHED!")
    }

    /**
     * A failure overwrites any earlier status, but an OK never clears one. For example, replies
     * reading OK, MEMORY_FULL, then OK leave MEMORY_FULL.
     */
    internal fun setKeyProgrammingStatus(data: ByteArray) {
        val newStatus = KeyUpdaterUtils.readKeyProgrammingStatus(data)
        if (newStatus != KeyProgrammingStatus.PROGRAMMED_STATUS_OK) {
            programmedStatus = newStatus
        }
    }

    /**
     * Uses the server address stored on the key and registers with the customer code alone. The
     * key must accept writes, which checkPtWritePossible checks before anything is read.
     */
    override suspend fun updateKey(): KeyUpdateResult {
        try {
            Log.d("KeyUpdaterImpl", "UpdateKey for: $deviceType")
            keyUpdaterCommands.checkPtWritePossible()

            Log.d("KeyUpdaterImpl", "Step 1. Initialize connection | OK")
            // The server address is read with argument 1 and the customer code with argument 2.
            val serverUrlWriteReadResult = keyUpdaterCommands.writeByteArrayAndReadData(
                KeyUpdaterUtils.createGetCommandMessage(getServerUrlCommand, 1)
            )
            val customerCodeWriteReadResult = keyUpdaterCommands.writeByteArrayAndReadData(
                KeyUpdaterUtils.createGetCommandMessage(getCustomerCodeCommand, 2)
            )
            val updateData = UpdateData(
                KeyUpdaterUtils.parseServerUrl(serverUrlWriteReadResult),
                KeyUpdaterUtils.parseCustomerCode(customerCodeWriteReadResult)
            )
            // A customer code containing replacement characters means it did not decode as valid
            // text. This is treated as an uninitialized key and yields RESULT_FACTORY_STATE_KEY.
            if (!updateData.customerCode.hasNoReplacementCharacters(updateData.customerCode.length)) {
                throw FactoryStateKeyException("Customer code read from the key is invalid. Maybe factory state key is tried to update.")
            }
            Log.d("KeyUpdaterImpl", "Step 2. Read device update data | OK: $updateData")

            val serverUrl = getServerUrl(updateData.serverUrl, updateData.customerCode)
            serverConnection.startServerConnection(serverUrl)
            Log.d("KeyUpdaterImpl", "Step 3. Start server connection: ${serverConnection.state}")

            // The state is read right after startServerConnection returns. Anything but CONNECTED
            // ends the update before any packet reaches the key.
            if (serverConnection.state != ServerConnection.State.CONNECTED) {
                Log.d("KeyUpdaterImpl", "Step 4. Update FAILED!")
                return KeyUpdateResult.RESULT_CONNECTION_SUSPENDED
            }

            val registerData =
                RegisterDataWithoutAuthentication(
                    updateData.customerCode,
                    1
                )
            observeKeyPacketUpdateFlow(registerData)
            // Closing happens only after the relay has finished, so the hub sees every reply.
            serverConnection.close()
            Log.d("KeyUpdaterImpl", "Step 4. Update OK!")
            // When the relay completes without throwing, the outcome rests only on the status the
            // key reported. Connection errors surface through the catch instead.
            return when (programmedStatus) {
                KeyProgrammingStatus.PROGRAMMED_STATUS_OK -> KeyUpdateResult.RESULT_UPDATE_OK
                KeyProgrammingStatus.PROGRAMMED_STATUS_GENERAL_FAIL -> KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL
                KeyProgrammingStatus.PROGRAMMED_STATUS_MEMORY_FULL -> KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL
            }
        } catch (e: Exception) {
            Log.d("KeyUpdaterImpl", "Update FAILED!: $e")
            serverConnection.close()
            return handleError(e)
        }
    }

    /**
     * The caller supplies the server address and the credentials, both looked up by the customer
     * code. Only the customer code is read from the key here.
     */
    override suspend fun updateKey(
        getServerUrl: suspend (customerCode: String) -> String,
        getAuthenticationData: suspend (customerCode: String) -> AuthenticationData?
    ): KeyUpdateResult {
        try {
            Log.d("KeyUpdaterImpl", "UpdateKey for: $deviceType")
            keyUpdaterCommands.checkPtWritePossible()

            Log.d("KeyUpdaterImpl", "Step 1. Initialize connection | OK")
            val customerCodeWriteReadResult = keyUpdaterCommands.writeByteArrayAndReadData(
                KeyUpdaterUtils.createGetCommandMessage(getCustomerCodeCommand, 2)
            )

            val customerCode = KeyUpdaterUtils.parseCustomerCode(customerCodeWriteReadResult)
            if (!customerCode.hasNoReplacementCharacters(customerCode.length)) {
                throw FactoryStateKeyException("Customer system ID read from the key is invalid. Maybe factory state key is tried to update.")
            }

            // When no credentials exist for this customer code, the method returns before any
            // server connection is opened.
            val authData = getAuthenticationData(customerCode)
                ?: return KeyUpdateResult.RESULT_NOT_AUTHENTICATED

            serverConnection.startServerConnection(getServerUrl(customerCode))
            Log.d("KeyUpdaterImpl", "Step 3. Start server connection: ${serverConnection.state}")

            if (serverConnection.state != ServerConnection.State.CONNECTED) {
                Log.d("KeyUpdaterImpl", "Step 4. Update FAILED!")
                return KeyUpdateResult.RESULT_CONNECTION_SUSPENDED
            }

            // Authenticated registration makes the relay tag replies with
            // SEND_DATA_METHOD_DATA_FROM_DEVICE.
            val registerData =
                RegisterDataWithAuthentication(authData.cognitoToken, authData.iloqToken)
            observeKeyPacketUpdateFlow(registerData)
            serverConnection.close()
            Log.d("KeyUpdaterImpl", "Step 4. Update OK!")
            return when (programmedStatus) {
                KeyProgrammingStatus.PROGRAMMED_STATUS_OK -> KeyUpdateResult.RESULT_UPDATE_OK
                KeyProgrammingStatus.PROGRAMMED_STATUS_GENERAL_FAIL -> KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL
                KeyProgrammingStatus.PROGRAMMED_STATUS_MEMORY_FULL -> KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL
            }
        } catch (e: Exception) {
            Log.d("KeyUpdaterImpl", "Update FAILED!: $e")
            serverConnection.close()
            return handleError(e)
        }
    }
}
