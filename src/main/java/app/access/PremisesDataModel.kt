package app.access

/*
* Represents data for a particular premises
* */
data class PremisesDataModel(
    val id: String,
    val name: String
)
