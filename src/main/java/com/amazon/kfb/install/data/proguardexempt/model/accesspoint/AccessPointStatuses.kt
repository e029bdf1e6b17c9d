/*
 * Status strings for AccessPoint.accessPointStatus; isInstallationDone treats only ACTIVE and
 * INSTALLATION_COMPLETE as done.
 */
package com.amazon.kfb.install.data.proguardexempt.model.accesspoint

const val STATUS_ACTIVE = "ACTIVE"
const val STATUS_INSTALLATION_COMPLETE = "INSTALLATION_COMPLETE"
const val STATUS_ERROR = "ERROR"
const val STATUS_INSTALLATION_PENDING = "INSTALLATION_PENDING"
const val STATUS_INSTALLATION_IN_PROGRESS = "INSTALLATION_INPROGRESS"
const val STATUS_NOT_CREATED = "NOT_CREATED"
const val STATUS_LOCAL = "LOCAL"
