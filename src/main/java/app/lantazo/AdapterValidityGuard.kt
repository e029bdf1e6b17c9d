package app.lantazo

import app.residential.SharedAdapters

/**
 * Construction reads both shared adapters; a failure in either aborts it.
 */
class AdapterValidityGuard {
    init {
        // Only reads the shared adapters; nothing is kept from them.
        SharedAdapters.accessRightsAdapter
        SharedAdapters.validityPeriodAdapter
    }
}
