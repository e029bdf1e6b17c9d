/*
 * Exposes the shared serial-number and access-times column adapters from SharedAdapters.
 */
package app.lantazo

import app.residential.SharedAdapters

class DatabaseAdapters {

    val serialNumbersAdapter = SharedAdapters.serialNumbersAdapter
    val accessTimesAdapter = SharedAdapters.accessTimesAdapter
}
