package app.access

/*
* Represents access time data per weekday with start and end time
* */
data class AccessTimeEntity(
    val id: String,
    val mon: Boolean,
    val tue: Boolean,
    val wed: Boolean,
    val thu: Boolean,
    val fri: Boolean,
    val sat: Boolean,
    val sun: Boolean,
    val startTime: String,
    val endTime: String
)
