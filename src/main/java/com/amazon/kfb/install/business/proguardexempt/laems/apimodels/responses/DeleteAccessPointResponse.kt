/*
 * A plain class with no fields, so instances compare by identity.
 */
package com.amazon.kfb.install.business.proguardexempt.laems.apimodels.responses

class DeleteAccessPointResponse
