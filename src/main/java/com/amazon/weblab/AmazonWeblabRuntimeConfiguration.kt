/*
 * Holds runtime settings and turns them into semicolon-joined strings. The optional numeric
 * settings become name/value pairs, and verified settings added through addRustVerifiedSettings
 * become name/value/signature triples.
 */
package com.amazon.weblab

class AmazonWeblabRuntimeConfiguration internal constructor(
        val logLevel: AmazonWeblabLogLevel = AmazonWeblabLogLevel.ERROR,
        val blockOnColdInit: Int? = null,
        val blockWhenOlderThan: Int? = null,
        val inMemoryTriggerBufferSize: Int? = null,
) {
    private var rustVerifiedSettings = mutableListOf<AmazonWeblabRustVerifiedConfigSettings>()

    fun addRustVerifiedSettings(configName: String, configValue: String, signature: String) {
        this.rustVerifiedSettings.add(AmazonWeblabRustVerifiedConfigSettings(configName, configValue, signature))
    }

    /**
     * Each non-null setting adds its name and then its value, in a fixed order. For example, only
     * blockOnColdInit = 5 gives "block_on_cold_init;5", and all null gives an empty string.
     */
    fun getSafeSettingString(): String {
        val settingList = mutableListOf<String>()

        this.blockOnColdInit?.let {
            settingList.add("block_on_cold_init")
            settingList.add("${this.blockOnColdInit}")
        }

        this.blockWhenOlderThan?.let {
            settingList.add("block_when_older_than")
            settingList.add("${this.blockWhenOlderThan}")
        }

        this.inMemoryTriggerBufferSize?.let {
            settingList.add("in_memory_trigger_buffer_size")
            settingList.add("${this.inMemoryTriggerBufferSize}")
        }

        return settingList.joinToString(";")
    }

    /**
     * Settings appear in the order they were added, and with none added the result is an empty
     * string.
     */
    fun getVerifiedSettingString(): String {
        val settingList = this.rustVerifiedSettings.flatMap {
            listOf(it.name, it.value, it.signature)
        }

        return settingList.joinToString(";")
    }
}
