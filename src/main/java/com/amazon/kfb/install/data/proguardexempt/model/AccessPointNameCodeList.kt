/*
 * Holds a list of AccessPointNameCode entries as one object.
 */
package com.amazon.kfb.install.data.proguardexempt.model

class AccessPointNameCodeList(
    val accessPointNames: List<AccessPointNameCode>
)
