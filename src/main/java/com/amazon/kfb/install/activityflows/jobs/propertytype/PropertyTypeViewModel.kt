/*
 * Loads the property types that a job supports, holds the user's pick and saves it to the job's
 * property. On construction it sends the job id, job type and the current and default locale's
 * country and language to the repository. It keeps only the codes that map to a known PropertyType
 * and publishes them. The activity reports the checked position through selectIndex;
 * confirmSelection then sends a property update with that type's name and emits a one-shot Done
 * event when the update completes. Failures from either call go to postError, and each
 * subscription is added to the shared disposables.
 */
package com.amazon.kfb.install.activityflows.jobs.propertytype

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.PropertyToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.PropertyType
import com.amazon.kfb.install.data.proguardexempt.model.PropertyTypeCode
import com.amazon.kfb.install.data.proguardexempt.model.toPropertyType
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.amazon.kfb.install.util.Transformers

/**
 * [ViewModel] backing [PropertyTypeActivity].
 *
 * Interacts with LAMS to get a list of valid property types specific to the [job], displays them
 * for selection, and saves the selection of the user.
 */
class PropertyTypeViewModel(
    private val lamsRepository: LamsRepository,
    private val localeService: ILocaleService,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * Both the "job" entry and its property must be present; otherwise the non-null assertions
     * throw during construction.
     */
    val job: Job = handle["job"]!!
    private val property = job.property!!

    private val mutableEvents = MutableLiveData<Event<PropertyTypeEvent>>()
    val events: LiveData<Event<PropertyTypeEvent>> = mutableEvents

    private val mutableTypes = MutableLiveData<List<PropertyType>>()
    val propertyTypes: LiveData<List<PropertyType>> = mutableTypes

    private val mutableSelectedType = MutableLiveData<PropertyType?>()
    /**
     * Exposes only whether a type is chosen: true once any type is selected, false while none is.
     */
    val selectedType: LiveData<Boolean> = mutableSelectedType.map { it != null }

    init {
        // Loading starts once, when the view model is created.
        loadPropertyTypes()
    }

    /** Selects the property type at [index] of the loaded list. */
    fun selectIndex(index: Int) {
        // Leaves the selection null if the list has not loaded yet; the index must fall within the
        // loaded list, or List.get throws.
        mutableSelectedType.value = propertyTypes.value?.get(index)
    }

    /** Load property information from LAMS to display corresponding property types. */
    private fun loadPropertyTypes() {
        val currentLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        // The arguments go in a fixed order: job id, job type, current country, current language,
        // default country, default language.
        val subscription = lamsRepository
            .getSupportedPropertyTypeCodeListSingle(
                job.id,
                job.type,
                currentLocale.country,
                currentLocale.language,
                defaultLocale.country,
                defaultLocale.language
            )
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(::collectPropertyTypes) { postError(it) }
        getDisposables().add(subscription)
    }

    /** Transform generic [PropertyTypeCode] to locally defined [PropertyType]. */
    private fun collectPropertyTypes(typeCodes: List<PropertyTypeCode>) {
        // Codes with no matching local type are dropped, so five codes including one unknown code
        // produce four cells.
        mutableTypes.value = typeCodes.mapNotNull { it.toPropertyType() }
    }

    /** Save the user's property type selection back to LAMS and send completion Done event. */
    fun confirmSelection() {
        val selectedPropertyType = mutableSelectedType.value

        if (selectedPropertyType != null) {
            // Starts from a copy of the job's current property so that only the property type
            // field changes.
            val update = PropertyToUpdate.fromProperty(property).apply {
                propertyType = selectedPropertyType.name
            }

            val subscription = lamsRepository
                .updatePropertyCompletable(update, job.id, job.type)
                .compose(Transformers.completableTransformer())
                .compose(getProgressTracker().createCompletableTransformer())
                .subscribe({
                    // Done carries the same name string that was sent in the update, and the Event
                    // wrapper lets it be handled only once.
                    mutableEvents.value = Event(
                        PropertyTypeEvent.Done(selectedPropertyType.name)
                    )
                }, { postError(it) })

            getDisposables().add(subscription)
        } else {
            // With nothing selected, no update is sent; only an error is posted.
            postError(IllegalStateException("Continue button clicked, but the selected property type was null."))

        }
    }

    companion object
}
