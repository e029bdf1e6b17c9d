package app.access

/*
* Represents data for particular key
*/
data class KeyDataModel(
    val keyId: String,
    val type: String,
    val roleIds: List<String>
)
