/*
 * Lists the three outcomes the view model sends for this activity to act on.
 */
package com.amazon.kfb.install.activityflows.pictormini.power

sealed class PictorMiniPowerDeviceEvent {
	data object PowerCompleted: PictorMiniPowerDeviceEvent()
	data object GoToCallSupport: PictorMiniPowerDeviceEvent()
	data object GoToViewWiring: PictorMiniPowerDeviceEvent()
}
