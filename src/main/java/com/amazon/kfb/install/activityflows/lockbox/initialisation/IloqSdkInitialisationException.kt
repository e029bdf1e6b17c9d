package com.amazon.kfb.install.activityflows.lockbox.initialisation

/**
 * Exception type for iLOQ SDK initialisation errors
 */
class IloqSdkInitialisationException(message: String) : Exception(message)
