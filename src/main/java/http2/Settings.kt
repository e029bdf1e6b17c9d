/*
 * Holds up to COUNT integer settings indexed by id, with a bit in presentFlags marking which ids
 * were set. Getters fall back to a default for unset ids, and merge copies only the ids set in the
 * other instance.
 */
package http2

class Settings {

    companion object {
        val MAX_CONCURRENT_STREAMS: Int = 4
        val INITIAL_WINDOW_SIZE: Int = 7
        val HEADER_TABLE_SIZE = 1


        val MAX_FRAME_SIZE: Int = 5



        val COUNT: Int = 10


    }

    /**
     * Bit n is set once id n has a value, since values alone cannot tell an unset id from one set
     * to 0.
     */
    private var presentFlags: Int = 0
    private val values: IntArray = IntArray(COUNT)

    fun valueAt(id: Int) = values[id]

    /** Returns the count of values set. */
    fun size() = Integer.bitCount(presentFlags)

    fun isSet(id: Int): Boolean {
        val mask = 1 shl id
        return presentFlags and mask != 0
    }

    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0 until COUNT leave both presentFlags and values unchanged.
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings. Not considered an error.
        }
        presentFlags = presentFlags or (1 shl id)
        values[id] = value
        return this
    }

    fun merge(other: Settings) {
        for (id in 0 until Settings.COUNT) {
            if (!other.isSet(id)) continue
            set(id, other.valueAt(id))
        }
    }

    /**
     * When unset, this returns -1, concurrent streams return Integer.MAX_VALUE, and frame size
     * returns the caller's defValue.
     */
    fun getHeaderTableSize(): Int = if (presentFlags and (1 shl HEADER_TABLE_SIZE) != 0)
        values[HEADER_TABLE_SIZE]
    else
        -1

    fun getMaxConcurrentStreams(): Int = if (presentFlags and (1 shl MAX_CONCURRENT_STREAMS) != 0)
        values[MAX_CONCURRENT_STREAMS]
    else
        Integer.MAX_VALUE

    fun getMaxFrameSize(defValue: Int): Int = if (presentFlags and (1 shl MAX_FRAME_SIZE) != 0)
        values[MAX_FRAME_SIZE]
    else
        defValue



    // Default to 65535 for INITIAL_WINDOW_SIZE
    fun getInitialWindowSize(): Int = if (presentFlags and (1 shl INITIAL_WINDOW_SIZE) != 0)
        values[INITIAL_WINDOW_SIZE]
    else
        65535

}
