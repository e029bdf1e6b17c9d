/*
 * Lists the fixed set of places the network connection flow can send the user. Each is a singleton
 * object, so observers compare destinations by identity and a when can cover every case.
 */
package com.amazon.kfb.install.activityflows.connection

sealed class NetworkConnectionDestination {
    object Done : NetworkConnectionDestination()
    object ICCID : NetworkConnectionDestination()
    object ICCIdInvalidFormat : NetworkConnectionDestination()
    object LoRa : NetworkConnectionDestination()
    object DsnInvalidFormat: NetworkConnectionDestination()
    object DsnAlreadyInUse: NetworkConnectionDestination()
    object Puck: NetworkConnectionDestination()
    object DeleteICCID : NetworkConnectionDestination()
    object DeleteLoRa : NetworkConnectionDestination()
    object DeletePuckAntenna: NetworkConnectionDestination()
}
