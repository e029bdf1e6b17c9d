package network.response

/** A premises user's state as the server sends it: the SDK's own state type. */
typealias PremisesUserState = com.evraren.sdk.plus.api.data.PremisesUserState
