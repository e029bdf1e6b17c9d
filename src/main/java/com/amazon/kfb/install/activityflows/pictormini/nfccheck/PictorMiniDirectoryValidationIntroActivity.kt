/*
 * Shows the intro screen that comes before a directory validation NFC check for one job. The job
 * arrives as the "job" intent extra that createIntent writes, is decoded lazily on first use, and
 * supplies the toolbar title. onCreate renders a scaffold with a description of the steps and two
 * sticky buttons. One button passes the same job to the NFC validation activity, the other to the
 * generic call-support activity, and this screen stays open beneath either.
 */
package com.amazon.kfb.install.activityflows.pictormini.nfccheck

import android.content.Context
import android.content.Intent
import android.os.Build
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
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule

class PictorMiniDirectoryValidationIntroActivity : LeoAbstractComposeBaseActivity() {
    private val tag = "PictorMiniLastNfcCheckIntroActivity"

    /**
     * Decoded on first access, not in onCreate; the !! makes a missing extra throw
     * NullPointerException instead of continuing without a job.
     */
    private val job: Job by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("job") as? Job)
        })!!
    }

    override val logTag: String get() = tag

    @Composable
    override fun getToolbarTitleComposable(): String = job.type.getFriendlyString(this)

    companion object {
        // The key must stay "job" to match the lazy reader above, and Job travels as a
        // Serializable extra.
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PictorMiniDirectoryValidationIntroActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only installs the Compose tree; the job is not decoded at this step.
        setContent {
            LastNfcCheckIntroView()
        }
    }

    @Composable
    private fun LastNfcCheckIntroView() {
        DefaultScaffoldAndToolbar(
            buttonModule = { ButtonModulesView() },
            content = { InfoView() }
        )
    }

    @Composable
    private fun ButtonModulesView() {
        // The primary-styled action starts the NFC check; the foreground-styled action is the way
        // out when the tag cannot be tapped.
        StickyButtonModule {
            ButtonModule.ButtonBackgroundPrimary(
                testTag = "BeginTest",
                text = stringResource(id = R.string.begin_test),
                onClick = ::startNfcCheck
            )

            ButtonModule.ButtonForegroundPrimary(
                testTag = "UnableToCompleteButton",
                text = stringResource(id = R.string.unable_to_tap),
                onClick = ::startCallSupport
            )
        }
    }

    /**
     * Composable for showing the description
     */
    @Composable
    private fun InfoView() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DescriptionArea(
                testTag = "DescriptionArea",
                title = { Text(stringResource(id = R.string.test_title)) },
                descriptions = {
                    listOf(
                        Description.BodyRegular(
                            text = stringResource(id = R.string.pm_last_nfc_intro_desc_title)
                        ),
                        Description.ActionItems(
                            numbered = false,
                            items = listOf(
                                ActionItem(stringResource(id = R.string.pm_last_nfc_intro_desc_list1)),
                                ActionItem(stringResource(id = R.string.pm_last_nfc_intro_desc_list2)),
                                ActionItem(stringResource(id = R.string.pm_last_nfc_intro_desc_list3)),
                                ActionItem(stringResource(id = R.string.pm_last_nfc_intro_desc_list4)),
                                ActionItem(stringResource(id = R.string.pm_last_nfc_intro_desc_list5))
                            )
                        )
                    )
                },
                infoAreaMarkups = {
                    listOf(
                        Paragraph(
                            InfoAreaParagraph(
                                content = listOf(
                                    InfoAreaParagraphText(stringResource(id = R.string.pm_last_nfc_intro_call_support))
                                )
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * start NFC check
     */
    private fun startNfcCheck() {
        // Forwards the same Job so the NFC screen gets the same task; this activity is not
        // finished, so leaving the next screen comes back here.
        startActivity(PictorMiniDirectoryValidationWithNfcActivity.createIntent(this, job))
    }

    /**
     * start call support
     */
    private fun startCallSupport() {
        // Call support also receives the job, so it has the same task details as this screen.
        startActivity(GenericCallSupportActivity.createIntent(this, job))
    }
}
