package app.errors

import java.io.IOException

/** Only I/O failures (connection, timeout) are worth sending a request again; anything else fails the same way twice. */
fun Throwable.isNonRecoverableException(): Boolean = this !is IOException
