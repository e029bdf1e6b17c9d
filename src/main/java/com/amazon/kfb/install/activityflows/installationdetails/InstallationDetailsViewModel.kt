package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.JobProgressAbstractViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.persistence.install.InstallProgressRepository
import com.amazon.kfb.install.persistence.install.InstallationDetailsProgress
import com.amazon.kfb.install.persistence.install.JobProgress
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.Transformers

class InstallationDetailsViewModel(
    installProgressRepository: InstallProgressRepository,
    handle: SavedStateHandle,
    private val imageService: ImageService,
    app: Application,
    isJobInline: Boolean = false
) : JobProgressAbstractViewModel(installProgressRepository, handle, app, isJobInline) {

    /*
        serial number of device for which this job progress is tracking install details
     */
    val deviceSerialNumber = handle.get<Any>("device_serial_number") as String

    /*
        State of installation progress are persisted in this object
     */
    private lateinit var installationDetailsProgress: InstallationDetailsProgress

    /*
            string placeholder for Not Specified for location name
         */
    private val notSpecifiedString = getStringById(R.string.not_specified)

    /*
        liveData which is initialized to the not specified string
     */
    private val _installationLocationName = MutableLiveData(
        notSpecifiedString
    )

    /*
        user entered installation location name, default is not specified
     */
    val installationLocationName: LiveData<String> =
        _installationLocationName


    /*
        Additional notes for installation detail
     */
    val additionalNotesText = MutableLiveData("")

    /*
        private mutable for attached photo to one view model communication
     */
    private val _imageUri: MutableLiveData<Uri?> = MutableLiveData(null)

    /*
        public interface for image attachment with installation detail
     */
    val imageUri: LiveData<Uri?> = _imageUri

    /*
        one way events from the view model to the activity
     */
    private val _events = MutableLiveData<Event<InstallationDetailsEvent>>()
    val events: LiveData<Event<InstallationDetailsEvent>> = _events

    /*
        Device install flow is optional, checks all required fields of Device install flow to enable
        Done/Finish button
     */
    private fun getDoneButtonEnabledImpl(): Boolean =
        (installationLocationName.value != null && installationLocationName.value != notSpecifiedString)
                && imageUri.value != null


    /*
        Done button activation/enable for user clicking enabled field of installation details fields
     */
    val doneButtonEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        setValue(false)
        addSource(this@InstallationDetailsViewModel.installationLocationName) {
            setValue(
                getDoneButtonEnabledImpl()
            )
        }
        addSource(this@InstallationDetailsViewModel.imageUri) {
            setValue(
                getDoneButtonEnabledImpl()
            )
        }
    }


    /*
        called when done button is clicked by user
     */
    private fun storeJobProgressUpdatesAndSubmitDoneClickedEvent() {
        /* location name value */
        val locationName = installationLocationName.value
        installationDetailsProgress.installationLocation =
            if (locationName.isNullOrEmpty() || locationName == notSpecifiedString) null else locationName

        /* photo uri as string, or null if no photo is attached */
        val photoUriString = _imageUri.value?.toString()
        installationDetailsProgress.photoUri = photoUriString

        /* additional notes are set to the progress field*/
        installationDetailsProgress.additionalNotes = additionalNotesText.value


        /*
            persist the updated job progress
         */
        addDisposable(
            installProgressRepository.updateJobProgressCompletable(jobProgress)
                .compose(Transformers.ioMainCompletable())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe({
                    _events.setValue(Event(InstallationDetailsEvent.DoneClicked))
                }, {
                    postError(it)
                })
        )
    }

    /*
        handles the user clicking photo delete button action
     */
    fun onDeleteImageButtonClicked() {
        _imageUri.setValue(null)
    }

    /*
        handles done button click
     */
    fun onDoneClicked() {
        if (isJobProgressInitialized()) {
            storeJobProgressUpdatesAndSubmitDoneClickedEvent()
        } else {
            postError(IllegalStateException("Done clicked, but jobProgress not initialized"))
        }
    }

    /*
        stores the captured image uri for installation details flow
     */
    fun onImageCaptured(uri: Uri) {
        _imageUri.setValue(uri)
    }

    override fun onJobProgressUpdated(jobProgress: JobProgress) {
        // restore the saved install details for this device
        jobProgress.deviceProgressList.find { it.deviceSerialNumber == deviceSerialNumber }?.let {
            installationDetailsProgress = it.installationDetailsProgress
            _installationLocationName.setValue(
                it.installationDetailsProgress.installationLocation ?: notSpecifiedString
            )
            additionalNotesText.setValue(it.installationDetailsProgress.additionalNotes ?: "")
            _imageUri.setValue(
                it.installationDetailsProgress.photoUri?.let { uri -> imageService.toUri(uri) }
            )
            return
        }
        postError(IllegalStateException("Device Progress not found for job: ${job.id}"))
    }

    /*
        handles user clicks upload a photo button, post event to AddPhotoActivity capture to start
     */
    fun onUploadAPhotoClicked() {
        _events.setValue(Event(InstallationDetailsEvent.UploadAPhotoClicked))
    }

    /*
        handles user clicks where is this device button, post event to shows location name sheet
     */
    fun onWhereIsThisDeviceClicked() {
        _events.setValue(Event(InstallationDetailsEvent.WhereIsThisDeviceClicked))
    }

    /*
        sets the installation location name, falling back to not specified when empty
     */
    fun setInstallationLocationName(name: String) {
        _installationLocationName.setValue(
            name.ifEmpty { getStringById(R.string.not_specified) }
        )
    }
}
