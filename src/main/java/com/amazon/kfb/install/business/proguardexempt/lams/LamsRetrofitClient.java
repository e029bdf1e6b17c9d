/*
 * Declares the remote endpoints of an installation-management service as a Retrofit interface,
 * which Retrofit implements at runtime. Each method maps one HTTP request to a cold RxJava Single:
 * a relative URL template, path and query values, and an optional body serialized by the Retrofit
 * instance's converter. The calls cover jobs, devices, access points, accessories, properties,
 * image upload and download URLs, and localized reference lists under passivedata. Every method
 * returns Single<Response<T>>, so non-2xx statuses arrive as a Response whose isSuccessful() is
 * false, while transport or parsing failures error the Single. The methods share no state; call
 * order comes only from ids, such as a connectivity test id, that the caller must already hold.
 */
package com.amazon.kfb.install.business.proguardexempt.lams;

import okhttp3.ResponseBody;

import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.AccessPointRecordKeyRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.AccessPointTestUnlockRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.ActivateDeviceServiceModeRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateAccessPointRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.CreateDeviceRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.DeleteDeviceRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.GetUploadCategoryImagePreSignedUrlRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.IssueEncryptionKeyRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.JobsSearchRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.OnboardAvcV2Request;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.PatchJobRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.StartDeviceConnectivityTestRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.StartDeviceUpdateRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.SwapDeviceRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateAccessPointRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateDeviceRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdateJobRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.UpdatePropertyRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.requests.ValidateResidentDirectoryRequest;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ClearDeviceLociResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateAccessPointResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.CreateDeviceResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointByIdResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointDeviceMappingsByPropertyIdResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessoryUploadImagePreSignedUrlResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAvcDeviceStateResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByDsnResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceConnectivityTestStatusResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceUpdateStatusResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDevicesResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetInstalledAccessPointsAtPropertyResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetJobResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUnableToCompleteResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadCategoryImagePreSignedUrlResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetUploadImagePreSignedUrlResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.JobsSearchResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceConnectivityTestResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.StartDeviceUpdateResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.SwapDeviceResponse;
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.ValidateResidentDirectoryResponse;
import com.amazon.kfb.install.data.proguardexempt.model.DeleteImageRequest;
import com.amazon.kfb.install.data.proguardexempt.model.DeviceInstallationPlaceCodeList;
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlRequest;
import com.amazon.kfb.install.data.proguardexempt.model.DownloadImageUrlResponse;
import com.amazon.kfb.install.data.proguardexempt.model.GetAccessControlSystemInfoResponse;
import com.amazon.kfb.install.data.proguardexempt.model.GetAccessoryBySerialNumberResponse;
import com.amazon.kfb.install.data.proguardexempt.model.JobFeedbackReasonCodeList;
import com.amazon.kfb.install.data.proguardexempt.model.SupportedPropertyTypeResponse;
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlRequest;
import com.amazon.kfb.install.data.proguardexempt.model.UploadImageUrlResponse;
import com.amazon.kfb.install.data.proguardexempt.model.ValidateLoraDsnResponse;
import com.amazon.kfb.install.data.proguardexempt.model.ValidatePuckAntennaSerialNumberResponse;
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointNameCodeList;
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryRequest;
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.CreateAccessoryResponse;
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.GetAccessoriesByParentIdsRequest;
import com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory.GetAccessoriesByParentIdsResponse;
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.GetLockboxMountingMethodsResponse;
import com.amazon.kfb.install.data.proguardexempt.model.lockbox.IloqDeviceAccessTokenResponse;
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse;
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.GetAccessoriesResponse;
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.appconfig.GetInstallAppConfigResponse;
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.GetDeviceImageCategoryResponse;
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.GetJobImageCategoryResponse;
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse;
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetMountSurfaceResponse;
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.GetSiteSurveyUrlResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LamsRetrofitClient {

    /**
     * Unlike the other passivedata lists, the API version is a caller-supplied first path segment
     * rather than fixed. With versionCode "v1", countryCode "US" and language "en", the request is
     * GET v1/passivedata/US/en/reasonCode/jobFeedback. The fallback and jobType query values are
     * appended only when they are non-null.
     */
    @GET("{versionCode}/passivedata/{countryCode}/{language}/reasonCode/jobFeedback")
    Single<Response<JobFeedbackReasonCodeList>> getJobFeedbackReasonCode(
            @Path("versionCode") String versionCode,
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("jobType") String jobType);

    /**
     * Fetches one job; a job id of "J1" resolves to GET v1/jobs/J1, and the body is deserialized
     * into GetJobResponse.
     */
    @GET("v1/jobs/{jobId}")
    Single<Response<GetJobResponse>> getJob(@Path("jobId") String jobId);

    /**
     * The serial number goes in the path and the device id in the query, so GET
     * v1/validate/lora/S1?deviceId=D1 is sent for serial S1 and device D1; with a null deviceId,
     * only the serial is sent.
     */
    @GET("v1/validate/lora/{loraDeviceSerialNumber}")
    Single<Response<ValidateLoraDsnResponse>> validateLoraDsn(
            @Path("loraDeviceSerialNumber") String loraDeviceSerialNumber,
            @Query("deviceId") String deviceId);

    /**
     * Uses the same shape as validateLoraDsn, but against the puck route with its own response
     * type.
     */
    @GET("v1/validate/puck/{puckAntennaSerialNumber}")
    Single<Response<ValidatePuckAntennaSerialNumberResponse>> validPuckAntennaSerialNumber(
            @Path("puckAntennaSerialNumber") String puckAntennaSerialNumber,
            @Query("deviceId") String deviceId);

    /**
     * A PUT to the same URL that patchJob PATCHes; the response body is left as raw ResponseBody
     * rather than being converted.
     */
    @PUT("v1/jobs/{jobId}")
    Single<Response<ResponseBody>> updateJob(@Path("jobId") String jobId, @Body UpdateJobRequest updateJobRequest);

    /**
     * Shares its URL with updateJob but uses the PATCH verb and a PatchJobRequest body; callers
     * pick the one matching the change they send.
     */
    @PATCH("v1/jobs/{jobId}")
    Single<Response<ResponseBody>> patchJob(@Path("jobId") String jobId, @Body PatchJobRequest patchJobRequest);

    /**
     * Shows the passivedata pattern shared by most list lookups in this interface: country and
     * language are path segments, and the fallback country and language travel as optional query
     * parameters.
     */
    @GET("v1/passivedata/{countryCode}/{language}/propertyTypes")
    Single<Response<SupportedPropertyTypeResponse>> getSupportedPropertyTypeCode(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback);

    /**
     * Lives under v2, unlike most device routes, and takes all of its input from the body; the
     * reply is kept as raw ResponseBody.
     */
    @POST("v2/devices/issueEncryptionKey")
    Single<Response<ResponseBody>> issueEncryptionKey(@Body IssueEncryptionKeyRequest issueEncryptionKeyRequest);

    /**
     * Uses the passivedata pattern with no further filter, returning a GetSiteSurveyUrlResponse
     * for the given country and language.
     */
    @GET("v1/passivedata/{countryCode}/{language}/surveyUrl/avcSiteSurvey")
    Single<Response<GetSiteSurveyUrlResponse>> getAvcSiteSurveyUrl(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback);

    /**
     * Sends the whole validation input in a POST body rather than in path or query values; the
     * verdict comes back as a typed response.
     */
    @POST("v1/validate/residentDirectory")
    Single<Response<ValidateResidentDirectoryResponse>> validateResidentDirectory(
            @Body ValidateResidentDirectoryRequest validateResidentDirectoryRequest);

    /**
     * Creation call for an accessory; whatever the server returns is read as a
     * CreateAccessoryResponse, and that response is where a new accessory id would come from for
     * later accessory calls.
     */
    @POST("v1/accessories")
    Single<Response<CreateAccessoryResponse>> createDeviceAccessory(
            @Body CreateAccessoryRequest createAccessoryRequest);


    /**
     * Both hardwareType and imageCategoryCodes are single strings, so any list of codes has to be
     * joined into one value by the caller; a null value leaves that filter out.
     */
    @GET("v1/passivedata/{countryCode}/{language}/deviceImageCategory")
    Single<Response<GetDeviceImageCategoryResponse>> getDeviceImageCategory(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("hardwareType") String hardwareType,
            @Query("imageCategoryCodes") String imageCategoryCodes);

    /**
     * Mirrors getDeviceImageCategory, but filters by jobType instead of hardwareType.
     */
    @GET("v1/passivedata/{countryCode}/{language}/jobImageCategory")
    Single<Response<GetJobImageCategoryResponse>> getJobImageCategory(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("jobType") String jobType,
            @Query("imageCategoryCodes") String imageCategoryCodes);

    /**
     * A passivedata lookup with no filter beyond country, language and their fallbacks.
     */
    @GET("v1/passivedata/{countryCode}/{language}/installAppConfig")
    Single<Response<GetInstallAppConfigResponse>> getInstallAppConfig(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback);

    /**
     * Another unfiltered passivedata lookup, read into a GetAccessControlSystemInfoResponse.
     */
    @GET("v1/passivedata/{countryCode}/{language}/accessControlSystemInfo")
    Single<Response<GetAccessControlSystemInfoResponse>> getAccessControlSystemInfo(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback);

    /**
     * A passivedata lookup narrowed by jobType; a null jobType is omitted from the query.
     */
    @GET("v1/passivedata/{countryCode}/{language}/technicianReportedIssues")
    Single<Response<GetTechnicianReportedIssuesResponse>> getTechnicianReportedIssuesList(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("jobType") String jobType);

    /**
     * Same parameter shape as getTechnicianReportedIssuesList, against the
     * reasonCode/unableToComplete route.
     */
    @GET("v1/passivedata/{countryCode}/{language}/reasonCode/unableToComplete")
    Single<Response<GetUnableToCompleteResponse>> getUnableToComplete(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("jobType") String jobType);

    /**
     * An unfiltered passivedata lookup whose result is read into a
     * DeviceInstallationPlaceCodeList.
     */
    @GET("v1/passivedata/{countryCode}/{language}/deviceInstallationPlace")
    Single<Response<DeviceInstallationPlaceCodeList>> getDeviceInstallationPlaceCodeList(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback);

    /**
     * A passivedata lookup narrowed by hardwareType instead of jobType.
     */
    @GET("v1/passivedata/{countryCode}/{language}/accessPointNames")
    Single<Response<AccessPointNameCodeList>> getAccessPointNameList(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("hardwareType") String hardwareType);

    /**
     * Many device routes from here on take jobId as a query parameter next to the device id in the
     * path; GET v1/devices/D1/connectivity?jobId=J1 is sent for device D1 and job J1.
     */
    @GET("v1/devices/{deviceId}/connectivity")
    Single<Response<GetDeviceConnectivityResponse>> getDeviceConnectivity(@Path("deviceId") String deviceId,
                                                                          @Query("jobId") String jobId);

    /**
     * Starts an update by POST with a body; the returned StartDeviceUpdateResponse is the source
     * of the id that getDeviceUpdateStatus takes in its path.
     */
    @POST("v1/devices/{deviceId}/deviceUpdate")
    Single<Response<StartDeviceUpdateResponse>> startDeviceUpdate(@Path("deviceId") String deviceId,
                                                                  @Query("jobId") String jobId,
                                                                  @Body StartDeviceUpdateRequest startDeviceUpdateRequest);

    /**
     * A read-only GET scoped by device id, with the job id in the query.
     */
    @GET("v1/devices/{deviceId}/deviceFirmwareVersion")
    Single<Response<GetDeviceFirmwareVersionResponse>> getDeviceFirmwareVersion(@Path("deviceId") String deviceId,
                                                                                @Query("jobId") String jobId);

    /**
     * Same shape as getDeviceFirmwareVersion, against the avcDeviceState route.
     */
    @GET("v1/devices/{deviceId}/avcDeviceState")
    Single<Response<GetAvcDeviceStateResponse>> getAvcDeviceState(@Path("deviceId") String deviceId,
                                                                  @Query("jobId") String jobId);

    /**
     * Polls by the update id in the path rather than by device id; each subscription sends one
     * request, so repeated polling means resubscribing.
     */
    @GET("v1/devices/deviceUpdate/{deviceUpdateJobId}")
    Single<Response<GetDeviceUpdateStatusResponse>> getDeviceUpdateStatus(@Path("deviceUpdateJobId") String deviceUpdateJobId,
                                                                           @Query("jobId") String jobId);

    /**
     * Uses the v3 access point route; the created record comes back as a
     * CreateAccessPointResponse.
     */
    @POST("v3/accessPoints")
    Single<Response<CreateAccessPointResponse>> createAccessPoint(
            @Body CreateAccessPointRequest createAccessPointRequest);

    /**
     * A PUT to the individual access point URL; the reply is left as raw ResponseBody.
     */
    @PUT("v3/accessPoints/{accessPointId}")
    Single<Response<ResponseBody>> updateAccessPoint(
            @Path("accessPointId") String accessPointId,
            @Body UpdateAccessPointRequest updateAccessPointRequest);

    /**
     * Lists access points under a property; additionalFields is a single string passed through
     * unchanged, and null values for it or jobId are dropped.
     */
    @GET("v3/properties/{propertyId}/accessPoints")
    Single<Response<GetInstalledAccessPointsAtPropertyResponse>> getAccessPointsByPropertyId(
            @Path("propertyId") String propertyId,
            @Query("additionalFields") String additionalFields,
            @Query("jobId") String jobId);

    /**
     * The second argument is sent under the query name jobId, so its value appears as ?jobId=...
     * regardless of the Java parameter name.
     */
    @GET("v1/accessPointDeviceMapping/{propertyId}")
    Single<Response<GetAccessPointDeviceMappingsByPropertyIdResponse>> getAccessPointDeviceMappingsByPropertyId(
            @Path("propertyId") String propertyId,
            @Query("jobId") String propertyJobId,
            @Query("additionalFields") String additionalFields);

    /**
     * A POST even though it fetches a URL, because the DownloadImageUrlRequest travels in the
     * body.
     */
    @POST("v1/devices/{deviceId}/downloadImageUrl")
    Single<Response<DownloadImageUrlResponse>> getDownloadImageUrl(
            @Path("deviceId") String deviceId,
            @Body DownloadImageUrlRequest downloadImageUrlRequest);

    /**
     * The dsn is URL-encoded into a single path segment, and additionalFields, jobId and
     * hardwareType are optional query filters; a null value omits that filter.
     */
    @GET("v1/devices/dsn/{dsn}")
    Single<Response<GetDeviceByDsnResponse>> getDeviceInfoByDsn(@Path("dsn") String dsn,
                                                                @Query("additionalFields") String additionalFields,
                                                                @Query("jobId") String jobId,
                                                                @Query("hardwareType") String hardwareType);

    /**
     * The path placeholder is named id, not deviceId, and the annotation value is what binds it.
     */
    @GET("v1/devices/{id}")
    Single<Response<GetDeviceByIdResponse>> getDeviceById(@Path("id") String deviceId,
                                                          @Query("jobId") String jobId);

    /**
     * Reads one v3 access point, with optional additionalFields and jobId query values.
     */
    @GET("v3/accessPoints/{accessPointId}")
    Single<Response<GetAccessPointByIdResponse>> getAccessPointById(
            @Path("accessPointId") String accessPointId,
            @Query("additionalFields") String additionalFields,
            @Query("jobId") String jobId);

    /**
     * Looks up a test by the id carried in the StartDeviceConnectivityTestResponse rather than by
     * device id.
     */
    @GET("v1/devices/connectivityTest/{deviceConnectivityTestId}")
    Single<Response<GetDeviceConnectivityTestStatusResponse>> getDeviceConnectivityTestStatus(
            @Path("deviceConnectivityTestId") String deviceConnectivityTestId,
            @Query("jobId") String jobId);

    /**
     * skipDeviceCheck is a primitive boolean, so it is always sent, as true or false, while jobId
     * is omitted when null.
     */
    @POST("v1/devices/{deviceId}/start_recording")
    Single<Response<ResponseBody>> startRecording(
            @Path("deviceId") String deviceId,
            @Query("skipDeviceCheck") boolean skipDeviceCheck,
            @Query("jobId") String jobId,
            @Body AccessPointRecordKeyRequest accessPointRecordKeyRequest);

    /**
     * Unlike startRecording, this takes no skipDeviceCheck flag, so only jobId and the body
     * accompany the device id.
     */
    @POST("v1/devices/{deviceId}/stop_recording")
    Single<Response<ResponseBody>> stopRecording(
            @Path("deviceId") String deviceId,
            @Query("jobId") String jobId,
            @Body AccessPointRecordKeyRequest accessPointRecordKeyRequest);

    /**
     * Starts a test and returns its id in StartDeviceConnectivityTestResponse;
     * getDeviceConnectivityTestStatus and cancelDeviceConnectivityTest take that id as a path
     * value.
     */
    @POST("v1/devices/{deviceId}/connectivityTest")
    Single<Response<StartDeviceConnectivityTestResponse>> startDeviceConnectivityTest(
            @Path("deviceId") String deviceId,
            @Query("jobId") String jobId,
            @Body StartDeviceConnectivityTestRequest startDeviceConnectivityTestRequest);

    /**
     * The first argument fills the {deviceConnectivityTestId} placeholder, whatever its Java name,
     * so a test id from startDeviceConnectivityTest is what belongs there.
     */
    @DELETE("v1/devices/connectivityTest/{deviceConnectivityTestId}")
    Single<Response<ResponseBody>> cancelDeviceConnectivityTest(
            @Path("deviceConnectivityTestId") String deviceUpdateJobId,
            @Query("jobId") String jobId);

    /**
     * A v2 POST whose only input is the body; the result is raw ResponseBody.
     */
    @POST("v2/devices/activateDeviceServiceMode")
    Single<Response<ResponseBody>> activateDeviceServiceMode(
            @Body ActivateDeviceServiceModeRequest activateDeviceServiceModeRequest
    );

    /**
     * The v3 creation call; the new record, read into CreateDeviceResponse, is where a device id
     * for the many device-scoped routes would come from.
     */
    @POST("v3/devices")
    Single<Response<CreateDeviceResponse>> createDeviceV3(
            @Body CreateDeviceRequest createDeviceRequest);

    /**
     * The device to update is identified only through the body, since the URL has no id;
     * deleteFields is one string passed as a query value and is omitted when null.
     */
    @PUT("v3/devices")
    Single<Response<ResponseBody>> updateDeviceV3(
            @Body UpdateDeviceRequest updateDeviceRequest,
            @Query("deleteFields") String deleteFields);

    /**
     * A POST with no body; the device id and optional job id select the token, which is read into
     * IloqDeviceAccessTokenResponse.
     */
    @POST("v1/devices/{deviceId}/token")
    Single<Response<IloqDeviceAccessTokenResponse>> requestIloqDeviceAccessToken(@Path("deviceId") String deviceId,
                                                                                 @Query("jobId") String jobId);

    /**
     * The path holds the device being replaced, and the body describes the swap.
     */
    @POST("v1/devices/{existingDeviceId}/swap")
    Single<Response<SwapDeviceResponse>> swapDevice(@Path("existingDeviceId") String existingDeviceId,
                                                    @Body SwapDeviceRequest swapDeviceRequest);

    /**
     * limit is a boxed Integer, so passing null sends no limit at all, while 50, for example,
     * appends limit=50.
     */
    @GET("v3/properties/{propertyId}/devices")
    Single<Response<GetDevicesResponse>> getDevicesByProperty(@Path("propertyId") String propertyId,
                                                              @Query("additionalFields") String additionalFields,
                                                              @Query("jobId") String jobId,
                                                              @Query("limit") Integer limit);

    /**
     * A passivedata lookup filtered by jobType, returning the accessory catalogue for that country
     * and language.
     */
    @GET("v1/passivedata/{countryCode}/{language}/accessories")
    Single<Response<GetAccessoriesResponse>> getAccessories(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("jobType") String jobType);

    /**
     * Two path segments name the device and the port, so device D1 and port P2 give POST
     * v1/devices/D1/P2/unlock. skipDeviceCheck is always sent because it is a primitive boolean.
     */
    @POST("v1/devices/{deviceId}/{portId}/unlock")
    Single<Response<ResponseBody>> unlockPort(@Path("deviceId") String deviceId,
                                      @Path("portId") String portId,
                                      @Query("skipDeviceCheck") boolean skipDeviceCheck,
                                      @Query("jobId") String jobId,
                                      @Body AccessPointTestUnlockRequest accessPointRecordKeyRequest);

    /**
     * Posts to the same URL as getUploadImageUrl below; only the request and response types
     * differ, so the body chosen decides how the reply is parsed.
     */
    @POST("v1/devices/{deviceId}/uploadImageUrl")
    Single<Response<GetUploadCategoryImagePreSignedUrlResponse>> getUploadDeviceInstallationCategoryImagePreSignedUrl(
            @Path("deviceId") String deviceId,
            @Body GetUploadCategoryImagePreSignedUrlRequest getUploadImagePreSignedUrlRequest);

    /**
     * Unlike the device route, the path uses the plural uploadImageUrls and the accessory id,
     * while reusing the category request type.
     */
    @POST("v1/accessories/{accessoryId}/uploadImageUrls")
    Single<Response<GetAccessoryUploadImagePreSignedUrlResponse>> getAccessoryUploadImageUrlsRequest(
            @Path("accessoryId") String accessoryId,
            @Body GetUploadCategoryImagePreSignedUrlRequest getUploadImagePreSignedUrlRequest);

    /**
     * Same POST URL as getUploadDeviceInstallationCategoryImagePreSignedUrl, but sending an
     * UploadImageUrlRequest and parsing an UploadImageUrlResponse.
     */
    @POST("v1/devices/{deviceId}/uploadImageUrl")
    Single<Response<UploadImageUrlResponse>> getUploadImageUrl(
            @Path("deviceId") String deviceId,
            @Body UploadImageUrlRequest uploadImageUrlRequest);

    /**
     * A GET on the job's uploadurl route, selecting the kind of image through the optional
     * imageType query value.
     */
    @GET("v1/jobs/{jobId}/uploadurl")
    Single<Response<GetUploadImagePreSignedUrlResponse>> getUploadJobImagePreSignedUrl(
            @Path("jobId") String jobId,
            @Query("imageType") String imageType);

    /**
     * Needs only the access point id and returns the same response type as the job variant.
     */
    @GET("v3/accessPoints/{accessPointId}/uploadurl")
    Single<Response<GetUploadImagePreSignedUrlResponse>> getUploadAccessPointImagePreSignedUrl(
            @Path("accessPointId") String accessPointId);

    /**
     * rebootNow and clearPermanent are boxed Booleans, so null omits them, while Boolean.TRUE
     * sends the string true; jobId is likewise optional.
     */
    @POST("v1/devices/{deviceId}/clearDeviceLoci")
    Single<Response<ClearDeviceLociResponse>> clearDeviceLoci(
            @Path("deviceId") String deviceId,
            @Query("jobId") String jobId,
            @Query("rebootNow") Boolean rebootNow,
            @Query("clearPermanent") Boolean clearPermanent);

    /**
     * A v3 access point action whose reply is kept as raw ResponseBody.
     */
    @POST("v3/accessPoints/{accessPointId}/onboardAvcV2")
    Single<Response<ResponseBody>> onboardAvcV2(
            @Path("accessPointId") String accessPointId,
            @Body OnboardAvcV2Request onboardAvcV2Request);

    /**
     * Both hardwareType and serialNumber are path segments, in that order; hardware type "H" and
     * serial "S1" give GET v1/accessories/type/H/serialNumber/S1.
     */
    @GET("v1/accessories/type/{hardwareType}/serialNumber/{serialNumber}")
    Single<Response<GetAccessoryBySerialNumberResponse>> getAccessoryBySerialNumber(
            @Path("hardwareType") String hardwareType,
            @Path("serialNumber") String serialNumber,
            @Query("jobId") String jobId);

    /**
     * A POST used as a query, since the list of parent ids travels in the body rather than the
     * URL.
     */
    @POST("v1/accessories/parent")
    Single<Response<GetAccessoriesByParentIdsResponse>> getAccessoriesByParentIds(
            @Body GetAccessoriesByParentIdsRequest getAccessoriesByParentIdsRequest
    );

    @HTTP(method = "DELETE", path = "v2/devices/{acuId}", hasBody = true)
    @Headers({"Accept-Encoding: identity", "Content-Type: application/json"})
    Single<Response<ResponseBody>> deleteDevice(
            @Path("acuId") String deviceId,
            @Body DeleteDeviceRequest deleteDeviceRequest);

    /**
     * A partial update by PATCH on the property URL; only raw ResponseBody comes back.
     */
    @PATCH("v1/properties/{propertyId}")
    Single<Response<ResponseBody>> updateProperty(
            @Path("propertyId") String propertyId,
            @Body UpdatePropertyRequest updatePropertyRequest);

    /**
     * A passivedata lookup narrowed by hardwareType.
     */
    @GET("v1/passivedata/{countryCode}/{language}/mountSurface")
    Single<Response<GetMountSurfaceResponse>> getMountSurface(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("hardwareType") String hardwareType);

    /**
     * Reads the passivedata mountType route, but parses the result as
     * GetLockboxMountingMethodsResponse.
     */
    @GET("v1/passivedata/{countryCode}/{language}/mountType")
    Single<Response<GetLockboxMountingMethodsResponse>> getLockboxMountingMethods(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback,
            @Query("hardwareType") String hardwareType);

    /**
     * An unfiltered passivedata lookup returning the mount accessory list.
     */
    @GET("v1/passivedata/{countryCode}/{language}/mountAccessory")
    Single<Response<GetMountAccessoryListResponse>> getMountAccessoryList(
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Query("countryCodeFallback") String countryCodeFallback,
            @Query("languageFallback") String languageFallback);

    /**
     * Every search criterion is in the POST body; the URL takes no path or query values.
     */
    @POST("v1/search/jobs")
    Single<Response<JobsSearchResponse>> searchJobs(@Body JobsSearchRequest searchRequest);

    /**
     * Deletion is done by POST with a DeleteImageRequest body under the device, not by an HTTP
     * DELETE.
     */
    @POST("v1/devices/{deviceId}/deleteImage")
    Single<Response<ResponseBody>> deleteImage(
            @Path("deviceId") String deviceId,
            @Body DeleteImageRequest deleteImageRequest);
}
