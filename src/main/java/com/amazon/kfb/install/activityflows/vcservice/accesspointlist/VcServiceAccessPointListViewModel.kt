/*
 * Lists the access points installed at the job's property, each paired with its image, lets the
 * user narrow the list with a search query, and sends test unlocks. loadAccessPoints fetches the
 * installed points, starts one image request per point, collects the results and stores them. Each
 * later query change refilters that stored list into accessPoints. One-shot UI actions such as
 * confirmation prompts and unlock outcomes go out through events, each wrapped in Event. The job
 * comes from saved state and supplies the property, job id and type for every repository call.
 */
package com.amazon.kfb.install.activityflows.vcservice.accesspointlist

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.Transformers
import io.reactivex.Single

class VcServiceAccessPointListViewModel(
    private val lamsRepository: LamsRepository,
    private val imageService: ImageService,
    private val s3ClientManager: S3ClientManager,
    handle: SavedStateHandle,
    application: Application,
) :
    LeoAbstractObservableAndroidViewModel(application) {

    /**
     * The non-null cast makes a "job" entry in the saved state a precondition for creating this
     * ViewModel.
     */
    val job: Job = handle.get<Job>("job") as Job

    private val _accessPoints = MutableLiveData<List<AccessPointAndImage>?>()

    /**
     * Holds the filtered list, not the full one, and stays unset until the first load succeeds.
     */
    val accessPoints: LiveData<List<AccessPointAndImage>?> = _accessPoints

    private val _events = MutableLiveData<Event<VcServiceAccessPointListEvent>>()

    val events: LiveData<Event<VcServiceAccessPointListEvent>> = _events

    /**
     * Set only by storeAccessPoints. A query typed before the first successful load is kept and
     * applied when the list arrives.
     */
    private lateinit var accessPointAndImage: List<AccessPointAndImage>

    /**
     * The last query seen, kept so that a list loaded later is filtered by it.
     */
    private var currentQuery = ""

    fun requestTestUnlockConfirmation(accessPointAndImage: AccessPointAndImage) {
        // Items without an AccessPoint raise no confirmation event.
        accessPointAndImage.accessPoint?.let {
            _events.value = Event(VcServiceAccessPointListEvent.ShowTestUnlockConfirmation(it))
        }
    }

    fun onMainButtonClicked() {
        _events.value = Event(VcServiceAccessPointListEvent.OnMainButtonClicked)
    }

    fun loadAccessPoints() {
        // A missing property or property id falls back to blank, which takes the error path
        // instead of calling the repository.
        val propertyId = job.property?.id ?: ""
        if (propertyId.isBlank()) {
            postError(IllegalStateException("propertyId is null. No device can be returned."))
        } else {
            // The subscription is added to the ViewModel's disposables. On success the list is
            // stored and filtered; any failure, including a failed image fetch, goes to postError.
            fetchAccessPointsWithImages(propertyId, imageService, s3ClientManager, job)
                .compose(Transformers.singleTransformer())
                .compose(getProgressTracker().createSingleTransformer())
                .subscribe(
                    ::storeAccessPoints
                ) { error: Throwable ->
                    postError(
                        error
                    )
                }
                .also(this::addDisposable)
        }
    }

    fun onQueryChanged(query: String) {
        // A repeated identical query skips both the refilter and the LiveData update.
        if (query == currentQuery) {
            return
        }
        currentQuery = query
        // Before the first load, the query is only remembered, and storeAccessPoints applies it
        // later.
        if (::accessPointAndImage.isInitialized) {
            _accessPoints.value = filterAccessPoints(query)
        }
    }

    fun testUnlock(accessPoint: AccessPoint) {
        LogUtils.d(TAG, "Unlocking ${accessPoint.accessPointName}...")
        // Sends the unlock for the point's acuId and portId under the job's id and type, while the
        // progress tracker shows the test-unlock loading text. The outcome becomes a success event
        // or a failure event that carries the point.
        lamsRepository
            .unlockPortCompletable(
                job.id,
                job.type,
                accessPoint.acuId,
                accessPoint.portId, false,
            )
            .compose(Transformers.completableTransformer())
            .compose(
                getProgressTracker().createCompletableTransformer(
                    R.string.cm_test_unlock_loading_text
                )
            )
            .subscribe({ this.showTestUnlockSuccess() }, { this.showTestUnlockFailure(accessPoint, it) })
            .also { addDisposable(it) }
    }

    private fun storeAccessPoints(accessAndImages: List<AccessPointAndImage>) {
        // Replaces any earlier load, then republishes through the current query, so a search typed
        // during loading still applies.
        accessPointAndImage = accessAndImages
        _accessPoints.value = filterAccessPoints(currentQuery)
    }

    private fun showTestUnlockSuccess() {
        LogUtils.i(TAG, "Successfully sent test unlock")
        _events.value = Event(VcServiceAccessPointListEvent.TestUnlockSuccessful)
    }

    private fun showTestUnlockFailure(accessPoint: AccessPoint, error: Throwable) {
        LogUtils.e(TAG, "Test unlock failure: ${error.message}")
        _events.value = Event(VcServiceAccessPointListEvent.TestUnlockCallFailed(accessPoint))
    }

    private fun fetchAccessPointsWithImages(
        propertyId: String,
        imageService: ImageService,
        s3ClientManager: S3ClientManager,
        job: Job
    ): Single<List<AccessPointAndImage>> {
        // mergeDelayError runs every image request and holds back an error until the rest finish,
        // so one bad image fails the whole load. Results arrive in completion order, not in the
        // order the points were fetched, and an empty point list completes at once with an empty
        // list.
        return fetchInstalledAccessPoints(propertyId)
            .flatMap { accessPoints: List<AccessPoint> ->
                Single.mergeDelayError(
                    buildAccessPointImageSingles(job, s3ClientManager, imageService, accessPoints)
                ).toList()
            }
    }

    private fun buildAccessPointImageSingles(
        job: Job,
        s3ClientManager: S3ClientManager,
        imageService: ImageService,
        accessPoints: List<AccessPoint>
    ): List<Single<AccessPointAndImage>> {
        return accessPoints.map { accessPoint ->
            lamsRepository.getAccessPointAndImageByAccessPointSingle(
                accessPoint,
                job.id,
                job.type,
                s3ClientManager,
                imageService,
                false
            )
        }
    }

    /**
     * Matching is a case-insensitive substring test on serial number or name; for example, the
     * query "dOoR" keeps a point named "Front Door". Items with no AccessPoint are dropped
     * whenever the query is non-empty.
     */
    private fun filterAccessPoints(query: String): List<AccessPointAndImage>? {
        return if (query.isEmpty()) {
            accessPointAndImage
        } else {
            accessPointAndImage.filter { accessPointAndImage: AccessPointAndImage ->
                val accessPoint = accessPointAndImage.accessPoint
                accessPoint?.deviceSerialNumber?.contains(query, ignoreCase = true) == true ||
                    accessPoint?.accessPointName?.contains(query, ignoreCase = true) == true
            }
        }
    }

    private fun fetchInstalledAccessPoints(propertyId: String): Single<List<AccessPoint>> {
        return lamsRepository.getInstalledAccessPointsAtPropertySingle(
            propertyId,
            job.id,
            job.type,
            true
        ).map {
            // Only access points with a device serial number are listed
            it.filter { accessPoint ->
                accessPoint.deviceSerialNumber != null
            }
        }
    }

    companion object {
        private const val TAG = "VcServiceAccessPointListViewModel"
    }
}
