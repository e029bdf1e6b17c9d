/*
 * Runs the walk-through step of the sign-off flow. It passes the intent extras to the
 * Koin-provided view model, observes that view model's one-shot events, and turns them into
 * navigation. A GoToTestUnlockDemo event launches the test unlock demo through resultLauncher. The
 * demo's result comes back through onLaunchResult into onActivityResultReceived, which tells the
 * view model either to finish or to recheck the test unlock status. Callers should build the
 * intent with createIntent so the extras carry the keys the view model reads.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.walkthrough

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.PocTestUnlockDemoActivity
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityPocWalkThroughBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PocWalkThroughActivity : LeoAbstractXmlBaseActivity<ActivityPocWalkThroughBinding>() {

    /**
     * Registered as a field so it happens before the activity is started. Every result goes
     * through onActivityResultReceived under request code 19852.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onLaunchResult(result)
    }

    override val logTag = "PocWalkThroughActivity"
    override val layoutId: Int = R.layout.activity_poc_walk_through
    /**
     * The intent extras, or an empty Bundle when there are none, become the Koin parameter for the
     * view model, which requires the "job" and "device_port_item_list" entries that createIntent
     * puts.
     */
    override val viewModel: PocWalkThroughViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }
    override fun getMenuResId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // Observing with the activity as owner means events arrive only while it is at least
        // started, and the observer is removed when it is destroyed.
        observeEvents()
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        when (requestCode) {
            // Request code of the test unlock demo launched from this screen
            19852 -> {
                // Any other result code, for example 2, which is above RESULT_FIRST_USER (1),
                // matches no branch and leaves the screen open.
                when (resultCode) {
                    Activity.RESULT_OK,
                    Activity.RESULT_FIRST_USER -> {
                        // Both codes count as a finished demo: the view model posts
                        // TestUnlockDemoFinished, and handleEvent answers it by closing this
                        // screen with RESULT_OK.
                        viewModel.onTestUnlockDemoFinished()
                    }

                    Activity.RESULT_CANCELED -> {
                        // A cancelled demo keeps this screen open and rechecks the stored scan
                        // state, so needsTestUnlock reflects any change made while the demo was
                        // showing.
                        viewModel.refreshTestUnlockStatus()
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        setUpToolbar(binding.toolbar)
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { event -> handleEvent(event) }
    }

    private fun handleEvent(eventSource: Event<PocWalkThroughEvent>) {
        // LiveData replays its last value to a new observer, such as after a configuration change;
        // acting only on what getEventIfNotHandled returns keeps a replayed event from launching
        // the demo or finishing twice.
        eventSource.getEventIfNotHandled()?.let { event ->
            when (event) {
                is PocWalkThroughEvent.GoToTestUnlockDemo -> {
                    // The job comes from the view model and the list from the event, which carries
                    // the same list the view model was created with.
                    val intent = PocTestUnlockDemoActivity.createIntent(
                        this@PocWalkThroughActivity,
                        viewModel.job,
                        event.testUnlockItemList
                    )
                    resultLauncher.launch(intent)
                }

                is PocWalkThroughEvent.PocWalkThroughSkipped,
                PocWalkThroughEvent.TestUnlockDemoFinished -> {
                    // Skipping and finishing the demo both report RESULT_OK with no data, so the
                    // caller cannot tell them apart by the result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun onLaunchResult(result: ActivityResult) {
        // Must stay equal to the code matched in onActivityResultReceived, or results are dropped.
        onActivityResultReceived(19852, result.resultCode, result.data)
    }

    companion object {
        fun createIntent(
            context: Context,
            job: Job,
            testUnlockItemList: TestUnlockItemList
        ): Intent {
            // These extra keys must match the ones PocWalkThroughViewModel reads with !!, or
            // creating the view model throws.
            return Intent(context, PocWalkThroughActivity::class.java).apply {
                putExtra("job", job)
                putExtra("device_port_item_list", testUnlockItemList)
            }
        }
    }
}
