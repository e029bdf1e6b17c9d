package com.evraren.mobile.keyupdater.api

import android.util.Log
import com.evraren.mobile.keyupdater.KeyUpdater
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.rx3.await

/**
 * Implementation for ServerConnectionInterface
 */
internal class ServerConnection : ServerConnectionInterface {
    /**
     * State of connecting/sending
     */
    enum class State { CONNECTED, DISCONNECTED }

    private lateinit var hubConnection: HubConnection
    override var state: State = State.DISCONNECTED

    /**
     * List of possible states for ServerConnection.
     */
    internal sealed class ServerConnectionState {
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    /**
     * Server has no more data to send or the connection was closed.
     */
    internal object ServerConnectionStateFinished : ServerConnectionState()

    /**
     * Server sent data.
     */
    internal data class ServerConnectionStateDataAvailable(val data: String) : ServerConnectionState()

    /**
     * Closing server connection.
     */
    override fun close() {
        /**
         * Only a started connection is stopped, so repeated calls do nothing and a call before
         * startServerConnection never reads the uninitialized hubConnection.
         */
        if (state == State.CONNECTED) {
            state = State.DISCONNECTED
            Log.d(logTag, "close()")
            hubConnection.stop()
        }
    }

    /**
     * Observe HubConnection and wait until it is closed.
     *
     * @return Server connection flow with data or Finished state.
     */
    override fun observeHubConnection(registerDataWithoutAuthentication: RegisterDataWithoutAuthentication): Flow<ServerConnectionState> {
        // startServerConnection must have completed first, since hubConnection is read here
        // without checking state. The flow stays open after a Finished state, so the collector has
        // to cancel it.
        return callbackFlow {
            hubConnection.on("Log", { data: String -> Log.d(logTag, "ServerLog:$data") }, String::class.java)

            // Int::class.javaObjectType gives the boxed Integer class, while Int::class.java would
            // give the primitive int class.
            hubConnection.on(
                "Registered", { number: Int, message: String ->
                    Log.d(logTag, "Registered: number=$number, message=$message")
                    hubConnection.send("BeginReceivingData")
                    Log.d(logTag, "BeginReceivingData")
                }, Int::class.javaObjectType, String::class.java
            )

            hubConnection.on(
                "DataToGatewayApp",
                { data: String ->
                    Log.d(logTag, "DataToGatewayApp: $data")
                    // The callback cannot suspend, so trySend is used. If the channel is closed
                    // the value is dropped and the result is ignored.
                    trySend(ServerConnectionStateDataAvailable(data))
                }, String::class.java
            )

            hubConnection.on("NoMoreJobs") {
                Log.d(logTag, "NoMoreJobs")
                trySend(ServerConnectionStateFinished)
            }

            // Setting DISCONNECTED here makes close() skip stop() and
            // sendDataFromGatewayAppToServer refuse to send on a closed connection.
            hubConnection.onClosed { error ->
                if (error != null)
                    Log.d(logTag, "onClosed: $error")
                state = State.DISCONNECTED
                trySend(ServerConnectionStateFinished)
            }

            // Registered only once every answer has a handler: the hub may answer at once.
            hubConnection.send("Register", registerDataWithoutAuthentication)

            awaitClose { Log.d(logTag, "observeHubConnection(): awaitClose") }
        }
    }

    /**
     * Send data from gateway app to server.
     *
     * @param method What data is sent.
     * @param data Data to send to server.
     */
    override fun sendDataFromGatewayAppToServer(method: String, data: String) {
        if (state == State.CONNECTED) {
            Log.d(logTag, "sendDataFromGateWayAppToServer(): State= $state")
            hubConnection.send(method, data)
        } else {
            Log.e(logTag, "Can't send data")
        }
    }


    /**
     * Starts a connection to the server.
     *
     * @param serverAddress Server address for connection.
     * @throws KeyUpdater.NetworkNotAvailableException If the connection could not be started.
     */
    override suspend fun startServerConnection(serverAddress: String) {
        Log.d(logTag, "Start connection to the server")
        val hubConnection = HubConnectionBuilder.create(serverAddress).build()
        // The field is set before start() so the observe functions use this connection even if
        // start() is still pending or fails.
        this.hubConnection = hubConnection

        try {
            // Any failure to start is rethrown as NetworkNotAvailableException. The original
            // exception is only logged, and state stays DISCONNECTED.
            hubConnection.start().await()
            state = State.CONNECTED
        } catch (e: Exception) {
            Log.e(logTag, "startServerConnection FAILED.", e)
            throw KeyUpdater.NetworkNotAvailableException("Network not available.")
        }
    }

    /**
     * Register with authentication tokens, observe HubConnection and wait until it is closed.
     *
     * @param registerDataWithAuthentication Tokens used for registering.
     * @return Server connection flow with data or Finished state.
     */
    override fun observeHubConnection(registerDataWithAuthentication: RegisterDataWithAuthentication): Flow<ServerConnectionState> {

        return callbackFlow {

            // This protocol uses lowercase hyphenated method names, unlike the one without
            // authentication.
            hubConnection.on("log", { data: String -> Log.d(logTag, "log:$data") }, String::class.java)

            // The payload of "registered" is ignored, and Any accepts whatever type the server
            // sends.
            hubConnection.on("registered", { _: Any ->
                Log.d(logTag, "Registered")
                hubConnection.send("open-connection")
                Log.d(logTag, "Connection opened")
            }, Any::class.java)

            hubConnection.on(
                "data-to-device",
                { data: String ->
                    Log.d(logTag, "data-to-device: $data")
                    trySend(ServerConnectionStateDataAvailable(data))
                }, String::class.java
            )

            hubConnection.on("no-more-jobs") {
                Log.d(logTag, "no-more-jobs")
                trySend(ServerConnectionStateFinished)
            }

            hubConnection.onClosed { error ->
                if (error != null)
                    Log.d(logTag, "onClosed: $error")
                state = State.DISCONNECTED
                trySend(ServerConnectionStateFinished)
            }

            hubConnection.send("register", registerDataWithAuthentication.cognitoToken, registerDataWithAuthentication.iloqAuthorizationToken)

            awaitClose { Log.d(logTag, "observeHubConnection(): awaitClose") }
        }
    }

    companion object {
        private const val logTag = "ServerConnection"
    }
}
