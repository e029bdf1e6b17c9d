package com.amazon.weblab.mobile

import android.util.Log

import com.amazon.weblab.DynamicConfigurationProvider
import com.amazon.weblab.mobile.migrationhelper.TreatmentConversionHelper
import com.amazon.weblab.mobile.model.flatbuffer.AssignmentV2
import com.amazon.weblab.mobile.model.flatbuffer.AssignmentsByAppIdV2
import com.amazon.weblab.mobile.model.flatbuffer.AssignmentsV2
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes
import com.amazon.weblab.util.AmazonWeblabResult
import com.amazon.weblab.util.AmazonWeblabTreatmentNoTriggerResult
import com.google.flatbuffers.FlatBufferBuilder

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/**
 * Contains methods to create and manage weblab treatment cache stored as
 * flatbuffer on device storage.
 *
 * Weblab names are tracked per application version. When the cache is flushed,
 * only the weblabs of at most two versions are written to the flatbuffer.
 */
class WeblabTreatmentFlatbufferCache(private val workingDirectory: String,
                                     private val clientAttributes: IMobileWeblabClientAttributes,
                                     private val weblabClient: WeblabClientV2,
                                     private val configProvider: DynamicConfigurationProvider) {

    companion object {
        private const val TAG = "FlatbufferCache"
        private const val DEFAULT_FLATBUFFER_FILE_NAME = "weblab_treatment_cache.fb"
        private const val GET_TREATMENT_NO_TRIGGER_TOKEN_SIZE = 512
    }

    private val flatbufferFileName: String = DEFAULT_FLATBUFFER_FILE_NAME

    private val weblabsByVersion = mutableMapOf<String, MutableSet<String>>()

    private fun collectWeblabsByVersion(): Map<String, Set<String>> {
        // The live map is returned behind a read-only type, so later additions show through it.
        return weblabsByVersion
    }

    init {
        // Both checks fail construction early, because the file path and the current version
        // bucket depend on these values.
        if (!workingDirectory.isNotEmpty()) {
            throw IllegalArgumentException("Flatbuffer directory cannot be null or empty")
        }

        val appVersion = clientAttributes.applicationVersion
        if (!appVersion.isNotEmpty()) {
            throw IllegalArgumentException("applicationVersion cannot be null or empty")
        }
    }

    private var flatbufferBytes: ByteBuffer? = null

    /**
     * In-memory cache of weblabs for fast access.
     */
    private var cachedWeblabs: MutableMap<String, WeblabV2> = ConcurrentHashMap()

    /**
     * Utility method to compare two version strings.
     * Splits the strings by '.' and compares each component as integers.
     * Returns negative if v1 < v2, 0 if v1 == v2, positive if v1 > v2.
     */
    internal fun compareVersions(v1: String, v2: String): Int {
        // Equal strings return early without parsing. Missing components count as 0, so "1.2" and
        // "1.2.0" compare equal, and "1.10" vs "1.9" gives 10 - 9 = 1. A non-numeric component
        // throws NumberFormatException.
        if (v1 == v2) return 0

        val parts1 = v1.split(".")
        val parts2 = v2.split(".")

        val maxLength = maxOf(parts1.size, parts2.size)

        for (i in 0 until maxLength) {
            val part1 = if (i < parts1.size) parts1[i].toInt() else 0
            val part2 = if (i < parts2.size) parts2[i].toInt() else 0

            if (part1 != part2) {
                return part1 - part2
            }
        }

        return 0
    }

    /**
     * Creates a single AssignmentV2 flatbuffer object from a weblab.
     */
    private fun createAssignment(builder: FlatBufferBuilder, weblab: WeblabV2): Int {
        // The name and token must be created before startAssignmentV2, because nested objects
        // cannot be built inside an open table.
        val treatment = TreatmentConversionHelper.numericTreatment(weblab.treatmentAssignment)
        val nameOffset = builder.createString(weblab.name)
        val tokenBytes = weblab.mTreatmentResult.tokenDoNotUse
        // A null or empty token is never written. On load it comes back as null, so an empty token
        // does not survive a round trip.
        val tokenOffset = if (tokenBytes != null && tokenBytes.isNotEmpty()) {
            // Only create token offset if we have a non-empty token
            builder.createByteVector(weblab.mTreatmentResult.tokenDoNotUse)
        } else {
            // Pass 0 to indicate no token field
            0
        }

        AssignmentV2.startAssignmentV2(builder)
        AssignmentV2.addName(builder, nameOffset)
        AssignmentV2.addTreatment(builder, treatment)
        // Only add token field if we have a non-empty token
        if (tokenBytes != null && tokenBytes.isNotEmpty()) {
            AssignmentV2.addToken(builder, tokenOffset)
        }
        return AssignmentV2.endAssignmentV2(builder)
    }

    /**
     * Creates a single AssignmentsV2 flatbuffer object containing a list of individual weblab assignments for a version
     */
    private fun createAssignmentsForVersion(builder: FlatBufferBuilder, version: String, weblabs: Set<String>): Int {
        // Names with no entry in cachedWeblabs are skipped, as are weblabs whose numeric treatment
        // is negative. A version can therefore end up with an empty assignment vector.
        val assignmentOffsets = weblabs
            .mapNotNull { cachedWeblabs[it] }
            .filter { weblab -> TreatmentConversionHelper.numericTreatment(weblab.treatmentAssignment) >= 0 }
            .map { createAssignment(builder, it) }

        val assignmentVectorOffset = AssignmentsV2.createTreatmentAssignmentsVector(builder, assignmentOffsets.toIntArray())
        // Every version bucket is stamped with the IDs that are current at flush time. On load, a
        // bucket is used only if all three IDs still match.
        val osVersionOffset = builder.createString(clientAttributes.osVersion)
        val sessionId = builder.createString(configProvider.currentSessionId)
        val directedId = builder.createString(configProvider.currentDirectedId)
        val marketplaceId = builder.createString(configProvider.currentMarketplaceId)
        val appVersionOffset = builder.createString(version)

        // FlatBuffers requires every string and vector to be created before the table is started,
        // so all offsets above must exist before this call.
        AssignmentsV2.startAssignmentsV2(builder)
        AssignmentsV2.addAppVersion(builder, appVersionOffset)
        AssignmentsV2.addOsVersion(builder, osVersionOffset)

        AssignmentsV2.addSessionId(builder, sessionId)
        AssignmentsV2.addDirectedCustomerId(builder, directedId)
        AssignmentsV2.addMarketplaceId(builder, marketplaceId)

        AssignmentsV2.addTreatmentAssignments(builder, assignmentVectorOffset)
        return AssignmentsV2.endAssignmentsV2(builder)
    }

    /**
     * Creates individual app version flatbuffer assignments from a given weblab cache
     */
    private fun createAssignmentsForVersions(builder: FlatBufferBuilder, versions: List<String>, weblabsByVersion: Map<String, Set<String>>): List<Int> {
        return with(builder) {
            versions.mapNotNull { version ->
                weblabsByVersion[version]?.let { weblabsForVersion ->
                    createAssignmentsForVersion(builder, version, weblabsForVersion)
                }
            }
        }
    }

    /**
     * Creates a root flatbuffer from individual app version flatbuffer assignments
     */
    private fun createRootFlatbuffer(builder: FlatBufferBuilder, assignmentsOffsets: List<Int>) = with (builder) {
        val bucketVector = AssignmentsByAppIdV2.createAppIdAssignmentsVector(builder, assignmentsOffsets.toIntArray())

        AssignmentsByAppIdV2.startAssignmentsByAppIdV2(builder)
        AssignmentsByAppIdV2.addAppIdAssignments(builder, bucketVector)
        AssignmentsByAppIdV2.endAssignmentsByAppIdV2(builder)
    }

    /**
     * Creates a treatment assignment map from AssignmentsV2
     */
    private fun createTreatmentAssignmentMap(assignments: AssignmentsV2): Map<String, WeblabV2> {
        // associateBy keeps the last assignment when a name repeats within one bucket.
        return (0..<assignments.treatmentAssignmentsLength()).asSequence()
            .mapNotNull { assignments.treatmentAssignments(it) }
            .map { assignment -> createWeblabFromAssignment(assignment) }
            .associateBy { it.name }
            .toMap()
    }

    /**
     * Creates a single Weblab object from an individual assignment
     */
    private fun createWeblabFromAssignment(assignment: AssignmentV2): WeblabV2 {
        val name = assignment.name()
        val numericTreatment = assignment.treatment()
        val treatment = TreatmentConversionHelper.stringTreatment(numericTreatment)
        val tokenBuffer = getTokenFromAssignmentV2(assignment)
        // Every loaded weblab gets this same base result. Only the name, treatment and token come
        // from the file.
        val weblabResult = AmazonWeblabResult(false, "",0)
        val treatmentResult = AmazonWeblabTreatmentNoTriggerResult(
            weblabResult,
            numericTreatment,
            tokenBuffer
        )
        val treatmentAssignment =
            Pair(treatment, treatmentResult)
        return WeblabV2(name, treatmentAssignment, treatment, weblabClient)
    }

    /**
     * Builds an in-memory cache from the flatbuffer assignments that match the
     * current session, directed customer and marketplace ids, and records each
     * loaded weblab under its app version.
     */
    private fun flatbufferToWeblabCache(assignmentsByAppId: AssignmentsByAppIdV2): MutableMap<String, WeblabV2> {
        val cache = mutableMapOf<String, WeblabV2>()

        for (i in 0..<assignmentsByAppId.appIdAssignmentsLength()) {
            val assignments = assignmentsByAppId.appIdAssignments(i) ?: continue
            val appVersion = assignments.appVersion()
            if (appVersion.isNullOrEmpty()) {
                continue
            }

            // Assignments stored under a different session, directed customer or marketplace ID
            // are ignored entirely.
            if (!matchesConfigProviderIds(assignments)) {
                continue
            }

            val weblabMap = createTreatmentAssignmentMap(assignments)

            for (entry in weblabMap) {
                // Filter out weblabs with token size > GET_TREATMENT_NO_TRIGGER_TOKEN_SIZE bytes
                val weblab = entry.value
                val tokenSize = weblab.mTreatmentResult.tokenDoNotUse?.size ?: 0
                // Weblabs whose token is longer than 512 bytes are neither cached nor tracked by
                // version, so they are not rewritten on the next flush.
                if (tokenSize > GET_TREATMENT_NO_TRIGGER_TOKEN_SIZE) {
                    continue
                }

                // A name found in several version buckets keeps the weblab from the last bucket
                // read.
                cache[entry.key] = entry.value
                // Loaded names are recorded under their stored version, so they take part in the
                // next flush's version selection.
                weblabsByVersion.getOrPut(assignments.appVersion()) { mutableSetOf() }
                    .add(entry.key)
            }
        }

        return cache
    }

    /**
     * Calculates the latest and second latest versions from collected weblabs by version
     */
    private fun getHighestVersions(weblabsByVersion: Map<String, Set<String>>): List<String> {
        // Sorts newest first and keeps at most two. For example, {"1.9", "1.10", "2.0"} gives
        // ["2.0", "1.10"]. Any other versions are dropped from the next file written.
        return weblabsByVersion.keys
            .sortedWith { v1, v2 -> compareVersions(v2, v1) }
            .take(2) // Get at most 2 highest versions
    }

    /**
     * Retrieves a list of previous app versions stored in the flatbuffer
     */
    private fun getPreviousVersions(): List<String> {
        val existingFlatbuffer = AssignmentsByAppIdV2.getRootAsAssignmentsByAppIdV2(flatbufferBytes)
        return (0 until existingFlatbuffer.appIdAssignmentsLength()).asSequence()
            .mapNotNull { existingFlatbuffer.appIdAssignments(it) }
            .mapNotNull { appVersionWeblabs -> appVersionWeblabs.appVersion() }
            .toList()
    }

    /**
     * Retrieves the token bytes from an individual assignment V2
     */
    private fun getTokenFromAssignmentV2(assignmentV2: AssignmentV2): ByteArray? {
        // Get the token
        val tokenBuffer = assignmentV2.tokenAsByteBuffer()
        // An absent token field yields null. A present one is copied out so that the weblab does
        // not depend on the file buffer.
        if (tokenBuffer != null) {
            // A token exists for the weblab
            val tokenBytes = ByteArray(tokenBuffer.remaining())
            tokenBuffer.get(tokenBytes)
            return tokenBytes
        }
        // No token exists for the weblab
        return null
    }

    /**
     * Checks if the assignments match the current config provider IDs
     */
    private fun matchesConfigProviderIds(assignments: AssignmentsV2): Boolean {
        val sessionId = configProvider.currentSessionId
        val directedId = configProvider.currentDirectedId
        val marketplaceId = configProvider.currentMarketplaceId

        return assignments.sessionId() == sessionId &&
               assignments.directedCustomerId() == directedId &&
               assignments.marketplaceId() == marketplaceId
    }

    /**
     * Reads the supplied flatbuffer file from disk into a buffer
     */
    private fun readFlatbufferFile(flatbufferFile: File): ByteBuffer {
        FileInputStream(flatbufferFile).use { fis ->
            fis.channel.use { channel ->
                val bytes = ByteBuffer.allocate(channel.size().toInt())
                channel.read(bytes)
                // channel.read leaves the position at the end, so rewinding lets the FlatBuffers
                // root be read from offset 0.
                bytes.rewind()
                return bytes
            }
        }
    }

    private fun writeFlatbufferToFile(builder: FlatBufferBuilder): Boolean {
        return try {
            // Get the finished flatbuffer bytes
            val buffer = builder.dataBuffer()
            // dataBuffer() is positioned at the start of the finished data, so remaining() is the
            // exact size of the flatbuffer.
            val flatbufferBytes = ByteArray(buffer.remaining())
            buffer.get(flatbufferBytes)

            // Ensure the directory exists
            val dir = File(workingDirectory)
            if (!dir.exists()) {
                // If the directory cannot be created, the write fails without touching the file or
                // flatbufferBytes.
                if (!dir.mkdirs()) {
                    Log.e(TAG, "Failed to create directory: ${dir.absolutePath}")
                    return false
                }
            }

            // Write the file
            File(dir, flatbufferFileName).writeBytes(flatbufferBytes)

            // Update the in-memory flatbuffer cache
            this.flatbufferBytes = ByteBuffer.wrap(flatbufferBytes)
            // flatbufferBytes is replaced only after the file write succeeds.
            true
        } catch (ioe: IOException) {
            Log.e(TAG, "Error writing to file", ioe)
            System.err.println(ioe)
            false
        }
    }

    /**
     * Adds a weblab to the in-memory cache.
     */
    fun addWeblabToCache(weblab: WeblabV2) {
        cachedWeblabs[weblab.name] = weblab
    }

    /**
     * Flushes current in-memory weblabId and treatment mappings to disk in the latest and
     * previous versions only.
     *
     * @return true when flatbuffer is successfully created and written, false otherwise
     */
    fun flushCacheToDisk(): Boolean {
        // An empty cache writes nothing and counts as success, so any existing file is left as it
        // is.
        if (cachedWeblabs.isEmpty()) {
            Log.w(TAG, "No weblabs in cache to flush to disk")
            return true
        }

        var flushCompleted = false

        // Set default initial size for the FlatBufferBuilder.
        val defaultInitialFlatbufferChainSize = 1000000

        try {
            // Create a builder to construct the flatbuffer
            val builder = FlatBufferBuilder(defaultInitialFlatbufferChainSize)

            // Retrieve the latest and previous app versions
            val weblabCache = collectWeblabsByVersion()
            // The version map holds the current app version (added by getCachedWeblab) plus any
            // versions loaded from the file. Versions listed here that have no name set produce no
            // bucket.
            val versions = getHighestVersions(weblabCache)

            // Create individual weblab flatbuffers
            val assignmentsOffsets = createAssignmentsForVersions(builder, versions, weblabCache)

            // Create root buffer
            val bucketsOffset = createRootFlatbuffer(builder, assignmentsOffsets)

            // Finish the flatbuffer by writing the root buffer as the root of the flatbuffer
            builder.finish(bucketsOffset)

            // Write provided buffer to disk
            flushCompleted = writeFlatbufferToFile(builder)

        } catch (ioe: IOException) {
            Log.e(TAG, "Error writing flatbuffer to file", ioe)
        } catch (e: Exception) {
            Log.e(TAG, "Error creating flatbuffer", e)
        }

        return flushCompleted
    }

    /**
     * Records @param weblabName under the current application version and
     * gets the weblab from the in-memory cache by name.
     *
     * @param weblabName Weblab to retrieve
     * @return the cached weblab or null if not found
     */
    fun getCachedWeblab(weblabName: String): WeblabV2? {
        // The name is recorded under the current version even when the lookup misses, so the next
        // flush still lists it for this version.
        val appVersion = clientAttributes.applicationVersion

        // Add the weblabName to the version map
        weblabsByVersion.getOrPut(appVersion) { mutableSetOf() }.add(weblabName)

        // Search in the live cache
        return cachedWeblabs[weblabName]
    }

    /**
     * @return All cached weblab names
     */
    fun getCachedWeblabs(): Set<String> {
        // Names come from the version map, not from cachedWeblabs. They can therefore include
        // names that have no cached weblab.
        return weblabsByVersion.values
            .flatten()
            .toSet()
    }

    /**
     * Loads all weblab assignments from the flatbuffer file on disk to the in-memory cache.
     *
     * @return true if assignments were loaded successfully, false otherwise
     */
    fun loadTreatmentsFromFlatbuffer(): Boolean {
        var loadCompleted = false

        val flatbufferFile = File(workingDirectory, flatbufferFileName)

        if (!flatbufferFile.exists() || !flatbufferFile.canRead()) {
            Log.e(TAG, "Flatbuffer file does not exist or cannot be read: ${flatbufferFile.absolutePath}")
        } else {
            try {
                // Cache the flatbuffer as it is used very often
                flatbufferBytes = readFlatbufferFile(flatbufferFile)

                // Get the root assignments buffer
                val assignmentsByAppIdV2 = AssignmentsByAppIdV2.getRootAsAssignmentsByAppIdV2(flatbufferBytes)

                // Replace the in-memory cache with the weblabs from the flatbuffer
                cachedWeblabs = flatbufferToWeblabCache(assignmentsByAppIdV2)
                loadCompleted = true

            } catch (ioe: IOException) {
                Log.e(TAG, "Error reading flatbuffer file", ioe)
            } catch (e: Exception) {
                Log.e(TAG, "Error processing flatbuffer data", e)
            }
        }

        return loadCompleted
    }
}
