/*
 * Holds SQLDelight column adapters that keep lists and structured values in text columns. Serial
 * numbers are stored as a comma-joined string. Every other value is stored as JSON through one
 * private generic adapter built from a kotlinx serializer.
 */
package app.residential

import access.AccessPoint
import access.ShareableAccessDataEntity
import access.SharedAccessRightsEntity
import access.ValidityPeriod
import app.cash.sqldelight.ColumnAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import network.response.AccessTimes

/** Column adapters for the structured columns: comma-joined strings, JSON for the rest. */
object SharedAdapters {
    /**
     * Uses the default Json configuration, so a stored value containing keys the serializer does
     * not know makes decode throw.
     */
    private class JsonAdapter<T : Any>(private val serializer: KSerializer<T>) : ColumnAdapter<T, String> {
        override fun decode(databaseValue: String): T = Json.decodeFromString(serializer, databaseValue)
        override fun encode(value: T): String = Json.encodeToString(serializer, value)
    }

    val serialNumbersAdapter: ColumnAdapter<List<String>, String> = object : ColumnAdapter<List<String>, String> {
        // Empty text decodes to an empty list, because splitting it would give one empty string.
        // Example: "A1,B2" gives [A1, B2]. Entries must not contain commas, since a comma splits
        // them into separate entries.
        override fun decode(databaseValue: String) = if (databaseValue.isEmpty()) emptyList() else databaseValue.split(",")
        override fun encode(value: List<String>) = value.joinToString(",")
    }
    val accessTimesAdapter: ColumnAdapter<List<AccessTimes>, String> = JsonAdapter(ListSerializer(AccessTimes.serializer()))
    val accessRightsAdapter: ColumnAdapter<List<SharedAccessRightsEntity>, String> = JsonAdapter(ListSerializer(SharedAccessRightsEntity.serializer()))
    val validityPeriodAdapter: ColumnAdapter<ValidityPeriod, String> = JsonAdapter(ValidityPeriod.serializer())
    val accessesAdapter: ColumnAdapter<List<ShareableAccessDataEntity>, String> = JsonAdapter(ListSerializer(ShareableAccessDataEntity.serializer()))
    val accessPointsAdapter: ColumnAdapter<List<AccessPoint>, String> = JsonAdapter(ListSerializer(AccessPoint.serializer()))
    /**
     * Stored as a JSON array, unlike serialNumbersAdapter, so its entries may contain commas.
     */
    val stringListAdapter: ColumnAdapter<List<String>, String> = JsonAdapter(ListSerializer(String.serializer()))
}
