/*
 * Wraps a single AccessPointToCreate as the body of a create request.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.requests

import com.amazon.kfb.install.data.proguardexempt.model.AccessPointToCreate

data class CreateAccessPointRequest(val accessPoint: AccessPointToCreate)
