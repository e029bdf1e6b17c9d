/*
 * Holds the Pictor scan failure reasons recorded as attribute values.
 */
package com.amazon.kfb.install.metrics.proguardexempt

object LeoPinpointEventAttributeEnum {
    enum class PictorScanFailureReason {
        URI_NOT_DETECTED,
        SIGNAGE_UID_MISSING,
        SIGNAGE_UID_MISMATCH
    }
}
