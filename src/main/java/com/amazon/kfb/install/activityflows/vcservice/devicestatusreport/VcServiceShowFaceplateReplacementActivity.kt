/*
 * Shows one Compose screen that asks the user to confirm a faceplate replacement. onCreate
 * installs VcServiceShowFaceplateReplacementView, which wires three actions. The primary button
 * ends the screen with RESULT_OK. The secondary button opens a link from string resources in
 * GenericWebViewActivity. The description's action text raises a dialog through showBasicDialog. A
 * caller gets the result only if it started this activity for a result, and leaving any other way
 * keeps Android's default RESULT_CANCELED.
 */
package com.amazon.kfb.install.activityflows.vcservice.devicestatusreport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule

class VcServiceShowFaceplateReplacementActivity : LeoAbstractComposeBaseActivity() {

    companion object {
        /**
         * The intent carries no extras, so the caller passes nothing to this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VcServiceShowFaceplateReplacementActivity::class.java)
        }
    }

    override val logTag: String = "VcServiceShowFaceplateReplacementActivity"

    /**
     * This is marked Composable because the title is read through stringResource, which only works
     * inside a composition.
     */
    @Composable
    override fun getToolbarTitleComposable() = stringResource(R.string.vc_service_toolbar_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires super.onCreate to run before the content is set.
        super.onCreate(savedInstanceState)

        setContent {
            VcServiceShowFaceplateReplacementView()
        }
    }

    /**
     * Opens the replacement guide in the in-app web view. This
     * activity stays on the back stack, so the user comes back here.
     */
    private fun openReplacementLink() {
        // The link comes from a string resource, so it can change per locale without code changes.
        val link = getString(R.string.vc_service_show_faceplate_replacement_link)
        startActivity(GenericWebViewActivity.createIntent(this, link))
    }

    private fun showReplacementDialog() {
        // Only a primary button label is passed here, with no click handler, so nothing in this
        // activity reacts when the dialog is dismissed.
        showBasicDialog(
            title = getString(R.string.vc_service_show_faceplate_replacement_dialog_title_text),
            message = getString(R.string.vc_service_show_faceplate_replacement_dialog_title_subtext),
            primaryButtonText = getString(R.string.got_it_all_caps),
            imageResId = R.drawable.pictor_step_four
        )
    }

    @Composable
    fun VcServiceShowFaceplateReplacementView() =
        DefaultScaffoldAndToolbar(
            buttonModule = {
                VerticalButtonModule {
                    // The result must be set before finish() so the caller receives RESULT_OK
                    // rather than the default.
                    ButtonModule.ButtonBackgroundPrimary(
                        testTag = "FaceplateReplaced",
                        text = stringResource(R.string.vc_service_show_faceplate_replacement_primary_button_text),
                        onClick = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    )
                    // The function reference means a tap opens the guide while leaving this
                    // activity's result unset and the activity open.
                    ButtonModule.ButtonForegroundPrimary(
                        testTag = "GoToReplacementGuide",
                        text = stringResource(R.string.vc_service_show_faceplate_replacement_secondary_button_text),
                        onClick = ::openReplacementLink
                    )
                }
            }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The action text under the description opens the explanatory dialog instead of
                // starting a new screen.
                DescriptionArea(
                    "descriptionArea",
                    title = {
                        Text(stringResource(R.string.vc_service_show_faceplate_replacement_title_text))
                    },
                    subText = {
                        Text(stringResource(R.string.vc_service_show_faceplate_replacement_description_text))
                    },
                    actionText = stringResource(R.string.vc_service_show_faceplate_replacement_button_text),
                    onActionTextClick = ::showReplacementDialog
                )
            }
        }
}
