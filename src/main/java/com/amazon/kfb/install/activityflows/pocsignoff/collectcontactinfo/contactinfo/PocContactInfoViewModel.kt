/*
 * View model for the read-only contact screen; it fills the name, phone and email fields from the
 * job when it is created. It places no checks on submit, and its two vertical buttons either
 * submit or post an edit event that the activity turns into launching the edit screen.
 * approverName is the trimmed phone value, and isLoading starts as true and is exposed only as
 * read-only LiveData.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocCollectContactInfoEvent
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.quarolor.android.safe.button.module.VerticalButtonModule

class PocContactInfoViewModel(
    handle: SavedStateHandle,
    lamsRepository: LamsRepository,
    leoPinpointManager: LeoPinpointManager,
    application: Application
) : PocContactInfoAbstractViewModel(
    handle,
    lamsRepository,
    leoPinpointManager,
    application
) {

    override fun getLogTag(): String = "PocContactInfoViewModel"

    /**
     * No validation happens here; the values shown came from the job and cannot be edited on this
     * screen.
     */
    override fun canSubmit(): Boolean {
        return true
    }

    val isLoadingLiveData: LiveData<Boolean>
        get() = isLoading

    override val approverName: String
        get() = getTrimmedValue(phoneLiveData)

    private val isLoading = MutableLiveData(true)

    fun getButtonClickListener() = buttonClickListener

    /**
     * The main button submits the prefilled values, and the alternate button posts the edit event.
     */
    private val buttonClickListener = object : VerticalButtonModule.OnVerticalButtonClickListener {
        override fun onClickMain() {
            submit()
        }
        override fun onClickAlternate() {
            onEditClicked()
        }
    }

    fun onEditClicked() {
        pendingEvents.value = Event(PocCollectContactInfoEvent.EditButtonClicked)
    }

    /**
     * This prefills the fields from the job.
     */
    init {
        // The base constructor has already run, so job and the field LiveData exist when this
        // block fills them.
        val name = splitName(job.getPocName())
        firstNameLiveData.value = name.first
        lastNameLiveData.value = name.second
        phoneLiveData.value = job.getPocPhone()
        emailLiveData.value = job.getPocEmail()
    }

    /**
     * This function will split the name string
     * into first name and last name
     */
    private fun splitName(name: String?): Pair<String?, String?> {
        if (name.isNullOrBlank()) {
            return Pair(null, null)
        }

        // The name is split on single spaces only, and blank pieces are dropped, so runs of spaces
        // do not create empty parts; tabs are not treated as separators.
        val splitName = name.split(" ").filter { it.isNotBlank() }

        // Only the first and last words are kept: "first middle last" gives ("first", "last"),
        // "first" gives ("first", null), and middle words are dropped.
        return when (splitName.size) {
            1 -> Pair(splitName[0], null)
            else -> Pair(splitName[0], splitName[splitName.lastIndex])
        }
    }
}
