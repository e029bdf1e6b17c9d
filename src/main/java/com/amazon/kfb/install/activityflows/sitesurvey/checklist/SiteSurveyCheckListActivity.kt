/*
 * Shows a site survey checklist for a job and access point with two steps: completing a survey in
 * a web view and running a test unlock. Each step's status is shown in its own cell. The view
 * model is built from the launching extras and emits one-shot events, which handleEvent turns into
 * launches, a dialog or a return to the job list. The web view's returned URL goes to
 * checkCompletionUrl, and the resulting urlMatches drives the survey cell. The test unlock's
 * Boolean goes to setCheckResult, and the resulting checkResult drives the unlock cell. Confirming
 * the service-job dialog calls completeJob.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.checklist

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.activityflows.sitesurvey.testunlock.SiteSurveyTestUnlockActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.databinding.ActivitySiteSurveyCheckListBinding
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SiteSurveyCheckListActivity : LeoAbstractXmlBaseActivity<ActivitySiteSurveyCheckListBinding>(),
    OnPrimaryButtonClickListener, OnSecondaryButtonClickListener {
    companion object {
        /**
         * Lets the shared dialog button callbacks recognise this screen's service-job dialog and
         * ignore other ids.
         */
        private const val DIALOG_ID = 334455
        private const val KEY_ARG_JOB = "job"
        private const val KEY_ARG_ACCESS_POINT = "access_point"
        private const val KEY_ARG_PROPERTY_NAME = "property_name"
        /**
         * Job, access point and property name travel as extras, and the view model is built from
         * those extras. propertyName and selectedAccessPoint may be null.
         */
        fun createIntent(context: Context, job: Job,propertyName:String?,selectedAccessPoint: AccessPoint?): Intent =
            Intent(context, SiteSurveyCheckListActivity::class.java).apply {
                putExtra(KEY_ARG_JOB, job)
                putExtra(KEY_ARG_ACCESS_POINT, selectedAccessPoint)
                putExtra(KEY_ARG_PROPERTY_NAME,propertyName)
            }


    }
    override val logTag: String = "SiteSurveyCheckListActivity"
    override val layoutId: Int
        get() = R.layout.activity_site_survey_check_list
    override val viewModel: SiteSurveyCheckListViewModel by viewModel(
        parameters = {
            parametersOf(intent?.extras?: Bundle())
        })

    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires; the same holds for the test unlock launcher.
     */
    private val webViewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleSurveyResult(result.resultCode, result.data)
    }

    private val testUnlockLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        handleTestUnlockResult(result.resultCode, result.data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up the toolbar
        val toolbar = binding.toolbar
        // The toolbar title comes from the view model's propertyName.
        setUpToolbar(toolbar, viewModel.propertyName, true)

        // Observe ViewModel events
        viewModel.events.observe(this) { event -> handleEventLiveData(event) }

        // Observe test unlock result changes
        viewModel.checkResult.observe(this) { result -> onTestUnlockChanged(result) }

        // Observe survey completion changes
        viewModel.urlMatches.observe(this) { urlMatches -> onCompleteSurveyChanged(urlMatches) }

        // Set up the expansion cell
        val expansionCell = binding.expansionCell
        // Clicks only call toggleValue on the view model; this activity does nothing else on a
        // click.
        expansionCell.setOnClickListener { onCheckListClicked(it) }
    }

    private fun handleEventLiveData(event: Event<SiteSurveyCheckListEvent>) {
        // A null payload is skipped, so nothing is dispatched.
        val action = event.getEventIfNotHandled()
        action?.let { handleEvent(it) }
    }

    private fun handleEvent(event: SiteSurveyCheckListEvent) {
        when (event) {
            is SiteSurveyCheckListEvent.UnableToCompleteClicked -> handleUnableToComplete()
            is SiteSurveyCheckListEvent.CompleteSiteSurveyClicked -> openWebView(event.siteSurveyUrl)
            is SiteSurveyCheckListEvent.TestUnlockClicked -> startTestUnlock()
            is SiteSurveyCheckListEvent.ShowDialogServiceJobNeeded -> showServiceJobDialog()
            is SiteSurveyCheckListEvent.Done -> navigateToJobList()
        }
    }

    /**
     * resultCode is not checked. A web view closed without data passes null to checkCompletionUrl,
     * so the survey is judged only by the returned "web_url".
     */
    private fun handleSurveyResult(resultCode: Int, data: Intent?) {
        val siteSurveyUrl = data?.getStringExtra("web_url")
        LogUtils.debugWithTag(logTag, "URL from sites survey is '$siteSurveyUrl'")
        viewModel.checkCompletionUrl(siteSurveyUrl)
    }

    /**
     * Reads "test_unlock_result" as a Boolean. From API 33 the typed overload is used with
     * Boolean::class.javaObjectType, because the primitive class would never match a stored boxed
     * value. Older releases use the untyped call with an as? cast. A null intent, a missing extra
     * or a non-Boolean value leaves checkResult unchanged.
     */
    private fun handleTestUnlockResult(resultCode: Int, data: Intent?) {
        data?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("test_unlock_result", Boolean::class.javaObjectType)
            } else {
                intent.getSerializableExtra("test_unlock_result") as? Boolean
            }?.let { finalResult ->
                viewModel.setCheckResult(finalResult)
            }
        }
    }

    private fun navigateToJobList() {
        val intent = JobListActivity.createIntent(this)
        // CLEAR_TOP with SINGLE_TOP reuses an existing job list instance: activities above it,
        // this one included, are removed, and it receives the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Only this screen's dialog id completes the job; clicks from other dialogs fall through.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        if (dialogId == DIALOG_ID) {
            viewModel.completeJob()
        }
    }

    /**
     * Secondary clicks have no effect here, whatever the dialog id.
     */
    override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
    }

    private fun openWebView(url: String) {
        // The view model's prod completion URL is passed last. The URL the web view later returns
        // under "web_url" is what checkCompletionUrl checks.
        val intent = GenericWebViewActivity.createIntent(
            this,
            url,
            true,
            true,
            viewModel.getProdCompletionUrl()
        )
        webViewLauncher.launch(intent)
    }

    private fun startTestUnlock() {
        val acuId = viewModel.accessPoint?.acuId
        val portId = viewModel.accessPoint?.portId
        // Both ids are needed. If either is null, or there is no access point, the step only logs,
        // and the unlock cell keeps its last state.
        if (acuId != null && portId != null) {
            val intent = SiteSurveyTestUnlockActivity.createIntent(this, viewModel.job, viewModel.accessPoint)
            testUnlockLauncher.launch(intent)
        } else {
            LogUtils.debugWithTag(logTag, "'acuId' or 'portId' is null. Cannot start SiteSurveyTestUnlockActivity")
        }
    }

    private fun handleUnableToComplete() {
        launchUnableToComplete(viewModel.job)
    }


    private fun onTestUnlockChanged(result: Boolean?) {
        val cell = binding.secondaryIconValueCell
        updateTestUnlockCell(cell, result)
    }

    private fun onCompleteSurveyChanged(result: Boolean?) {
        val cell = binding.iconValueCell
        updateCompleteCell(cell, result)
    }

    private fun onCheckListClicked(view: View) {
        viewModel.toggleValue()
    }

    private fun updateCompleteCell(cell: IconValueCell, result: Boolean?) {
        // Tags are cleared first so repeated updates do not stack badges.
        cell.removeAllTags()
        // Only true marks the survey done. False and null both show the not-started badge, for
        // example when the returned URL does not match.
        if (result == true) {
            cell.valueText = getString(R.string.site_survey_check_list_cell_done)
        } else {
            cell.valueText = null

            val badge = Badge(this).apply {
                text = getString(R.string.site_survey_check_list_cell_not_started_text)
            }

            val color = ContextCompat.getColorStateList(badge.context, R.color.safe_content_base)
            badge.backgroundTintList = color
            cell.addTag(badge)
        }
    }

    private fun updateTestUnlockCell(cell: IconValueCell, result: Boolean?) {
        cell.removeAllTags()
        // Any non-null result counts as done, so a false unlock result also shows done. Only null
        // shows the badge.
        if (result != null) {
            cell.valueText = getString(R.string.site_survey_check_list_cell_done)
        } else {
            cell.valueText = null

            val badge = Badge(this).apply {
                text = getString(R.string.site_survey_check_list_cell_not_started_text)
            }

            val color = ContextCompat.getColorStateList(badge.context, R.color.safe_content_base)
            badge.backgroundTintList = color
            cell.addTag(badge)
        }
    }

    private fun showServiceJobDialog() {
        // id = DIALOG_ID routes the main button back through onPrimaryButtonClick to completeJob.
        showBasicDialog(getString(R.string.site_survey_check_list_dialog_title),
            getString(R.string.site_survey_check_list_dialog_text),
            getString(R.string.site_survey_check_list_dialog_main_button_text),
            getString(R.string.site_survey_check_list_dialog_alt_button_text),
            id = DIALOG_ID)
    }
}
