/*
 * Forwards each Preferences snapshot downstream as only its PreferenceKeys.KEY value, or as null
 * when that key is unset.
 */
package app.residential

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Preferences> {

    override suspend fun emit(
        value: Preferences
    ) = collector.emit(
        value[PreferenceKeys.KEY]
    )
}
