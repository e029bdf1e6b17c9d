/*
 * Holds the entered username and hands it, trimmed, to the shared authentication view model, which
 * makes the reset request.
 */
package com.amazon.kfb.install.activityflows.login.password

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel
import com.amazon.kfb.install.logging.LogUtils

class GetCodeViewModel(
    app: Application,
    private val sharedViewModel: AuthenticationSharedViewModel
) : LeoAbstractObservableAndroidViewModel(app) {
    val codeLiveData = MutableLiveData("")

    /**
     * Requests a password reset for the trimmed entered value.
     */
    fun submitCode() {
        LogUtils.logInfoWithTag(
            TAG,
            "Get code clicked"
        )
        // A null value becomes an empty string, and " alice " becomes "alice"; empty input is
        // passed on without any check here.
        val username = codeLiveData.value.orEmpty().trim()
        sharedViewModel.requestPasswordReset(username)
    }

    companion object {
        private const val TAG = "GetCodeViewModel"
    }
}
