/*
 * Wraps an existing AccessPoint as the body of an update request.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.AccessPoint

data class UpdateAccessPointRequest(val accessPoint: AccessPoint)
