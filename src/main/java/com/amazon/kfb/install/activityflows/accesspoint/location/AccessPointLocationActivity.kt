/*
 * Lets the technician attach the device location to an access point photo. While the screen is
 * resumed, it receives location updates and pushes each fix into the view model. The save menu
 * item works only once a location has arrived. The save goes through the view model, whose
 * SaveGeolocation event sets RESULT_OK with the location and closes the screen. createIntent packs
 * the photo URI and two resolved description strings into extras, which reach the view model as
 * its parameter bundle.
 */
package com.amazon.kfb.install.activityflows.accesspoint.location

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.databinding.ActivityAccessPointLocationBinding
import com.amazon.kfb.install.service.location.ILocationService
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows the access point photo with the device location; save returns the location under
 * "geo_location".
 */
class AccessPointLocationActivity : LeoAbstractXmlBaseActivity<ActivityAccessPointLocationBinding>() {
    override val layoutId = R.layout.activity_access_point_location
    override val logTag = "AccessPointLocationActivity"
    /**
     * A missing extras bundle is replaced by an empty one, so the view model is always given a
     * Bundle.
     */
    override val viewModel: AccessPointLocationViewModel by viewModel { parametersOf(intent?.extras ?: Bundle()) }
    private val locationService: ILocationService by inject()

    /**
     * The same callback object is passed to request and to remove updates, so it must stay a
     * single instance.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a last location is ignored. Accuracy is a Float on the platform
            // Location and is widened to Double.
            result.lastLocation?.let {
                viewModel.setLocation(AccessPointLocation(it.latitude, it.longitude, it.accuracy.toDouble()))
            }
        }
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun getMenuResId(): Int = R.menu.menu_save

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.imageUri.value?.let { binding.imageView.setImageURI(Uri.parse(it)) }
        // The options menu is rebuilt whenever hasLocation changes, so the save item can follow
        // it.
        viewModel.hasLocation.observe(this) { invalidateOptionsMenu() }
        viewModel.event.observe(this) { event ->
            val saved = event.getEventIfNotHandled() as? AccessPointLocationEventType.SaveGeolocation ?: return@observe
            // The caller reads this back with getSerializableExtra under "geo_location".
            setResult(RESULT_OK, Intent().putExtra("geo_location", saved.location))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        locationService.requestLocationUpdates(locationCallback)
    }

    override fun onPause() {
        locationService.removeLocationUpdates(locationCallback)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A location must have arrived before it can be saved.
        if (item.itemId == R.id.action_save && viewModel.hasLocation.value == true) {
            viewModel.saveLocation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(context: Context, imageUri: Uri, @StringRes titleResId: Int, @StringRes subtitleResId: Int) =
            Intent(context, AccessPointLocationActivity::class.java).apply {
                // The URI is stored as a string, and onCreate parses it back with Uri.parse.
                putExtra("image_uri", imageUri.toString())
                // The resource ids are resolved to text here, so the extras carry strings rather
                // than ids.
                putExtra("description_area_text", context.getString(titleResId))
                putExtra("description_area_subtext", context.getString(subtitleResId))
            }
    }
}
