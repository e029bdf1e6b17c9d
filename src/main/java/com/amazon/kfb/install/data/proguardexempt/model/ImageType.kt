/*
 * Lists image categories, each paired with a fixed string value distinct from its constant name.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class ImageType(val value: String) {
    POC_SIGNATURE("PocSignature"),
    RESCHEDULE_JOB("RescheduleJob"),
    PRE_SERVICE_PICTOR("PRE_SERVICE_PICTOR"),
    LOCKBOX_SERVICE_JOB_IMAGE("LOCKBOX_SERVICE_JOB_IMAGE");
}
