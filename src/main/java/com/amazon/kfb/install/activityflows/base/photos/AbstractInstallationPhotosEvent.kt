/*
 * Events the photos viewmodel sends its activity, which either finishes or opens add photo for one
 * item.
 */
package com.amazon.kfb.install.activityflows.base.photos

sealed class AbstractInstallationPhotosEvent {
    data object DoneButtonClicked: AbstractInstallationPhotosEvent()
    data class GoToAddPhotoActivity(val item: UnifiedAddPhotoItem): AbstractInstallationPhotosEvent()
}
