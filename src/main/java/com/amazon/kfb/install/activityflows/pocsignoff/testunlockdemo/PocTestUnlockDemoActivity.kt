/*
 * Lists test and unlock items in a RecyclerView and passes each item tap to the view model, which
 * Koin builds from the launching intent's extras. The view model answers with events that either
 * show an unlock time-out notice or open the next sign-off screen. Contact info, signature and
 * upload are each started through their own result launcher. A contact info RESULT_OK calls
 * viewModel.goToSignature(), a saved signature starts the upload, and the flow ends by setting a
 * result for the caller and finishing.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoActivity
import com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureActivity
import com.amazon.kfb.install.activityflows.pocsignoff.upload.upload.PocUploadActivity
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.adapter.TestUnlockDemoAdapter
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItemList
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockListItem
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityPocTestUnlockDemoBinding
import com.quarolor.safe.core.utils.getResIdFromAttribute
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PocTestUnlockDemoActivity : LeoAbstractXmlBaseActivity<ActivityPocTestUnlockDemoBinding>() {
    override val logTag: String = "PocTestUnlockDemoActivity"
    override val layoutId: Int =
        R.layout.activity_poc_test_unlock_demo

    /**
     * The delegate is lazy, so the view model is created on first use in onCreate, with the intent
     * extras bundle as its only parameter.
     */
    override val viewModel: PocTestUnlockDemoViewModel by viewModel(parameters = ::createViewModelParameters)
    /**
     * The first callback handles unlock requests and the second handles test requests, and each
     * hands the tapped item to the view model.
     */
    private val adapter =
        TestUnlockDemoAdapter(::onItemUnlockRequested, ::onItemTestRequested)

    /**
     * Registered as a property so registration happens before the activity starts. The contract
     * carries no request code, so results are routed through onActivityResultReceived under
     * CONTACT_INFO_REQUEST_CODE.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            this@PocTestUnlockDemoActivity.onActivityResultReceived(
                CONTACT_INFO_REQUEST_CODE,
                result.resultCode,
                result.data
            )
        }

    /**
     * The signature, once saved, is uploaded; a skipped signature or a finished upload ends the demo
     * with RESULT_OK, which tells the caller the sign-off is done.
     */
    private val signatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        val imageUri = result.data?.getParcelableExtra<Uri>("image_uri")
        // Any other outcome, such as a cancel or RESULT_OK without an image, does nothing and
        // leaves the user on this list.
        when {
            result.resultCode == RESULT_OK && imageUri != null ->
                uploadLauncher.launch(PocUploadActivity.newIntent(this, viewModel.job, imageUri))
            result.resultCode == RESULT_FIRST_USER -> finishSignOff()
        }
    }

    /**
     * Every upload result finishes the sign-off, a cancel included, because the result code is not
     * checked. It is declared after signatureLauncher, which reads it only inside its callback, so
     * the property is already set by then.
     */
    private val uploadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finishSignOff() }

    private fun finishSignOff() {
        setResult(RESULT_OK)
        finish()
    }

    override fun getMenuResId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        observeEvents()
    }

    private fun setupToolbar() {
        setUpToolbar(binding.toolbar)
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Each emitted list replaces the adapter's contents whole. Observing with this activity as
        // owner stops updates once it is destroyed.
        viewModel.items.observe(this) { items ->
            updateItems(items)
        }
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { event ->
            handleEvent(event)
        }
    }

    private fun handleEvent(event: Event<PocTestUnlockDemoEvent>) {
        // Only an event not yet handled is acted on, and a null return means it was already
        // consumed, so a redelivered event runs nothing twice.
        val eventInfo: PocTestUnlockDemoEvent? = event.getEventIfNotHandled()
        eventInfo ?: return

        // Contact info goes through activityResultLauncher so its result reaches
        // onActivityResultReceived, while the signature screen uses its own launcher and callback.
        when (eventInfo) {
            is PocTestUnlockDemoEvent.ShowTestUnlockFailureMessage ->
                showUnlockTimeOut(eventInfo.deviceSerialNumber)
            is PocTestUnlockDemoEvent.GoToPocContactInfo ->
                activityResultLauncher.launch(PocContactInfoActivity.createIntent(this, viewModel.job))
            is PocTestUnlockDemoEvent.GoToPocSignature ->
                signatureLauncher.launch(PocSignatureActivity.createIntent(this, viewModel.job))
        }
    }

    private fun updateItems(items: List<TestUnlockListItem>) {
        adapter.replaceItems(items)
    }

    private fun onItemTestRequested(item: TestUnlockItem, position: Int) {
        viewModel.handleItemIconClick(item)
    }

    private fun onItemUnlockRequested(item: TestUnlockItem, position: Int) {
        viewModel.startUnlock(item)
    }

    /**
     * Shows a butter bar whose title names the device by serial number, with a tampered-lock icon
     * tinted by the theme's colorNegativeBase.
     */
    private fun showUnlockTimeOut(deviceSerialNumber: String) {
        this@PocTestUnlockDemoActivity.showBasicButterBar(
            title = this@PocTestUnlockDemoActivity.getString(
                R.string.unlock_request_time_out_title,
                deviceSerialNumber
            ),
            message = this@PocTestUnlockDemoActivity.getString(R.string.unlock_request_time_out_message),
            iconRes = R.drawable.lock_tampered,
            iconColorResId = this@PocTestUnlockDemoActivity.getResIdFromAttribute(R.attr.colorNegativeBase)
        )
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        // Request codes other than CONTACT_INFO_REQUEST_CODE are ignored, and so are result codes
        // other than the two below, such as a cancel.
        when (requestCode) {
            CONTACT_INFO_REQUEST_CODE ->
                when (resultCode) {
                    RESULT_OK -> viewModel.goToSignature()
                    // RESULT_JOB_COMPLETION is 1, the same value as RESULT_FIRST_USER, and it is
                    // passed unchanged to this activity's caller before closing.
                    RESULT_JOB_COMPLETION -> {
                        setResult(RESULT_JOB_COMPLETION)
                        finish()
                    }
                }
        }
    }

    private fun createViewModelParameters(): ParametersHolder {
        // Falls back to an empty Bundle when the intent has no extras, so the view model always
        // receives a Bundle.
        val bundle = intent?.extras ?: Bundle()
        return parametersOf(bundle)
    }

    companion object {
        // Request code under which results of the contact info screen are handled
        private const val CONTACT_INFO_REQUEST_CODE = 19853
        private const val RESULT_JOB_COMPLETION = 1
        /**
         * These are the extra keys written by createIntent, and the bundle they land in is the one
         * handed to the view model.
         */
        private const val EXTRA_JOB = "job"
        private const val EXTRA_DEVICE_PORT_ITEM_LIST = "device_port_item_list"

        /**
         * Builds the launch intent with the job and the item list as extras, and putExtra needs
         * both types to be Parcelable or Serializable.
         */
        fun createIntent(
            context: Context,
            job: Job,
            testUnlockItemList: TestUnlockItemList
        ): Intent {
            return Intent(context, PocTestUnlockDemoActivity::class.java).apply {
                putExtra(EXTRA_JOB, job)
                putExtra(EXTRA_DEVICE_PORT_ITEM_LIST, testUnlockItemList)
            }
        }
    }
}
