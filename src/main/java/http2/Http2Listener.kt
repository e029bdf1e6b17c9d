package http2

import app.io.BufferedSource

/**
 * Callbacks for events on HTTP/2 streams, each keyed by stream id, plus a NoOp instance that
 * accepts every event and ignores its content.
 */
interface Http2Listener {
    fun onReset(streamId: Int, errorCode: ErrorCode)
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean

    companion object {
        /**
         * JvmField exposes NoOp to Java callers as a static field.
         */
        @JvmField
        val NoOp: Http2Listener = object : Http2Listener {
            override fun onReset(streamId: Int, errorCode: ErrorCode) {}

            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean {
                return true
            }

            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean {
                // Reads past exactly byteCount bytes, so the payload is consumed even though
                // nothing uses it.
                source.skip(byteCount.toLong())
                return true
            }
        }
    }
}
