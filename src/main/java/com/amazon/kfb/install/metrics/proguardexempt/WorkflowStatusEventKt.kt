/*
 * Defines the attribute keys under which WorkflowStatusEvent stores its values. JvmName fixes the
 * name of the Java class that holds these constants.
 */
@file:JvmName("WorkflowStatusEventKt")

package com.amazon.kfb.install.metrics.proguardexempt

internal const val KEY_ACCESS_POINT_ID = "accessPointId"

internal const val KEY_ACCURACY = "accuracy"

internal const val KEY_ACU_ID = "acuId"

internal const val KEY_DETAIL = "detail"

internal const val KEY_GATEWAY_SERIAL_NUMBER = "gatewaySerialNumber"

internal const val KEY_JOB_ID = "jobId"

internal const val KEY_LOCATION = "location"

internal const val KEY_SIM_NUMBER = "simNumber"

internal const val KEY_WORKFLOW_STEP = "workflowStep"
