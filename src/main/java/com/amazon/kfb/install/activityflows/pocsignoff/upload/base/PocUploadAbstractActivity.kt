/*
 * Base screen for uploading a sign-off signature image. It shows the upload layout and toolbar,
 * watches the view model's events, and turns each upload event into an activity result. Success
 * finishes with RESULT_OK and a skip finishes with RESULT_FIRST_USER. A failure opens the error
 * screen through a result launcher, whose result is sent into onActivityResultReceived under a
 * fixed request code and then passed on the same way. Back presses are ignored, so the screen
 * closes only through these results, and subclasses supply the view model.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.upload.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.pocsignoff.upload.error.PocUploadErrorActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.databinding.ActivityPocUploadBinding

abstract class PocUploadAbstractActivity :
        LeoAbstractXmlBaseActivity<ActivityPocUploadBinding>() {

    protected abstract override val viewModel: PocUploadAbstractViewModel


    /**
     * registerForActivityResult must run before the activity is started, and a property
     * initializer runs during construction, which meets that rule.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                onActivityResultReceived(result)
            }

    override val layoutId: Int = R.layout.activity_poc_upload

    override fun getMenuResId(): Int? {
        return null
    }

    /**
     * Back is swallowed, so the screen can only end through an upload result.
     */
    override fun onBackPressed() {
        // nop
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        observeEvents()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setUpToolbar(toolbar, getString(R.string.final_steps), false)
    }

    private fun observeEvents() {
        viewModel.events.observe(this, Observer { event: Event<*> -> dispatchEvent(event) })
    }

    private fun dispatchEvent(eventWrapper: Event<*>) {
        // The cast assumes every event on this stream wraps a PocUploadEvent; a null result is
        // ignored.
        val event = eventWrapper.getEventIfNotHandled() as PocUploadEvent?
        if (event != null) {
            handleUploadEvent(event)
        }
    }

    open fun handleUploadEvent(event: PocUploadEvent) {
        // The when covers every subtype of the sealed class, so a new event type must get a branch
        // here.
        return when (event) {
            is PocUploadEvent.SignatureImageUploadFailed -> {
                // A failure opens the error screen, and its outcome is relayed by
                // onActivityResultReceived.
                resultLauncher.launch(PocUploadErrorActivity.newIntent(this, viewModel.job, event.signatureImageUri))
            }

            is PocUploadEvent.SignatureImageUploadSuccess -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            is PocUploadEvent.SignatureImageUploadSkipped -> {
                setResult(Activity.RESULT_FIRST_USER)
                finish()
            }
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        // This request code comes only from the launcher callback below. Any other result code,
        // such as a cancel, leaves this screen open on the upload view.
        if (requestCode == REQUEST_CODE_POC_UPLOAD) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                Activity.RESULT_FIRST_USER -> {
                    setResult(Activity.RESULT_FIRST_USER)
                    finish()
                }
            }
        }
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        // Tags the launcher result with the fixed code so it goes through the same override as
        // other results.
        onActivityResultReceived(REQUEST_CODE_POC_UPLOAD, result.resultCode, result.data)
    }

    companion object {
        private const val REQUEST_CODE_POC_UPLOAD = 19862
    }

}
