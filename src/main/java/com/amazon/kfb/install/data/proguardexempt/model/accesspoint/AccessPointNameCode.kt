/*
 * Pairs an access point name with its name code; both are non-null.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

class AccessPointNameCode(val accessPointName: String, val accessPointNameCode: String)
