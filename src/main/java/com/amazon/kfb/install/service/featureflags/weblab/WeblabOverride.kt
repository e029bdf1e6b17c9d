/*
 * Pairs a short debug menu label with the treatment it forces, where each label equals that
 * treatment's own value.
 */
package com.amazon.kfb.install.service.featureflags.weblab

enum class WeblabOverride(
    val displayName: String,
    /**
     * Treatment to override with; null stands for no change.
     */
    val treatment: WeblabTreatment?
) {
    /**
     * NO_CHANGE has no treatment, so it leaves the real weblab treatment in place.
     */
    NO_CHANGE("N/C", null),
    CONTROL("C", WeblabTreatment.TREATMENT_CONTROL),
    TREATMENT_1("T1", WeblabTreatment.TREATMENT_FIRST_VARIATION),
    TREATMENT_2("T2", WeblabTreatment.TREATMENT_SECOND_VARIATION),
    TREATMENT_3("T3", WeblabTreatment.TREATMENT_THIRD_VARIATION),
    TREATMENT_4("T4", WeblabTreatment.TREATMENT_FOURTH_VARIATION),
    ;

    companion object
}
