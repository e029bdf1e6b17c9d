package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Data Transfer Object representing a response from an AccessPoint deletion.
 */
class DeleteAccessPointResponse
