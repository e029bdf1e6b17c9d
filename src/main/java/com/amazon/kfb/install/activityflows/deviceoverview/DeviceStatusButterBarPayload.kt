package com.amazon.kfb.install.activityflows.deviceoverview

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.amazon.kfb.install.activityflows.deviceoverview.ota.DeviceConnectivityState
import com.quarolor.safe.core.utils.getResIdFromAttribute

/**
 Resource ids describing a device status butterbar.
 @param iconResId drawable resource id of the leading icon
 @param iconColorResId color resource id for tinting the leading icon
 @param titleResId string resource id for the butterbar title
 @param messageResId string resource id for the butterbar message
 @param buttonTextId string resource id for the trailing button text
 @param butterbarId id of the butterbar
 */
data class DeviceStatusButterBarPayload(
    @DrawableRes val iconResId: Int?,
    @ColorRes val iconColorResId: Int?,
    @StringRes val titleResId: Int,
    @StringRes val messageResId: Int?,
    @StringRes val buttonTextId: Int?,
    @IdRes val butterbarId: Int?
) {
    companion object {
        /**
         * Builds a butterbar from a connectivity state. `colorAttr` is converted to Int and passed
         * with the context to `getResIdFromAttribute`.
         */
        fun fromConnectivityState(
            context: Context,
            connectivityState: DeviceConnectivityState
        ): DeviceStatusButterBarPayload? {
            // A title is required, so a state without `titleRes` yields null instead of a payload.
            return connectivityState.titleRes?.let {
                // `helpTextRes` becomes the button text and `statusIconRes` the butterbar id. A
                // null `colorAttr` leaves `iconColorResId` null.
                DeviceStatusButterBarPayload(
                    iconResId = connectivityState.iconRes,
                    iconColorResId = connectivityState.colorAttr
                        ?.toInt()
                        ?.let { colorAttr ->
                            context.getResIdFromAttribute(colorAttr)
                        },
                    titleResId = it,
                    messageResId = connectivityState.messageRes,
                    buttonTextId = connectivityState.helpTextRes,
                    butterbarId = connectivityState.statusIconRes
                )
            }
        }
    }
}
