/*
 * Maps job types to and from their serialized names through Gson annotations, and derives each
 * type's presentation: badge colour, icon, label and toolbar title. getBadge combines the icon,
 * label and colour functions into one Badge. getToolbarTitle overrides three types and otherwise
 * falls back to getFriendlyString. The companion passes raw strings to GsonUtils for parsing and
 * lists the types offered for filtering.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.quarolor.android.safe.badge.Badge

enum class JobType {
    /**
     * These SerializedName values are the strings Gson reads and writes for each constant, so
     * renaming a constant keeps the wire value, while editing a value changes what matches.
     */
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
            // The enum class goes to GsonUtils with the label "JobType", which the SerializedName
            // values above are matched against.
            return GsonUtils.fromJsonOrThrow(string, JobType::class.java, "JobType")
        }

        fun getFilterableJobTypes(): List<JobType> {
            // entries keeps declaration order, so this yields the nine types other than AUDIT and
            // SURVEY in that order; SURVEY_WALL_CALL_SIGN is still included.
            return JobType.entries.filter { it !in jobTypeExclusions }
        }

        // Job types left out of the filterable list.
        private val jobTypeExclusions = setOf(AUDIT, SURVEY)
    }
}

fun JobType.getBadge(context: Context): Badge {
    // The icon is null for AUDIT and SURVEY, and the tint list is nullable, so a badge may carry
    // only text.
    return Badge(context).apply {
        setIcon(getBadgeIcon(context))
        setText(getFriendlyString(context))
        backgroundTintList = getBadgeColorStateList(context)
    }
}

fun JobType.getBadgeColorStateList(context: Context): ColorStateList? {
    // The when has no else, so a new constant fails to compile until it joins a group: install
    // types take the primary colour, service types the secondary, and audit and survey types the
    // caution colour.
    return when (this) {
        JobType.INSTALL,
        JobType.INSTALL_LOCKBOX,
        JobType.INSTALL_PICTOR_MINI,
        JobType.INSTALL_PICTOR_PLUS,
        JobType.INSTALL_WALL_CALL_SIGN,
        -> ContextCompat.getColorStateList(context, R.color.safe_constant_primary_base)

        JobType.SERVICE,
        JobType.SERVICE_LOCKBOX,
        JobType.SERVICE_WALL_CALL_SIGN,
        -> ContextCompat.getColorStateList(context, R.color.safe_secondary_press)

        JobType.AUDIT,
        JobType.SURVEY,
        JobType.SURVEY_WALL_CALL_SIGN,
        -> ContextCompat.getColorStateList(context, R.color.safe_caution_press)
    }
}

fun JobType.getBadgeIcon(context: Context): Drawable? {
    // Pictor and wall-call-sign install and service types share the signal icon, while
    // SURVEY_WALL_CALL_SIGN gets the article icon; a null theme resolves the drawable without
    // theme attributes.
    return when (this) {
        JobType.INSTALL_PICTOR_MINI,
        JobType.INSTALL_PICTOR_PLUS,
        JobType.INSTALL_WALL_CALL_SIGN,
        JobType.SERVICE_WALL_CALL_SIGN,
        -> ResourcesCompat.getDrawable(
            context.resources, R.drawable.mobile_signal_strength_high, null
        )

        JobType.INSTALL_LOCKBOX,
        JobType.SERVICE_LOCKBOX,
        -> ResourcesCompat.getDrawable(
            context.resources, R.drawable.mail_box, null
        )

        JobType.INSTALL,
        JobType.SERVICE,
        -> ResourcesCompat.getDrawable(
            context.resources, R.drawable.access_controller_pro_two, null
        )

        JobType.SURVEY_WALL_CALL_SIGN -> ResourcesCompat.getDrawable(
            context.resources, R.drawable.support_article, null
        )

        // no icon for these two types
        JobType.AUDIT,
        JobType.SURVEY,
        -> null
    }
}

fun JobType.getFriendlyString(context: Context): String {
    return when (this) {
        JobType.SERVICE_WALL_CALL_SIGN -> context.getString(R.string.card_header_job_type_service_wcp)
        JobType.INSTALL_LOCKBOX -> context.getString(R.string.lockbox_job_type_installation)
        JobType.SERVICE_LOCKBOX -> context.getString(R.string.lockbox_job_type_service)
        JobType.INSTALL -> context.getString(R.string.card_header_job_type_install)
        JobType.SERVICE -> context.getString(R.string.card_header_job_type_service)
        // Only these two take their label from GsonUtils.serializedName rather than from a string
        // resource.
        JobType.AUDIT,
        JobType.SURVEY,
        -> GsonUtils.serializedName(this, "JobType")

        JobType.INSTALL_WALL_CALL_SIGN -> context.getString(R.string.card_header_job_type_install_wcp)
        JobType.SURVEY_WALL_CALL_SIGN -> context.getString(R.string.card_header_job_type_survey_wcp)
        JobType.INSTALL_PICTOR_MINI -> context.getString(R.string.card_header_job_type_install_pictor_mini)
        JobType.INSTALL_PICTOR_PLUS -> context.getString(R.string.card_header_job_type_install_pictor_plus)
    }
}

fun JobType.getToolbarTitle(context: Context): String {
    // The lockbox branches use the same resources as getFriendlyString, so only
    // SERVICE_WALL_CALL_SIGN gets a different title; INSTALL, for example, reaches else and
    // returns card_header_job_type_install.
    return when (this) {
        JobType.SERVICE_WALL_CALL_SIGN -> context.getString(R.string.vc_service_toolbar_title)
        JobType.INSTALL_LOCKBOX -> context.getString(R.string.lockbox_job_type_installation)
        JobType.SERVICE_LOCKBOX -> context.getString(R.string.lockbox_job_type_service)
        else -> this.getFriendlyString(context)
    }
}
