// Stand-in for the weblab V2 core (com.amazon.weblab.WeblabClient over its native library), outside
// code that can't be had. A small working replacement: the server's allocations are the ones the
// kfb.weblab.allocations setting names ("WEBLAB_NAME_1=T1,..."; none when unset), so any other
// well-formed weblab has none and the V2 client serves its registered default; it keeps local
// overrides (which win over both), validates weblab names (a badly formed one is an error and serves
// only its default), and records triggers through the project's RecordTriggerProcessor and the
// bridge stand-in. Metrics go to the project's MetricsWriter.
package com.amazon.weblab

import android.amazon_weblab_external_plugin.WeblabAndroidClient
import android.content.Context
import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.metrics.IWeblabMetricsWriter
import com.amazon.weblab.metrics.MetricsWriter
import com.amazon.weblab.mobile.experimental.PlatformWeblabs
import com.amazon.weblab.mobile.migrationhelper.TreatmentConversionHelper
import com.amazon.weblab.util.AmazonWeblabDomain
import com.amazon.weblab.util.AmazonWeblabHasLocalOverrideResult
import com.amazon.weblab.util.AmazonWeblabResult
import com.amazon.weblab.util.AmazonWeblabTreatmentNoTriggerResult
import com.amazon.weblab.util.AmazonWeblabTreatmentResult
import com.amazon.weblab.util.AmazonWeblabVisitorIdType
import com.amazon.weblab.util.ContextHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class WeblabClient(
    appAttributes: ApplicationAttributes,
    domain: AmazonWeblabDomain,
    workingDirectory: String,
    context: Context,
    private val configProvider: DynamicConfigurationProvider,
    logger: IWeblabLogger?,
    metricsWriter: IWeblabMetricsWriter?,
    runtimeConfiguration: AmazonWeblabRuntimeConfiguration?
) : WeblabClientBehavior {

    /** A trigger the core recorded: the weblab, its numeric treatment and the context it was served in. */
    data class RecordedTrigger(val weblabName: String, val treatment: Int, val marketplaceId: String?)

    private val overrides = ConcurrentHashMap<String, Int>()
    private val triggers = CopyOnWriteArrayList<RecordedTrigger>()
    private val subscribers = CopyOnWriteArrayList<Runnable>()
    private val handle: Int
    private val metrics: MetricsWriter
    private val triggerProcessor: RecordTriggerProcessor

    init {
        ContextHolder.context = context.applicationContext ?: context
        WeblabGlobalServices.initializeServices(appAttributes, domain, workingDirectory, context, logger, metricsWriter)
        metrics = MetricsWriter.getInstance()
        // The bridge keeps only the trigger list and the context, so a client that is no longer
        // used can be collected.
        val recorded = triggers
        val provider = configProvider
        handle = WeblabAndroidClient.attach { name, treatment ->
            recorded.add(RecordedTrigger(name, treatment, provider.currentMarketplaceId))
        }
        triggerProcessor = RecordTriggerProcessor(Logger.getInstance(), metrics)
        metrics.startThread { getTreatmentNoTrigger(PlatformWeblabs.MBM_MINERVA.weblabName).first ?: "C" }
    }

    /** The triggers recorded so far, oldest first. */
    fun recordedTriggers(): List<RecordedTrigger> = triggers.toList()

    private fun isValidName(name: String) = name.length <= MAX_NAME_LENGTH && NAME_PATTERN.matches(name)

    private fun invalidName(name: String) = AmazonWeblabResult(true, "$name is not a valid weblab name", STATUS_BAD_REQUEST)

    private fun resolve(name: String): AmazonWeblabTreatmentNoTriggerResult {
        if (!isValidName(name)) return AmazonWeblabTreatmentNoTriggerResult(invalidName(name), NO_TREATMENT, null)
        val treatment = overrides[name] ?: allocations()[name] ?: NO_TREATMENT
        return AmazonWeblabTreatmentNoTriggerResult(AmazonWeblabResult(false, null, 0), treatment, WeblabAndroidClient.token(handle, name))
    }

    /** The server's allocations, from the setting: weblab name to numeric treatment. */
    private fun allocations(): Map<String, Int> = System.getProperty(ALLOCATIONS_SETTING).orEmpty().split(',')
        .map { it.substringBefore('=').trim() to TreatmentConversionHelper.numericTreatment(it.substringAfter('=', "").trim()) }
        .filter { (name, treatment) -> isValidName(name) && treatment >= 0 }.toMap()

    private fun notifySubscribers() = subscribers.forEach { it.run() }

    override fun getTreatment(obfuscatedMarketplaceId: String, experimentId: String, visitorIds: Map<AmazonWeblabVisitorIdType, String>): AmazonWeblabTreatmentResult {
        val treatment = resolve(experimentId)
        val recorded = treatment.result?.hasError == false && !recordTrigger(treatment).hasError
        return AmazonWeblabTreatmentResult(treatment.result!!, treatment.treatment, recorded)
    }

    override fun getTreatmentNoTrigger(obfuscatedMarketplaceId: String, experimentId: String,
                                       visitorIds: Map<AmazonWeblabVisitorIdType, String>): AmazonWeblabTreatmentNoTriggerResult = resolve(experimentId)

    override fun recordTrigger(treatment: AmazonWeblabTreatmentNoTriggerResult): AmazonWeblabResult {
        if (treatment.result?.hasError != false || treatment.tokenDoNotUse == null) {
            return AmazonWeblabResult(true, "no trigger for a treatment that was not served", STATUS_BAD_REQUEST)
        }
        triggerProcessor.offer(treatment)
        return AmazonWeblabResult(false, null, 0)
    }

    override fun setLocalOverride(experimentId: String, treatment: Int): AmazonWeblabResult {
        if (!isValidName(experimentId)) return invalidName(experimentId)
        if (TreatmentConversionHelper.stringTreatment(treatment) == null) {
            return AmazonWeblabResult(true, "$treatment is not a treatment", STATUS_BAD_REQUEST)
        }
        overrides[experimentId] = treatment
        notifySubscribers()
        return AmazonWeblabResult(false, null, 0)
    }

    override fun removeLocalOverride(experimentId: String): AmazonWeblabResult {
        if (!isValidName(experimentId)) return invalidName(experimentId)
        if (overrides.remove(experimentId) != null) notifySubscribers()
        return AmazonWeblabResult(false, null, 0)
    }

    override fun hasLocalOverride(experimentId: String) =
        AmazonWeblabHasLocalOverrideResult(AmazonWeblabResult(false, null, 0), overrides.containsKey(experimentId))

    override fun flush(): AmazonWeblabResult = AmazonWeblabResult(false, null, 0)

    override fun addSubscriber(onWeblabClientUpdateCallback: Runnable) {
        subscribers.add(onWeblabClientUpdateCallback)
    }

    override fun getTreatment(weblabName: String): String {
        val treatment = resolve(weblabName)
        recordTrigger(treatment)
        return TreatmentConversionHelper.stringTreatment(treatment.treatment) ?: ""
    }

    override fun getTreatmentNoTrigger(weblabName: String): Pair<String?, AmazonWeblabTreatmentNoTriggerResult> {
        val treatment = resolve(weblabName)
        return TreatmentConversionHelper.stringTreatment(treatment.treatment) to treatment
    }

    override fun sendMetric(metricType: String, value: Long, dimensions: Map<String, String>) =
        metrics.sendMetric(metricType, value, dimensions)

    override fun sendCountMetric(operation: String, value: Long) = metrics.sendCountMetric(operation, value)

    override fun sendTimeMetric(operation: String, value: Long) = metrics.sendTimeMetric(operation, value)

    override fun sendErrorMetric(operation: String, value: Long) = metrics.sendErrorMetric(operation, value)

    override fun sendErrorMetric(operation: String, value: Long, statusCode: String) =
        metrics.sendErrorMetric(operation, value, statusCode.toLongOrNull(), if (statusCode.toLongOrNull() == null) statusCode else null)

    override fun sendErrorMetric(operation: String, value: Long, statusCode: String, errorMessage: String) =
        metrics.sendErrorMetric(operation, value, statusCode.toLongOrNull(), errorMessage)

    private companion object {
        const val ALLOCATIONS_SETTING = "kfb.weblab.allocations"
        const val NO_TREATMENT = -1
        const val STATUS_BAD_REQUEST = 400
        const val MAX_NAME_LENGTH = 100
        val NAME_PATTERN = Regex("^([A-Z0-9]+_)+[0-9]+$")
    }
}
