/*
 * Shows a feedback dialog for a failed access point request, choosing the title and message
 * strings by failure kind: 404, 422, 424, or any other error. Each method resolves its strings
 * through the given activity. It passes them to showFeedbackDialog on that activity's
 * supportFragmentManager, together with the numeric value 10972, which is the same in all four
 * calls, and the OK label as the button text.
 */
package com.amazon.kfb.install.activityflows.accesspoint.common

import androidx.fragment.app.FragmentActivity
import com.amazon.kfb.install.R
import com.amazon.kfb.install.util.showFeedbackDialog

/**
 * Contains display logic for dialogs common across all access point flows.
 */
object CommonAccessPointDialogs {
    /**
     * Inside apply, getString and supportFragmentManager both resolve against the passed activity,
     * so the dialog attaches to that activity's fragment manager.
     */
    fun show404Dialog(activity: FragmentActivity) {
        activity.apply {
            supportFragmentManager.showFeedbackDialog(
                getString(R.string.access_point_request_failed_404_dialog_title),
                10972,
                getString(R.string.access_point_request_failed_404_dialog_message),
                getString(R.string.ok)
            )
        }
    }

    fun show422Dialog(activity: FragmentActivity) {
        activity.apply {
            supportFragmentManager.showFeedbackDialog(
                getString(R.string.access_point_request_failed_422_dialog_title),
                10972,
                getString(R.string.access_point_request_failed_422_dialog_message),
                getString(R.string.ok)
            )
        }
    }

    fun show424Dialog(activity: FragmentActivity) {
        activity.apply {
            supportFragmentManager.showFeedbackDialog(
                getString(R.string.access_point_request_failed_424_dialog_title),
                10972,
                getString(R.string.access_point_request_failed_424_dialog_message),
                getString(R.string.ok)
            )
        }
    }

    /**
     * This is the fallback for any failure outside the three coded cases; nothing here checks a
     * status code, so the caller decides which method applies.
     */
    fun showOtherErrorDialog(activity: FragmentActivity) {
        activity.apply {
            supportFragmentManager.showFeedbackDialog(
                getString(R.string.access_point_request_failed_other_error_dialog_title),
                10972,
                getString(R.string.access_point_request_failed_other_error_dialog_message),
                getString(R.string.ok)
            )
        }
    }
}
