/*
 * Wraps the list of access points a response reports as installed at a property.
 */
package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

data class GetInstalledAccessPointsAtPropertyResponse(val accessPoints: List<AccessPoint>)
