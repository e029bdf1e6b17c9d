/*
 * Holds an access point together with an image URI that may be null.
 */
package com.amazon.kfb.install.activityflows.accesspoint

import android.net.Uri

import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint

data class AccessPointAndImage(
    val accessPoint: AccessPoint,
    val imageUri: Uri?,
)
