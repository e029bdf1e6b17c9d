package app.access

/*
* Represents data for a particular key
* */
data class KeyInfoModel(
    val keyId: String,
    val lantaZoId: String,
    val keyType: String,
    val isKeyLoaded: Boolean,
    val isKeyExpired: Boolean
)
