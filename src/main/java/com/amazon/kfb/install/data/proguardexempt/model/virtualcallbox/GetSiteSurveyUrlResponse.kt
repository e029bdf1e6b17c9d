/*
 * Carries a single non-null URL string for a site survey.
 */
package com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox

data class GetSiteSurveyUrlResponse(val url: String)
