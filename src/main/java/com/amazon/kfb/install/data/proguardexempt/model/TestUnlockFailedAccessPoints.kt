/*
 * Serializable holder mapping each string key to a mutable set of strings.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class TestUnlockFailedAccessPoints(
    val testUnlockFailedAccessPoints: MutableMap<String, MutableSet<String>>,
) : java.io.Serializable
