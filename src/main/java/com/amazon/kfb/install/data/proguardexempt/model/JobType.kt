package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.util.GsonUtils
import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes the SerializedName strings, not the constant names, so renaming a constant
 * is harmless but editing a string breaks matching with existing data.
 */
enum class JobType {
    @SerializedName("Install")
    INSTALL,

    @SerializedName("Service")
    SERVICE,

    @SerializedName("Survey")
    SURVEY,

    @SerializedName("Audit")
    AUDIT,

    @SerializedName("Survey_Wall_Call_Sign")
    SURVEY_WALL_CALL_SIGN,

    @SerializedName("Install_Wall_Call_Sign")
    INSTALL_WALL_CALL_SIGN,

    @SerializedName("Service_Wall_Call_Sign")
    SERVICE_WALL_CALL_SIGN,

    @SerializedName("Install_Pictor_Mini")
    INSTALL_PICTOR_MINI,

    @SerializedName("Install_Pictor_Plus")
    INSTALL_PICTOR_PLUS,

    @SerializedName("Install_Lockbox")
    INSTALL_LOCKBOX,

    @SerializedName("Service_Lockbox")
    SERVICE_LOCKBOX;

    companion object {
        /**
         * Converts a String to the corresponding [JobType] enum.
         *
         * @param string the raw string value for the [JobType].
         * @return the [JobType].
         */
        fun fromString(string: String): JobType {
            return GsonUtils.fromJsonOrThrow(string, JobType::class.java, "JobType")
        }

        /**
         * Keeps declaration order. Only AUDIT and SURVEY are dropped; SURVEY_WALL_CALL_SIGN stays
         * in.
         */
        fun getFilterableJobTypes(): List<JobType> {
            return JobType.entries.filter { it !in jobTypeExclusions }
        }

        // Job types left out of the filterable list.
        private val jobTypeExclusions = setOf(AUDIT, SURVEY)
    }
}
