package com.amazon.kfb.install.activityflows.installationdetails

import android.net.Uri
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.persistence.proguardexempt.JobAction

/**
 * Events emitted by the InstallationDetailsAbstractViewModel
 * to be consumed by the view.
 */
abstract class InstallationDetailsEvent: EventType {
    // Emitted once progress has been saved after done is clicked
    object DoneClicked: InstallationDetailsEvent()

    /**
     * Event sent to View to request a DSN scan for the current job.
     */
    object RequestDsnScan: InstallationDetailsEvent()

    /**
     * Event triggered when an error occurs during the get download URL API call.
     */
    data class GetDownloadUrlApiError(
        val error: Throwable,
    ): InstallationDetailsEvent()

    /**
     * Handled by the base activity, which opens BasicTextEntryActivity for the notes.
     */
    object AdditionalNotesCellClicked: InstallationDetailsEvent()

    /**
     * imageUri and image may be null and are passed unchanged to CategoryImageActivity.
     */
    data class ImageCellClicked(
        val deviceImageCategory: DeviceImageCategory,
        val imageUri: Uri?,
        val image: ImageDTO?,
        val jobAction: JobAction,
        val dsn: String,
        val hardwareType: HardwareType,
    ): InstallationDetailsEvent()

    /**
     * Event requesting navigation back to the job list.
     */
    object NavigateToJobList: InstallationDetailsEvent()

    /**
     * selectedItemIndex is an index into locations. The base activity has no branch for this
     * event, so a subclass must handle it.
     */
    data class WhereIsThisDeviceClicked(
        val locations: List<BasicLongListPickerViewModel.PickerItem>,
        val selectedItemIndex: Int,
    ): InstallationDetailsEvent()
}
