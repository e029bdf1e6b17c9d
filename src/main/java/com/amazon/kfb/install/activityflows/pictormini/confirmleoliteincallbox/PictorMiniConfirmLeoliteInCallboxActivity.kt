/*
 * Shows a yes/no confirmation screen for a Job that arrives as an intent extra under the key
 * "job". The Job is read lazily and is shared by the toolbar title and by both navigation paths.
 * The primary button opens the checklist activity with the same Job. The secondary button opens
 * the unified error activity with a single error item. Callers should build the launching intent
 * with createIntent so the extra is present.
 */
package com.amazon.kfb.install.activityflows.pictormini.confirmleoliteincallbox

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.pictormini.checklist.PictorMiniChecklistActivity
import com.amazon.kfb.install.activityflows.unifiederror.UnifiedErrorActivity
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItem
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItemList
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule

class PictorMiniConfirmLeoliteInCallboxActivity : LeoAbstractComposeBaseActivity() {
    override val logTag = "PictorMiniConfirmLeoliteInCallboxActivity"
    /**
     * Read on first access, not at construction, so the intent is available by then; the !! throws
     * if the extra is missing or is not a Job.
     */
    private val job by lazy { intent.getSerializableExtraImpl("job")!! }

    // To help Lint ignore "getSerializableExtra" deprecation for API < 33.
    @Suppress("DEPRECATION")
    private fun Intent.getSerializableExtraImpl(key: String): Job? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On API 33 and above the typed overload is used; below it, the untyped call plus a safe
        // cast gives null for a value of another type.
        getSerializableExtra(key, Job::class.java)
    } else {
        getSerializableExtra(key) as? Job
    }


    /**
     * Composable only because stringResource must run inside composition; the single item pairs
     * the error text with null.
     */
    @Composable
    private fun getLeoliteNotInCallboxError(): List<UnifiedErrorItem> =
        listOf(
            UnifiedErrorItem(
                stringResource(R.string.pm_confirm_ll_in_callbox_error_text),
                null
            )
        )

    @Composable
    private fun PictorMiniConfirmLeoliteInCallbox() {
        // Resolved during composition and captured by the NO lambda, since stringResource cannot
        // be called from a click handler.
        val leoliteNotInCallboxError = getLeoliteNotInCallboxError()
        val context = LocalContext.current
        DefaultScaffoldAndToolbar(
            {
                StickyButtonModule {
                    val primaryButtonText =
                        stringResource(id = R.string.pm_confirm_ll_in_callbox_primary_button_text)
                    // Passes the composition's context to openChecklist, which builds the
                    // checklist intent from it and the lazily read job.
                    val primaryAction = { openChecklist(context = context) }

                    // "YES" is the test tag; the string resource is the visible label.
                    ButtonModule.ButtonBackgroundPrimary(
                        testTag = "YES",
                        onClick = primaryAction,
                        text = primaryButtonText
                    )

                    val secondaryButtonText =
                        stringResource(id = R.string.pm_confirm_ll_in_callbox_secondary_button_text)
                    val secondaryAction = { openUnifiedError(context, leoliteNotInCallboxError) }


                    ButtonModule.ButtonForegroundPrimary(
                        testTag = "NO",
                        onClick = secondaryAction,
                        text = secondaryButtonText
                    )
                }
            },
            { }
        )
    }


    /**
     * This activity is not finished here.
     */
    private fun openChecklist(context: Context) {
        startActivity(PictorMiniChecklistActivity.createIntent(context, job))
    }

    private fun openUnifiedError(
        context: Context,
        leoliteNotInCallboxError: List<UnifiedErrorItem>
    ) {
        // Sends the same job together with the error list, wrapped in UnifiedErrorItemList as
        // createIntent expects.
        val intent = UnifiedErrorActivity.createIntent(
            context,
            job,
            UnifiedErrorItemList(leoliteNotInCallboxError)
        )
        startActivity(intent)
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            // The extra key "job" must match the key read by the lazy job property, or that read
            // fails.
            val intent = Intent(context, PictorMiniConfirmLeoliteInCallboxActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    // region LeoAbstractBase
    @Composable
    override fun getToolbarTitleComposable(): String = job.type.getFriendlyString(this)

    /**
     * Fixed placeholder title, used where no real Job is available.
     */
    @Composable
    override fun getPreviewToolbarTitleComposable(): String = "[Job Type]"
    // endregion


    // region Compose
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Compose content is set only after super.onCreate has run.
        setContent { PictorMiniConfirmLeoliteInCallbox() }
    }
    // endregion
}
