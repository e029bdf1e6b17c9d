/*
 * Hosts a signature pad for a job and returns the outcome to its caller as an activity result. The
 * job travels in the launching intent's extras, which are passed to the view model. The view model
 * turns toolbar and button input into PocSignatureEvent values, and this activity observes them
 * and acts by clearing the pad, handing the pad's bitmap back for saving, or finishing. A saved
 * image finishes with RESULT_OK and an "image_uri" extra, while a skipped signature finishes with
 * RESULT_FIRST_USER and no data.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.ClearButtonClicked
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.CollectSignatureSkipped
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.ContinueButtonClicked
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureEvent.PocSignatureImageSaved
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityPocSignatureBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * An activity that collects a POC sign-off signature
 */
class PocSignatureActivity : LeoAbstractXmlBaseActivity<ActivityPocSignatureBinding>() {

    companion object {
        /**
         * The view model reads the job under this same "job" key and dereferences it with !!, so
         * an intent built without it, or with no extras at all (an empty Bundle is passed then),
         * fails when the view model is created.
         */
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, PocSignatureActivity::class.java)
            intent.putExtra("job", job)
            return intent
        }
    }

    private val tag = "PocSignatureActivity"
    override val logTag: String get() = tag
    override val layoutId = R.layout.activity_poc_signature
    override val viewModel: PocSignatureViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override fun getMenuResId(): Int? {
        return R.menu.menu_clear
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        observeEvents()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_clear) {
            viewModel.onClearClicked()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This can run each time the menu is invalidated, so observeClearEnabled drops earlier
     * savingStatus observers before adding one; otherwise stale observers would keep toggling menu
     * items from earlier passes.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val clearItem = menu.findItem(R.id.action_clear)
        observeClearEnabled(clearItem)
        return super.onPrepareOptionsMenu(menu)
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setUpToolbar(toolbar)
    }

    private fun observeEvents() {
        viewModel.publicEvents.observe(this) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }
    }

    private fun observeClearEnabled(clearItem: MenuItem) {
        viewModel.savingStatus.removeObservers(this)
        viewModel.savingStatus.observe(this) { clearItem.isEnabled = it }
    }

    /**
     * ContinueButtonClicked round-trips through the view model because only the activity can read
     * the pad's bitmap; saveSignature then chooses between saving the image and recording a skip,
     * and its outcome returns here as another event.
     */
    private fun handleEvent(event: PocSignatureEvent) {
        when (event) {
            is PocSignatureImageSaved -> {
                val intent = Intent()
                intent.putExtra("image_uri", event.savedImageUri)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            is CollectSignatureSkipped -> {
                setResult(Activity.RESULT_FIRST_USER)
                finish()
            }
            is ClearButtonClicked -> binding.signaturePad.clear()
            is ContinueButtonClicked -> {
                viewModel.saveSignature(signatureImage = binding.signaturePad.signatureBitmap)
            }
        }
    }

}
