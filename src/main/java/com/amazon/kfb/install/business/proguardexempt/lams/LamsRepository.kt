/*
 * Declares the app's contract for LAMS backend calls as an abstract class: every method except one
 * is abstract and returns an RxJava Single for a call that yields a value, or a Completable for a
 * call that only succeeds or fails. The one concrete method,
 * getDevicesAtPropertyWithDevicePortsSingle, chains two of those abstract calls. It lists the
 * devices at a property, looks each one up by serial number in parallel, and zips the answers back
 * into one list. Most calls take a job id and JobType, many of them named as being for metrics,
 * and the localized list lookups share a primary country/language pair plus a fallback pair. The
 * class holds no state beyond its companion constants, so it imposes no call order of its own.
 */
package com.amazon.kfb.install.business.proguardexempt.lams

import android.net.Uri
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.installationdetails.data.ImageCategoryCode
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldToDelete
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeviceFieldsToUpdate
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UploadImageRequestDTO
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ClearDeviceLociResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateAccessPointResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointDeviceMappingsByPropertyIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessoryUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityTestStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceUpdateStatusResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadCategoryImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceConnectivityTestResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceUpdateResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SwapDeviceResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryResponse
import com.amazon.kfb.install.business.proguardexempt.lams.localmodels.AccessoryInfoAndDeviceImageCategoryList
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlReplacementStatus
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemInfo
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.data.proguardexempt.model.ContactInfo
import com.amazon.kfb.install.data.proguardexempt.model.DeleteImageRequest
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DeviceInstallationPlaceCode
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.GetAccessoryBySerialNumberResponse
import com.amazon.kfb.install.data.proguardexempt.model.HardwareType
import com.amazon.kfb.install.data.proguardexempt.model.ImageDTO
import com.amazon.kfb.install.data.proguardexempt.model.ImageMetadata
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCode
import com.amazon.kfb.install.data.proguardexempt.model.JobInstallationFeedback
import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.JobTechnicianReportedIssue
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.PropertyToUpdate
import com.amazon.kfb.install.data.proguardexempt.model.PropertyTypeCode
import com.amazon.kfb.install.data.proguardexempt.model.UnableToCompleteInfo
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlRequest
import com.amazon.kfb.install.data.proguardexempt.model.ValidateLoraDsnResponse
import com.amazon.kfb.install.data.proguardexempt.model.ValidatePuckAntennaSerialNumberResponse
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCode
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.AccessoryParentType
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryResponse
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.GetAccessoriesByParentIdsResponse
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.PowerSourceDTO
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.GetLockboxMountingMethodsResponse
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.IloqDeviceAccessTokenResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.GetAccessoriesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.appconfig.GetInstallAppConfigResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.AvcDeviceInfo
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetSiteSurveyUrlResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.LockboxDeviceInfo
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface
import com.amazon.kfb.install.metrics.proguardexempt.NetworkOperation
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.util.OptionalRxValue
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Subclasses must implement every abstract member. The default argument values declared here, such
 * as forceRefreshCache = true or skipDeviceCheck = true, are the ones callers get through any
 * subclass, because Kotlin does not let an override redeclare them. Each Single emits exactly one
 * value or an error, and each Completable only completes or errors, so callers handle failure on
 * the Rx error path.
 */
abstract class LamsRepository {
	/**
	 * Finds devices at the given property based on the provided property id and fetches detailed device information for each device
	 * found at the provided [propertyId]. Returns a list of GetDeviceByDsnResponse objects containing device information.
	 */
	fun getDevicesAtPropertyWithDevicePortsSingle(
		propertyId: String,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType): Single<List<GetDeviceByDsnResponse>> {

		// Starts from the abstract getDevicesAtPropertySingle. Nothing below runs until that
		// Single emits, and an error from it skips the per-device lookups and ends the returned
		// Single with the same error.
		return getDevicesAtPropertySingle(
			propertyId,
			jobIdForMetrics,
			jobTypeForMetrics
		)
			.flatMap { devices ->
				val singles: MutableList<Single<GetDeviceByDsnResponse>> = mutableListOf()
				// Builds one lookup Single per device, in device order. Every device must carry a
				// serial number: a null one makes !! throw inside the flatMap, which RxJava
				// delivers as an error on the returned Single. The subscribeOn(Schedulers.io()) on
				// each lookup gives it its own IO-pool subscription, so when zip subscribes to
				// them they run concurrently instead of one after another.
				devices.forEach { device ->
					val deviceSingle = getDeviceInfoBySerialNumberSingle(
						device.deviceSerialNumber!!,
						jobIdForMetrics,
						jobTypeForMetrics
					)
						.subscribeOn(Schedulers.io())
					// The list keeps device order, and that order fixes the order of the zipped
					// result. For example, devices [A, B, C] yield [infoA, infoB, infoC] even if
					// C's lookup finishes first.
					singles.add(deviceSingle)
				}

				// Handles a property with no devices. In RxJava 2, Single.zip over an empty source
				// list signals NoSuchElementException instead of emitting an empty list, so this
				// case is answered directly.
				if (singles.any()) {
					// zip waits for every lookup and passes their results as an untyped array in
					// source order, so each item is cast back to GetDeviceByDsnResponse. If any
					// lookup fails, the combined Single fails with that error and the other
					// lookups are disposed, so one failed serial number loses the whole list.
					Single.zip(singles) { items ->
						items.map { deviceResponse ->
							deviceResponse as GetDeviceByDsnResponse
						}
					}
				} else {
					// Single.just emits at once, so an empty property finishes without scheduling
					// any work on the IO pool.
					Single.just(emptyList())
				}
			}
	}

  /**
   * One of several lookups taking a primary countryCode/languageCode pair plus a fallback pair.
   * All four are non-null Strings, so callers must always supply both pairs; how they are combined
   * is left to the implementation.
   */
  abstract fun getAccessControlSystemInfoListSingle(
    jobIdForMetrics: String,
    jobTypeForMetrics: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String
  ) : Single<List<AccessControlSystemInfo>>

  /**
   * Callers that omit requireDsn pass false. This method names its id jobId where others use
   * jobIdForMetrics; with named arguments, the parameter name here is the one that counts.
   */
  abstract fun getInstalledAccessPointsAtPropertySingle(
		propertyId: String,
		jobId: String,
		jobTypeForMetrics: JobType,
		requireDsn: Boolean = false): Single<List<AccessPoint>>

  /**
   * Unlike most methods here, the job fields come first and propertyId third. requireImageUrls has
   * no default, so every caller must choose it.
   */
  abstract fun getAccessPointDeviceMappingsByPropertyId(
		jobId: String,
		jobTypeForMetrics: JobType,
		propertyId: String,
		requireImageUrls: Boolean): Single<GetAccessPointDeviceMappingsByPropertyIdResponse>

  /**
   * @param checkImageExistence Whether or not to do a head request against bucket to verify existence
   */
  abstract fun getAccessPointByIdSingle(
		accessPointId: String,
		checkImageExistence: Boolean,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType,
		forceRefreshCache: Boolean = true): Single<GetAccessPointByIdResponse>

  /**
   * latitude, longitude and uncertainty are nullable, so a call may pass no location at all.
   * accessPointStatus defaults to the string INSTALLATION_COMPLETE for callers that omit it.
   */
  abstract fun createAccessPointSingle(
    jobIdForMetrics: String,
    jobTypeForMetrics: JobType,
    acuId: String,
    portId: String,
    accessPointName: String,
    latitude: Double?,
    longitude: Double?,
    uncertainty: Double?,
    accessPointStatus: String = "INSTALLATION_COMPLETE"): Single<CreateAccessPointResponse>

  /**
   * Uses the same six-parameter job and locale shape as getAccessControlSystemInfoListSingle. The
   * result is a plain list, so an empty list is a successful emission and stays distinct from an
   * error.
   */
  abstract fun getAccessPointNameListSingle(
    jobIdForMetrics: String,
    jobTypeForMetrics: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String
  ) : Single<List<AccessPointNameCode>>

  /**
   * Same job and locale shape as the other code-list lookups, emitting DeviceInstallationPlaceCode
   * items.
   */
  abstract fun getDeviceInstallationPlaceCodeListSingle(
    jobIdForMetrics: String,
    jobTypeForMetrics: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String
  ) : Single<List<DeviceInstallationPlaceCode>>

  /**
   * Same job and locale shape again, emitting the PropertyTypeCode list.
   */
  abstract fun getSupportedPropertyTypeCodeListSingle(
    jobIdForMetrics: String,
    jobTypeForMetrics: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String
  ) : Single<List<PropertyTypeCode>>

  /**
   * Takes the same location fields as createAccessPointSingle plus accessPointId. It returns a
   * Completable, so a caller that needs the updated record has to read it back, for example with
   * getAccessPointByIdSingle.
   */
  abstract fun updateAccessPointCompletable(
    jobIdForMetrics: String,
    jobTypeForMetrics: JobType,
    acuId: String,
    portId: String,
    accessPointId: String,
    accessPointName: String,
    latitude: Double?,
    longitude: Double?,
    uncertainty: Double?) : Completable

  /**
   * Receives S3ClientManager and ImageService as arguments, since the class holds no fields of its
   * own. forceRefreshCache defaults to true. The sibling below takes an already fetched
   * AccessPoint instead of its id.
   */
  abstract fun getAccessPointAndImageByIdSingle(
		accessPointId: String,
		jobId: String,
		jobTypeForMetrics: JobType,
		s3ClientManager: S3ClientManager,
		imageService: ImageService,
		forceRefreshCache: Boolean = true): Single<AccessPointAndImage>

	// Loads the image for an access point that has already been fetched.
	abstract fun getAccessPointAndImageByAccessPointSingle(
		accessPoint: AccessPoint,
		jobId: String,
		jobTypeForMetrics: JobType,
		s3ClientManager: S3ClientManager,
		imageService: ImageService,
		forceRefreshCache: Boolean = true): Single<AccessPointAndImage>

  /**
   * Takes acuId separately from the DeleteImageRequest. The Completable tells the caller only
   * whether the delete succeeded.
   */
  abstract fun deleteImageCompletable(
		acuId : String,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType,
    deleteImageRequest : DeleteImageRequest) : Completable

  /**
   * Updates a single device's information.
   *
   * @param [deviceFieldsToUpdate] Fields of the device to update.
   * @param [deviceFieldsToDelete] Any fields assigned here will be deleted on the backend.
   * @param [jobIdForMetrics] Required for metrics
   * @param [jobTypeForMetrics] Required for metrics
   */
  abstract fun updateDeviceCompletable(
    deviceFieldsToUpdate: DeviceFieldsToUpdate,
		jobIdForMetrics: String,
    jobTypeForMetrics: JobType,
    deviceFieldsToDelete: List<DeviceFieldToDelete> = listOf()) : Completable

  /**
   * PropertyToUpdate carries the changed fields. There is no delete list here, unlike
   * updateDeviceCompletable.
   */
  abstract fun updatePropertyCompletable(
		propertyToUpdate: PropertyToUpdate,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType): Completable

  /**
   * Named without the Single/Completable suffix used elsewhere, but it still returns a
   * Completable, so callers learn only whether the call succeeded.
   */
  abstract fun issueEncryptionKey(
		jobId: String,
		jobTypeForMetrics: JobType,
    deviceId : String) : Completable

  /**
   * Gets a pre-signed url with permission to upload an image for the given access point
   */
  abstract fun getUploadAccessPointImagePreSignedUrlSingle(
    accessPointId: String,
    deviceId: String,
    portId: String,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType): Single<GetUploadImagePreSignedUrlResponse>

	/**
	 * Pairs a deviceId with ImageMetadata and emits a category-specific response type, distinct
	 * from the access point and job variants that emit GetUploadImagePreSignedUrlResponse.
	 */
	abstract fun getUploadDeviceInstallationCategoryImagePreSignedUrlSingle(
		deviceId : String,
		imageMetadata: ImageMetadata,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType) : Single<GetUploadCategoryImagePreSignedUrlResponse>

  /** Returns an OptionalRxValue wrapping a nullable Uri */
  abstract fun getDeviceImageByIdSingle(
		deviceId: String,
		imageCategoryCode: String,
		jobId: String,
		jobTypeForMetrics: JobType,
		s3ClientManager: S3ClientManager,
		imageService: ImageService,
		forceRefreshCache: Boolean = true): Single<OptionalRxValue<Uri>>

  /** Activate device service mode for the given [deviceId] */
  abstract fun activateDeviceServiceModeCompletable(
		deviceId: String,
	  job: Job): Completable

	/**
	 * Clear device loci for the given [deviceId]
	 * @param rebootNow Whether the ACU reboots right away.
	 */
	abstract fun clearDeviceLoci(
		deviceId: String,
		jobId: String,
		jobTypeForMetrics: JobType,
		rebootNow: Boolean)
	: Single<ClearDeviceLociResponse>

  // region AVC v2
	abstract fun onboardAvcV2Pictor(
		accessPointId: String,
		jobId: String,
		jobTypeForMetrics: JobType,
		pictorAcuId : String) : Completable

	/**
	 * Variant of onboardAvcV2Pictor that takes a leoAcuId and an accessorySerialNumber instead of
	 * pictorAcuId. Both variants only complete or error.
	 */
	abstract fun onboardAvcV2PictorViaLeoAccessory(
		accessPointId: String,
		jobId: String,
		jobTypeForMetrics: JobType,
		leoAcuId : String,
		accessorySerialNumber: String
	): Completable

	// Gets the AVC device state for the given device
	abstract fun getAvcDeviceState(
		deviceId: String,
		jobId: String,
		jobTypeForMetrics: JobType): Single<GetAvcDeviceStateResponse>

	/**
	 * The job fields come before parentId here. Because jobId and parentId are both Strings,
	 * swapping them still compiles, so keep the order or use named arguments.
	 */
	abstract fun getAccessoriesByParentId(
		jobId: String,
		jobTypeForMetrics: JobType,
		parentId: String) : Single<GetAccessoriesByParentIdsResponse>
  // endregion

  // region Install App Apis
  abstract fun getInstallAppConfig(countryCode: String, languageCode: String): Single<GetInstallAppConfigResponse>
  // endregion

  /**
   * Validate Site Survey exists
   * ValidateResidentDirectory
   */
  abstract fun validateResidentDirectory(
    jobId: String,
    url: String,
    jobTypeForMetrics: JobType
  ): Single<ValidateResidentDirectoryResponse>

  /**
   * Sets the job status and the access control replacement status in one Completable.
   */
  abstract fun updateJobAccessControlReplacementStatusCompletable(
    jobId: String,
    jobTypeForMetrics: JobType,
    jobStatus: JobStatus,
    accessControlReplacementStatus: AccessControlReplacementStatus
  ): Completable

  /**
   * skipDeviceCheck defaults to true here and in startRecordingCompletable and
   * unlockPortCompletable. A caller that wants the check must pass false explicitly.
   */
  abstract fun stopRecordingCompletable(
    jobId: String,
    jobTypeForMetrics: JobType,
    accessControlUnitId: String,
    skipDeviceCheck: Boolean = true) : Completable

  /**
   * Takes the same parameters as stopRecordingCompletable. Start and stop are separate calls, so
   * any ordering between them is the caller's job.
   */
  abstract fun startRecordingCompletable(
    jobId: String,
    jobTypeForMetrics: JobType,
    accessControlUnitId: String,
    skipDeviceCheck: Boolean = true) : Completable

  /**
   * Adds portId after accessControlUnitId. Both are Strings, so swapping them compiles unnoticed.
   */
  abstract fun unlockPortCompletable(
    jobId: String,
    jobTypeForMetrics: JobType,
    accessControlUnitId: String,
    portId: String,
    skipDeviceCheck: Boolean = true): Completable

  /**
   * Returns a response object, so the validation outcome arrives as data in
   * ValidateLoraDsnResponse. The acuId ties the check to one unit.
   */
  abstract fun validateLoraDsn(
	  jobIdForMetrics: String,
	  jobTypeForMetrics: JobType,
    loraDsn: String,
    acuId: String) : Single<ValidateLoraDsnResponse>

	/**
	 * Same parameter order as validateLoraDsn: job fields, then the serial number, then acuId.
	 */
	abstract fun validatePuckAntennaSerialNumber(
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType,
		puckAntennaSerialNumber: String,
		acuId: String) : Single<ValidatePuckAntennaSerialNumberResponse>

  /**
   * simCardNumber, loraDeviceSerialNumber and puckDeviceSerialNumber are adjacent String?
   * parameters, so a positional mix-up compiles; named arguments avoid it. jobId, acuId and
   * installationLocationName are the only required Strings.
   */
  abstract fun createAccessControlUnitCompletable(
	  jobId: String,
	  jobTypeForMetrics: JobType,
    acuId: String,
    connectivityType: ConnectivityType,
    simCardNumber: String?,
    loraDeviceSerialNumber: String?,
    puckDeviceSerialNumber : String?,
    installationLocationName: String,
    additionalNotes: String?,
    accessControlSystemTypeInfo: AccessControlSystemTypeInfo?,
    powerSourceInfo: PowerSourceDTO?): Completable

	/**
	 * Unlike createAccessControlUnitCompletable, this emits the created Device and requires a
	 * non-null AvcDeviceInfo. It takes no SIM or serial number parameters.
	 */
	abstract fun createVirtualCallboxPlate(
		jobId: String,
		jobTypeForMetrics: JobType,
		acuId: String,
		connectivityType: ConnectivityType,
		installationLocationName: String,
		additionalNotes: String?,
		avcDeviceInfo: AvcDeviceInfo,
		powerSourceInfo: PowerSourceDTO?): Single<Device>

  /**
   * installationLocationName is nullable here, while createAccessControlUnitCompletable and
   * createVirtualCallboxPlate require it.
   */
  abstract fun createPictorPlusDevice(
	  jobId: String,
	  jobTypeForMetrics: JobType,
	  acuId: String,
	  installationLocationName: String?,
	  additionalNotes: String?): Single<Device>

  /**
   * Same shape as createPictorPlusDevice plus a required LockboxDeviceInfo. It also emits the
   * created Device.
   */
  abstract fun createLockboxDevice(
    jobId: String,
    jobTypeForMetrics: JobType,
    acuId: String,
    installationLocationName: String?,
    additionalNotes: String?,
    lockboxDeviceInfo: LockboxDeviceInfo): Single<Device>

  /**
   * reason is required, while notes defaults to null, so a caller may omit the notes.
   */
  abstract fun deleteAccessControlUnitCompletable(
	  jobIdForMetrics: String,
	  jobTypeForMetrics: JobType,
    acuId: String,
    reason: String,
    notes: String? = null): Completable

	/**
	 * forceRefreshCache defaults to true here, while getMountAccessoryList defaults it to false.
	 * Check the default before relying on cached data.
	 */
	abstract fun getTechnicianReportedIssuesList(jobId: String,
	                                             jobType: JobType,
	                                             countryCode : String,
	                                             languageCode : String,
	                                             countryCodeFallback : String,
	                                             languageFallback : String,
	                                             forceRefreshCache : Boolean = true): Single<GetTechnicianReportedIssuesResponse>

	/**
	 * The language parameter is named language here rather than languageCode, so callers using
	 * named arguments must use this name.
	 */
	abstract fun getUnableToCompleteSingle (
		jobIdForMetrics: String,
		jobType: JobType,
		countryCode : String,
		language: String,
		countryCodeFallback : String,
		languageFallback : String): Single<List<UnableToCompleteInfo>>

	/**
	 * Emits reason codes for job feedback as a list, using the usual six-parameter job and locale
	 * shape.
	 */
	abstract fun getJobFeedbackReasonCodeListSingle(
		jobIdForMetrics: String,
		jobType: JobType,
		countryCode : String,
		languageCode : String,
		countryCodeFallback : String,
		languageFallback : String): Single<List<JobFeedbackReasonCode>>

  /**
   * Searches jobs matching [query]
   */
  abstract fun searchJobs(
    query: String,
    jobTypeList: List<JobType>? = null,
    jobStatusList: List<JobStatus>? = null,
		size: Int = JOB_SEARCH_LIMIT): Single<List<JobSearchResult>>

  /**
   * Get job
   */
  abstract fun getJob(jobId: String): Single<Job>


  /**
   * Updates the approverContactInfo for a given job
   */
  abstract fun updateJobApproverContactInfoCompletable(
		jobId: String,
		jobTypeForMetrics: JobType,
    approverContactInfo: ContactInfo): Completable

  /**
   * Updates job installation feedback and marks the job as COMPLETE
   */
  abstract fun updateJobInstallationFeedbackAndMarkCompleteCompletable(
		jobId: String,
		jobTypeForMetrics: JobType,
    installationFeedback: JobInstallationFeedback): Completable

  // Store technician-reported issue in job record
  abstract fun updateJobTechnicianReportedIssues(
		jobId: String,
		jobTypeForMetrics: JobType,
    technicianReportedIssues : List<JobTechnicianReportedIssue>): Completable

  /**
   * Marks the Job as [jobStatus] in LAMS
   * Note: For completing the job, prefer to call [updateJobInstallationFeedbackAndMarkCompleteCompletable]
   */
  abstract fun updateJobStatusCompletable(
		jobId: String,
		jobTypeForMetrics: JobType,
    jobStatus: JobStatus,
		networkOperationForMetrics: NetworkOperation): Completable

  /**
   * Takes a status plus a reason code and description as plain Strings. updateJobStatusCompletable
   * instead takes a NetworkOperation for metrics.
   */
  abstract fun updateJobCannotCompleteCompletable(
	  jobId: String,
	  jobTypeForMetrics: JobType,
    jobStatus: JobStatus,
    jobStatusReasonCode: String,
    jobStatusDescription: String): Completable

  /**
   * Records an unable-to-scan reason code against one device serial number on the job.
   */
  abstract fun updateJobWithUnableToScanReasonCodeCompletable(
    jobId: String,
    jobTypeForMetrics: JobType,
    deviceSerialNumber : String,
    unableToScanReasonCode: String): Completable

	/**
	 * The concrete getDevicesAtPropertyWithDevicePortsSingle calls this once per device,
	 * concurrently on the IO scheduler, so implementations must tolerate parallel calls.
	 */
	abstract fun getDeviceInfoBySerialNumberSingle(
    serialNumber: String,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType): Single<GetDeviceByDsnResponse>

	// Retrieves by deviceId
  abstract fun getDeviceById(
		deviceId: String,
	  jobId: String,
		jobTypeForMetrics: JobType,
    forceRefreshCache: Boolean = true) : Single<GetDeviceByIdResponse>

  /**
   * Emits the token response for one device. deviceId comes first, ahead of the job fields.
   */
  abstract fun requestIloqDeviceAccessToken(
		deviceId: String,
		jobId: String,
		jobTypeForMetrics: JobType): Single<IloqDeviceAccessTokenResponse>

  /**
   * Takes only the job fields, with no locale parameters, unlike the other list lookups.
   */
  abstract fun getLockboxMountingMethods(
		jobId: String,
		jobTypeForMetrics: JobType): Single<GetLockboxMountingMethodsResponse>

  /**
   * serialNumber defaults to null, so a call may omit it. parentId and parentType travel together.
   */
  abstract fun createDeviceAccessory(
    jobId: String,
    jobTypeForMetrics: JobType,
    type: String,
    parentId: String,
    parentType: AccessoryParentType,
    serialNumber: String? = null): Single<CreateAccessoryResponse>

	/**
	 * Source list for getDevicesAtPropertyWithDevicePortsSingle, which needs deviceSerialNumber
	 * set on every Device emitted here.
	 */
	abstract fun getDevicesAtPropertySingle(
		propertyId: String,
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType): Single<List<Device>>

  /**
   * The lookup key is the pair of hardwareType and serialNumber, not the serial number alone.
   */
  abstract fun getAccessoryBySerialNumber(
    hardwareType: HardwareType,
    serialNumber: String,
    jobId: String,
    jobTypeForMetrics: JobType): Single<GetAccessoryBySerialNumberResponse>

  /**
   * Gets a pre-signed url with permission to upload an image for the given job
   */
  abstract fun getUploadJobImagePreSignedUrlSingle(
		jobId: String,
    imageType: String,
		jobTypeForMetrics: JobType): Single<GetUploadImagePreSignedUrlResponse>

  /**
   * Emits a list of ImageDTO for one device from an UploadImageUrlRequest. The download
   * counterpart below has the same shape.
   */
  abstract fun getUploadImageUrlListSingle(
    deviceId : String,
    uploadImageUrlRequest: UploadImageUrlRequest,
    jobIdForMetrics: String,
    jobTypeForMetrics: JobType) : Single<List<ImageDTO>>

  /**
   * Mirrors getUploadImageUrlListSingle but takes a DownloadImageUrlRequest.
   */
  abstract fun getDownloadImageUrlListSingle(
    deviceId : String,
    downloadImageUrlRequest: DownloadImageUrlRequest,
	  jobIdForMetrics: String,
	  jobTypeForMetrics: JobType) : Single<List<ImageDTO>>

  /**
   * Get device connectivity for published devices (devices that have been successfully onboarded or swapped)
   */
  abstract fun getDeviceConnectivity(
    jobId: String,
    jobType: JobType,
    acuId: String)
  : Single<GetDeviceConnectivityResponse>

  /**
   * Start device connectivity test
   *
   * Similar to the getDeviceConnectivity call, but this can be called from before any devices have been provisioned.
   * An ACU in the middle of being installed can also be checked.
   */
  abstract fun startDeviceConnectivityTest(
    jobId: String,
    jobType: JobType,
    acuId: String)
  : Single<StartDeviceConnectivityTestResponse>

  /**
   * Get the status of the device connectivity test
   */
  abstract fun getDeviceConnectivityTestStatus(
    jobId: String,
    jobType: JobType,
    deviceConnectivityTestId : String)
  : Single<GetDeviceConnectivityTestStatusResponse>

  /**
   * Cancel device connectivity test
   */
  abstract fun cancelDeviceConnectivityTest(
    jobId: String,
    jobType: JobType,
    deviceConnectivityTestId : String)
  : Completable

  /**
   * Start a device update
   */
  abstract fun startDeviceUpdate(
    jobId: String,
    jobType: JobType,
    acuId: String)
  : Single<StartDeviceUpdateResponse>

  /**
   * Get update status of a device
   */
  abstract fun getDeviceUpdateStatus(
    jobId: String,
    jobType: JobType,
    acuId: String,
    deviceUpdateId: String)
  : Single<GetDeviceUpdateStatusResponse>

  /**
   * Swaps an existing provisioned device with a new one specified by serial number(dsn). Returns details about the new device.
   */
  abstract fun swapDeviceSingle(
    existingDeviceId: String,
    newDeviceDsn: String,
    jobId: String,
    jobTypeForMetrics: JobType): Single<SwapDeviceResponse>

	/**
	 * Get device firmware version for the given [deviceId].
	 */
	abstract fun getDeviceFirmwareVersionSingle(
		deviceId: String,
		jobId: String,
		jobTypeForMetrics: JobType
	): Single<GetDeviceFirmwareVersionResponse>

  /**
   * forceRefreshCache defaults to true for this accessory list.
   */
  abstract fun getDeviceAccessoryList(
    jobId: String,
	  jobType: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String,
		forceRefreshCache : Boolean = true,
  ): Single<GetAccessoriesResponse>

	/**
	 * hardwareType and imageCategoryCodes default to null. What a null filter means is left to the
	 * implementation.
	 */
	abstract fun getDeviceImageCategoryListSingle(
			jobId: String,
			jobTypeForMetrics: JobType,
			countryCode : String,
			languageCode : String,
			countryCodeFallback : String,
			languageFallback : String,
			hardwareType: HardwareType? = null,
			imageCategoryCodes: List<ImageCategoryCode>? = null
	) : Single<List<DeviceImageCategory>>

	/**
	 * Job-level counterpart of getDeviceImageCategoryListSingle, with no hardwareType parameter.
	 */
	abstract fun getJobImageCategoryListSingle(
			jobId: String,
			jobType: JobType,
			countryCode : String,
			languageCode : String,
			countryCodeFallback : String,
			languageFallback : String,
			imageCategoryCodes: List<ImageCategoryCode>? = null
	) : Single<List<JobImageCategory>>

  /**
   * Takes hardwareType as a String? rather than the HardwareType type used by
   * getDeviceImageCategoryListSingle, yet still emits DeviceImageCategory items.
   */
  abstract fun getDeviceOrAccessoryImageCategoryListSingle(
    jobId: String,
		jobTypeForMetrics: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String,
		hardwareType: String? = null,
		imageCategoryCodes: List<ImageCategoryCode>? = null
  ) : Single<List<DeviceImageCategory>>

  /**
   * hardwareType is a required String here, with no default.
   */
  abstract fun getMountSurfaceListSingle(
	  jobIdForMetrics: String,
	  jobTypeForMetrics: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String,
    hardwareType: String
  ) : Single<List<MountSurface>>

  /**
   * forceRefreshCache defaults to false here, unlike the other lookups that expose it.
   */
  abstract fun getMountAccessoryList(
    jobIdForMetrics: String,
	  jobTypeForMetrics: JobType,
    countryCode : String,
    languageCode : String,
    countryCodeFallback : String,
    languageFallback : String,
		forceRefreshCache : Boolean = false,
  ): Single<GetMountAccessoryListResponse>

  /**
   * Sends the metadata for several images of one accessoryId in a single call, as a list of
   * UploadImageRequestDTO.
   */
  abstract fun getAccessoryUploadImageUrlsRequest(
	  accessoryId: String,
	  metaDataList: List<UploadImageRequestDTO>,
	  jobId: String,
	  jobTypeForMetrics: JobType,
  ): Single<GetAccessoryUploadImagePreSignedUrlResponse>

	/**
	 * Emits one GetSiteSurveyUrlResponse rather than a list, though it takes the usual six job and
	 * locale parameters.
	 */
	abstract fun getAvcSiteSurveyUrl(
		jobIdForMetrics: String,
		jobTypeForMetrics: JobType,
		countryCode : String,
		languageCode : String,
		countryCodeFallback : String,
		languageFallback : String
	) : Single<GetSiteSurveyUrlResponse>

  /**
   * Takes only the job fields and exposes no locale or refresh parameters, unlike
   * getDeviceAccessoryList.
   */
  abstract fun getAllDeviceAccessoriesAndRelatedImageCategoryInfo(
    jobId: String,
    jobType: JobType
  ): Single<List<AccessoryInfoAndDeviceImageCategoryList>>

	/**
	 * Constants shared by the class and its subclasses.
	 */
	companion object {
		// Public compile-time constant, reachable as LamsRepository.INSTALL_APP_SOURCE without an
		// instance.
		const val INSTALL_APP_SOURCE = "Install App"
		// Protected, so subclasses can read it. It is the default for searchJobs' size parameter,
		// so a call that omits size passes 15.
		protected const val JOB_SEARCH_LIMIT = 15
	}
}
