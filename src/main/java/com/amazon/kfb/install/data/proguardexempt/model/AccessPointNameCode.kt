/*
 * Pairs a name with a code that only this class can read.
 */
package com.amazon.kfb.install.data.proguardexempt.model

class AccessPointNameCode(
    val accessPointName: String,
    private val accessPointNameCode: String
)
