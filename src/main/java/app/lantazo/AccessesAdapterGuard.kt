package app.lantazo

import app.residential.SharedAdapters

/**
 * Constructing one reads SharedAdapters.accessesAdapter, so any failure there surfaces at
 * construction.
 */
class AccessesAdapterGuard {
    init {
        // Only reads the shared adapter; nothing is kept from it.
        SharedAdapters.accessesAdapter
    }
}
