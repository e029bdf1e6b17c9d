/*
 * Holds the shared log tag and the method names used when sending data.
 */
package com.evraren.mobile.keyupdater.api

const val TAG = "ServerConnection"
const val SEND_DATA_METHOD_DATA_FROM_GATEWAY_APP = "DataFromGatewayApp"
const val SEND_DATA_METHOD_DATA_FROM_DEVICE = "data-from-device"
