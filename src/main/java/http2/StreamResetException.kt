/*
 * An IOException carrying the ErrorCode of a reset stream, also shown in its message.
 */
package http2

import java.io.IOException

class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
