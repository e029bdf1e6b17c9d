/*
 * Runs the final-steps screen for closing the call box and reports the outcome to the screen that
 * launched it. The view model emits a one-shot done event, which the activity observes and answers
 * by finishing with RESULT_OK. The close menu action finishes with result code 2 instead.
 * createIntent must be used to launch it, because the view model requires the "job" extra.
 */
package com.amazon.kfb.install.activityflows.devicemounttype.closebox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityCloseCallBoxBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CloseCallBoxActivity : LeoAbstractXmlBaseActivity<ActivityCloseCallBoxBinding>() {
    private val screenName = "CloseCallBoxActivity"

    // The launching intent's extras are handed to the view model as parameters.
    private val closeCallBoxViewModel: CloseCallBoxViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override val logTag: String get() = screenName

    override fun onCloseRequested() {
        // Result code 2 lets the caller tell a manual close apart from RESULT_OK on completion.
        setResult(2)
        finish()
    }

    override val layoutId: Int = R.layout.activity_close_call_box

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        observeEvents()
    }

    override val viewModel: CloseCallBoxViewModel get() = closeCallBoxViewModel

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    private fun setupToolbar() {
        setUpToolbar(binding.toolbar, getString(R.string.final_steps))
    }

    private fun observeEvents() {
        // The observer is bound to this activity's lifecycle, so events arrive only while it is
        // active.
        viewModel.doneEventsLive.observe(this) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: Event<CloseCallBoxEvent?>) {
        // The code acts only on a non-null result from getEventIfNotHandled, so an event already
        // handled does nothing.
        event.getEventIfNotHandled()?.let {
            when (it) {
                CloseCallBoxEvent.Done -> {
                    // Returning the launching intent gives the caller back the same extras,
                    // including the job.
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * The "job" key must match the key the view model reads with !!, or construction throws.
         */
        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, CloseCallBoxActivity::class.java)
                .putExtra("job", job)
    }
}
