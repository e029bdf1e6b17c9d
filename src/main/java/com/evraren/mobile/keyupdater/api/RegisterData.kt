package com.evraren.mobile.keyupdater.api

/**
 * Data that needs to be sent to the server to register.
 */
internal sealed interface RegisterData
