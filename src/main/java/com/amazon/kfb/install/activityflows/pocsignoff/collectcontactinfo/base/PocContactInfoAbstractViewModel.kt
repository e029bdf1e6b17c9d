/*
 * Holds the approver's form fields as two-way LiveData and posts one-shot events for its activity.
 * submit asks the subclass through canSubmit whether to proceed. It then trims the fields into a
 * ContactInfo and sends it to LAMS for this job. On success it posts ContactInfoSubmitted, which
 * the base activity answers by closing with RESULT_OK. On failure it hands the error to postError.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.ContactInfo
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.util.Transformers

/**
 * The approver's contact form of the POC sign-off: the fields, and submitting them to the job.
 */
abstract class PocContactInfoAbstractViewModel(
    handle: SavedStateHandle,
    private val lamsRepository: LamsRepository,
    private val leoPinpointManager: LeoPinpointManager,
    application: Application
) : LeoAbstractObservableAndroidViewModel(application) {

    /**
     * A missing "job" entry makes this cast throw while the view model is being constructed.
     */
    val job: Job = handle.get<Job>("job") as Job

    /**
     * All five fields start as null until the form writes to them. getTrimmedValue reads null as
     * "".
     */
    val firstNameLiveData = MutableLiveData<String?>()
    val lastNameLiveData = MutableLiveData<String?>()
    val titleLiveData = MutableLiveData<String?>()
    val phoneLiveData = MutableLiveData<String?>()
    val emailLiveData = MutableLiveData<String?>()

    /** Enables the submit button once a phone number is entered: the approver is known by it. */
    val formValidity: LiveData<Boolean> = phoneLiveData.map { !it.isNullOrBlank() }

    /**
     * Protected so that subclasses can post their own events, such as EditButtonClicked, on the
     * same stream.
     */
    protected val pendingEvents = MutableLiveData<Event<EventType>>()
    val events: LiveData<Event<EventType>> = pendingEvents

    abstract fun getLogTag(): String

    /** Whether the form may be sent as it stands; may set field errors. */
    abstract fun canSubmit(): Boolean

    /**
     * Sent as the contact's name alongside the separate first and last names. Each subclass
     * decides how to compose it.
     */
    abstract val approverName: String?

    protected fun getTrimmedValue(liveData: LiveData<String?>): String = liveData.value?.trim() ?: ""

    /**
     * When canSubmit returns false, nothing is sent and no event is posted.
     */
    fun submit() {
        if (!canSubmit()) return
        // Optional fields that are blank become null: an email of "  " trims to "" and is sent as
        // null. Phone, first name and last name stay strings, even when they are "".
        val contactInfo = ContactInfo(
            phoneNumber = getTrimmedValue(phoneLiveData),
            name = approverName,
            email = getTrimmedValue(emailLiveData).ifEmpty { null },
            title = getTrimmedValue(titleLiveData).ifEmpty { null },
            firstName = getTrimmedValue(firstNameLiveData),
            lastName = getTrimmedValue(lastNameLiveData),
        )
        // If the request fails, no event is posted, so the screen stays open and the form can be
        // sent again.
        lamsRepository.updateJobApproverContactInfoCompletable(job.id, job.type, contactInfo)
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe({ pendingEvents.value = Event(PocCollectContactInfoEvent.ContactInfoSubmitted) }, ::postError)
            .let(::addDisposable)
    }
}
