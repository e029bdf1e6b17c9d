/*
 * Groups sign-in helpers in a singleton object that holds no state. showSupportDialog configures a
 * ButterBarFragment through its builder, adds a single button that has a text resource, and shows
 * the dialog through the given activity's support fragment manager.
 */
package com.amazon.kfb.install.activityflows.login

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.amazon.kfb.install.R
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.quarolor.android.safe.feedback.butterbar.ButterBarFragment
import com.quarolor.android.safe.feedback.butterbar.Button

object SignInUtils {

    @Composable
    fun getSignInToolbarTitleComposable(environmentManager: EnvironmentManager): String {
        return ""
    }

    fun getSignInSubtitle(context: Context, environmentManager: EnvironmentManager): String {
        return ""
    }

    /**
     * Displays the support dialog with instructions for requesting help.
     *
     * @param activity The FragmentActivity hosting the dialog
     */
    fun showSupportDialog(activity: FragmentActivity) {
        val fragment = ButterBarFragment.newBuilder().apply {
            dialogId(HELP_DIALOG_ID)
            title(R.string.need_help)
            description(R.string.help_description)
            addButton(
                Button.Builder()
                    .apply { textRes = R.string.call_support }
                    .build()
            )
            isCancelable = true
            isDismissOnButtonClick = true
            isBlocking = true
        }.build()

        // Showing through the activity's support fragment manager attaches the dialog to the
        // activity, not to any calling fragment.
        fragment.show(activity.supportFragmentManager)
    }

    /**
     * Passed to dialogId, so every support dialog built here carries this same identifier.
     */
    private const val HELP_DIALOG_ID = 324 // ID of the help dialog
}
