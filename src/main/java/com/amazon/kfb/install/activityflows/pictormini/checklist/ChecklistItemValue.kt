package com.amazon.kfb.install.activityflows.pictormini.checklist

import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress

/**
 * Allows Pictor Mini checklist items to display a value if the step is complete.
 */
sealed class ChecklistItemValue {
    /**
     * No value to display for this checklist step. (The most normal case.)
     */
    object None : ChecklistItemValue()

    /**
     * A string resource that supports string formatting args from
     * the Pictor Mini persisted install progress.
     */
    class StringResource(
        val resId: Int,
        val args: (PictorMiniInstallProgress) -> Array<Any>,
    ) : ChecklistItemValue() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StringResource) return false

            if (resId != other.resId) return false
            // Lambdas compare by identity here, so two instances built from separate lambda
            // expressions are never equal, even with identical bodies.
            if (args != other.args) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resId.hashCode()
            // Uses the same two fields as equals, combined with the usual 31 multiplier, so equal
            // instances share a hash.
            result = 31 * result + args.hashCode()
            return result
        }

        override fun toString(): String {
            return "StringResource(resId=$resId, args=$args)"
        }
    }

    /**
     * A resource id which does not need to be localized, computed from the saved install progress.
     *
     * @param resId Computes a resource which does not need localization
     */
    class DynamicResource(
        val resId: (PictorMiniInstallProgress) -> Int?
    ) : ChecklistItemValue() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DynamicResource) return false

            // As with StringResource, equality depends on lambda identity rather than on the
            // resource the lambda computes.
            if (resId != other.resId) return false

            return true
        }

        override fun hashCode(): Int {
            return resId.hashCode()
        }

        override fun toString(): String {
            return "DynamicResource(resId=$resId)"
        }
    }
}
