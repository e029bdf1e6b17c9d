/*
 * Defines a server hub connection: start it with an address, observe its state with or without
 * authentication, send gateway-app data by method name, read its state, and close it.
 */
package com.evraren.mobile.keyupdater.api

import com.evraren.mobile.keyupdater.KeyUpdater
import kotlinx.coroutines.flow.Flow

internal interface ServerConnectionInterface {
    @Throws(KeyUpdater.NetworkNotAvailableException::class)
    suspend fun startServerConnection(serverAddress: String)

    /**
     * The two overloads differ only in the registration data they take, and each returns state
     * updates as a Flow.
     */
    fun observeHubConnection(registerDataWithoutAuthentication: RegisterDataWithoutAuthentication): Flow<ServerConnection.ServerConnectionState>

    fun observeHubConnection(registerDataWithAuthentication: RegisterDataWithAuthentication): Flow<ServerConnection.ServerConnectionState>

    fun sendDataFromGatewayAppToServer(method: String, data: String)

    val state: ServerConnection.State

    fun close()
}
