/*
 * Serializable enum of seven hardware types, with each name kept exactly as declared.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

enum class HardwareType: Serializable{
    LEO,
    LEO_LITE,
    PICTOR,
    ST_MULLION,
    RINGTERCOMv1,
    PICTOR_PLUS,
    ILOQ_LOCKBOX
}
