package mapping

/** Maps a value of one type to another (a server response to its stored entity, ...). */
interface Mapper<I, O> {
    fun map(input: I): O
}
