/*
 * Builds the fixed butterbar shown while a device update is in progress.
 */
package com.amazon.kfb.install.activityflows.deviceoverview

import android.content.Context
import com.amazon.kfb.install.R
import com.quarolor.safe.core.utils.getResIdFromAttribute

fun otaButterBarPayload(context: Context): DeviceStatusButterBarPayload {
    // The icon tint id is looked up from the colorPrimaryBase attribute through the given context,
    // and the button text and butterbar id stay null.
    return DeviceStatusButterBarPayload(
        iconResId = R.drawable.updating,
        iconColorResId = context.getResIdFromAttribute(R.attr.colorPrimaryBase),
        titleResId = R.string.device_connectivity_ota_butterbar_title,
        messageResId = R.string.device_connectivity_ota_butterbar_message,
        buttonTextId = null,
        butterbarId = null
    )
}
