/*
 * Runs the key-recording screen. Its view model is built from the launch intent's extras. The
 * activity sets up the toolbar and then observes the view model's events. When the finish event
 * arrives, it returns RESULT_OK with a "record_key_success" extra and closes. Errors are matched
 * by HTTP status to specific dialogs, then passed to the shared error handling, then shown in a
 * generic dialog. Callers build the launch intent with createIntent, which uses the same extra
 * keys that the view model reads.
 */
package com.amazon.kfb.install.activityflows.accesspoint.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.common.CommonAccessPointDialogs
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityAccessPointRecordKeyBinding
import com.amazon.kfb.install.util.hasHttpStatus
import com.quarolor.android.safe.toolbar.SafeToolbar

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RecordKeyActivity : LeoAbstractXmlBaseActivity<ActivityAccessPointRecordKeyBinding>() {
    override val layoutId: Int = R.layout.activity_access_point_record_key
    override val logTag = "RecordKeyActivity"
    /**
     * When the intent has no extras, an empty Bundle is passed instead, so parametersOf always
     * gets a Bundle.
     */
    override val viewModel : RecordKeyViewModel by viewModel { intent?.extras?.let {
        parametersOf(it)
    }?: parametersOf(Bundle()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setupToolbar()
        observeEvents()
    }

    private fun setupToolbar() {
        val toolbar: SafeToolbar = binding.toolbar
        setUpToolbar(toolbar)
    }

    private fun observeEvents() {
        // The observer is tied to this activity's lifecycle, so events are delivered only while it
        // is active.
        viewModel.events.observe(this) { handleEvent(it) }
    }

    private fun handleEvent(event: Event<RecordKeyEventType>) {
        // Acts only when getEventIfNotHandled returns non-null; otherwise the event is ignored.
        event.getEventIfNotHandled()?.let { eventType ->
            when (eventType) {
                RecordKeyEventType.RECORD_KEY_PROCESS_FINISHED -> {
                    val result = Intent()
                    result.putExtra("record_key_success", true)
                    // The result must be set before finish() so the calling activity receives the
                    // OK code and the success extra.
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }
            }
        }
    }

    override fun handleError(error: Throwable) {
        // Branches are checked in order: 404, then 424, then 422. Any other error, such as a 500,
        // first goes to handleCommonError, and the generic dialog appears only if that returns
        // false.
        when {
            error.hasHttpStatus(404) ->
                CommonAccessPointDialogs.show404Dialog(this)
            error.hasHttpStatus(424) ->
                CommonAccessPointDialogs.show424Dialog(this)
            error.hasHttpStatus(422) ->
                CommonAccessPointDialogs.show422Dialog(this)
            else -> {
                if (!handleCommonError(error, true)) {
                    CommonAccessPointDialogs.showOtherErrorDialog(this)
                }
            }
        }
    }

    companion object {
        // Public interface: intent creation
        fun createIntent(context: Context, job: Job, acuId: String, portId: String): Intent =
            Intent(context, RecordKeyActivity::class.java)
                .putExtra("job", job)
                .putExtra("acu_id", acuId)
                .putExtra("access_point_port_id", portId)
    }
}
