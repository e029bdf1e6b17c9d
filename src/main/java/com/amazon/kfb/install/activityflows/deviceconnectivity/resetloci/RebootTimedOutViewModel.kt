/*
 * Builds the screen title from the reboot limit that RebootTimedOutActivity.createIntent passes
 * in, rounding seconds up to whole minutes.
 */
package com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import java.util.concurrent.TimeUnit

class RebootTimedOutViewModel(
    handle: SavedStateHandle,
    app: Application,
) : LeoAbstractObservableAndroidViewModel(app) {
    /**
     * The value must be present and numeric, or construction throws; casting through Number
     * accepts any integral or floating type before it is converted to Long.
     */
    private val maxRebootTimeInSeconds: Long = (handle.get<Any>(
        MAX_REBOOT_TIME_IN_SECONDS)!! as Number).toLong()
    private val titleLiveData: LiveData<String>

    val title: LiveData<String>
        get() = titleLiveData

    init {
        // Rounding up counts a partial minute as a full one, e.g. 150 seconds gives 2.5 and shows
        // 3 minutes, and 0 seconds shows 0.
        val maxRebootTimeInMinutes = kotlin.math.ceil(
            maxRebootTimeInSeconds.toDouble() / TimeUnit.MINUTES.toSeconds(1)).toInt()
        titleLiveData = MutableLiveData(
            getFormattedString(R.string.reboot_timed_out_title, maxRebootTimeInMinutes)
        )
    }

    companion object {
        private const val MAX_REBOOT_TIME_IN_SECONDS = "max_reboot_time_in_seconds"
    }
}
