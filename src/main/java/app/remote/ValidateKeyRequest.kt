package app.remote

/** Whether one logical key's packet is still valid: the same GET as [KeyPacketRequest], on the validate path. */
internal typealias ValidateKeyRequest = KeyPacketRequest
