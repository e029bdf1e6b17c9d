// Stand-in for the native bridge of the weblab core (android.amazon_weblab_external_plugin), outside
// code whose native library can't be had. It takes the triggers the core's RecordTriggerProcessor
// sends and hands each to the core stand-in (stubs/weblab/com/amazon/weblab/WeblabClient.kt) that
// issued its token; it sends nothing over the network.
package android.amazon_weblab_external_plugin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object WeblabAndroidClient {
    private const val SEPARATOR = '|'
    private val nextHandle = AtomicInteger(1)
    private val triggerSinks = ConcurrentHashMap<Int, (String, Int) -> Unit>()

    /** Registers a core; its triggers go to sink(weblabName, treatment). @return the core's handle */
    @JvmStatic
    fun attach(sink: (String, Int) -> Unit): Int = nextHandle.getAndIncrement().also { triggerSinks[it] = sink }

    /** The token a treatment of weblabName read from the core with this handle carries. */
    @JvmStatic
    fun token(handle: Int, weblabName: String): ByteArray = "$handle$SEPARATOR$weblabName".toByteArray(Charsets.UTF_8)

    /** @return 0 when the trigger was recorded, 1 for a token no core issued */
    @JvmStatic
    fun recordTrigger(treatment: Int, token: ByteArray): Int {
        val text = String(token, Charsets.UTF_8)
        val handle = text.substringBefore(SEPARATOR, "").toIntOrNull() ?: return 1
        val weblabName = text.substringAfter(SEPARATOR, "").ifEmpty { return 1 }
        val sink = triggerSinks[handle] ?: return 1
        sink(weblabName, treatment)
        return 0
    }
}
