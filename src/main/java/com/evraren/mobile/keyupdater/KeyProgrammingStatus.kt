/*
 * Enumerates outcomes of programming a key: success, general failure, full memory.
 */
package com.evraren.mobile.keyupdater

enum class KeyProgrammingStatus {
    PROGRAMMED_STATUS_OK,
    PROGRAMMED_STATUS_GENERAL_FAIL,
    PROGRAMMED_STATUS_MEMORY_FULL
}
