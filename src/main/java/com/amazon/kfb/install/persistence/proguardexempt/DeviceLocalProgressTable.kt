package com.amazon.kfb.install.persistence.proguardexempt

/**
 * Constants for device progress
 */
const val DEVICE_LOCAL_PROGRESS_TABLE_NAME = "local_device_progress_table"
