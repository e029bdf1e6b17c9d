/*
 * Holds the state of the screen where a user picks an access point location. Description text and
 * an optional image URI come from the saved-state handle. The chosen location lives in one
 * LiveData, and the latitude, longitude and has-location values are derived from it. When the
 * debug setting that bypasses geolocation is on, the init block sets the default location during
 * construction. saveLocation then emits a save event carrying the current location.
 */
package com.amazon.kfb.install.activityflows.accesspoint.location

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository

class AccessPointLocationViewModel(
    debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    featureFlagRepository: FeatureFlagRepository,
    handle: SavedStateHandle,
    app: Application
) : LeoAbstractObservableAndroidViewModel(app) {

    private val bypassGeolocation =
        debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.BypassGeolocationRequest)

    /**
     * The `!!` makes construction throw if the handle has no value for this key, and the same
     * holds for the subtext below.
     */
    val descriptionText: String =
        handle.get<String>("description_area_text")!!

    val descriptionSubtext: String =
        handle.get<String>("description_area_subtext")!!

    private val _imageUri = MutableLiveData(handle.get<String>("image_uri"))
    val imageUri: LiveData<String?> = _imageUri

    private val _event = MutableLiveData<Event<AccessPointLocationEventType>>()

    val event: LiveData<Event<AccessPointLocationEventType>> = _event

    /**
     * saveLocation reads this field, so calling it before any location has been set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var location: AccessPointLocation

    private val locationData = MutableLiveData<AccessPointLocation?>(null)

    /**
     * A null location maps to an empty string, so bound views show a blank field rather than the
     * text "null".
     */
    val latitudeString: LiveData<String> = locationData.map { it?.latitude?.toString() ?: "" }

    val longitudeString: LiveData<String> = locationData.map { it?.longitude?.toString() ?: "" }

    val hasLocation: LiveData<Boolean> = locationData.map { it != null }

    /**
     * This block runs after the property initializers above, so bypassGeolocation and locationData
     * already exist when applyBypass calls setLocation.
     */
    init {

        applyBypass()
    }

    private fun applyBypass() {
        if (bypassGeolocation) {
            LogUtils.logInfoWithTag(TAG, "By Pass GeoLocation Request. Setting it to default location.")
            setLocation(AccessPointLocation.getDefault())
        }
    }

    /**
     * Updates the current AccessPointLocation if it differs from the one already set.
     * @param accessPointLocation the new AccessPointLocation.
     */
    private fun updateLocation(accessPointLocation: AccessPointLocation) {
        // Writes are skipped when the new location equals the current one, so observers of the
        // derived LiveData are not notified again. Setting LiveData.value must happen on the main
        // thread.
        if (accessPointLocation != locationData.value) {
            location = accessPointLocation
            locationData.value = accessPointLocation
        }
    }

    fun setLocation(location: AccessPointLocation) {
        updateLocation(location)
    }

    fun saveLocation() {
        LogUtils.debugWithTag(TAG, "location saved is $location")
        // Each call posts a new Event, even when the location has not changed since the last save.
        _event.value = Event(AccessPointLocationEventType.SaveGeolocation(location))
    }

    companion object {
        private const val TAG = "APLocationViewModel"
    }

}
