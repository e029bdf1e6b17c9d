package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.activityflows.installationdetails.adapter.ImageCategoryCodeItemAdapter
import com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageActivity
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import java.util.UUID

/**
 * Abstract base activity for the installation details flow.
 *
 * Manages ActivityResultLaunchers, image adapter setup, and shared
 * event handling. Concrete installation activities extend this and
 * provide binding and view setup.
 */
abstract class InstallationDetailsAbstractActivity<B : ViewDataBinding> : LeoAbstractXmlBaseActivity<B>() {

    // ActivityResult launcher for category image capture - launches the dedicated CategoryImageActivity
    private val categoryImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCategoryImageResult(result)
        }

    // ActivityResult launcher for additional notes  - launches the BasicTextEntryActivity
    private val additionalNotesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAdditionalNotesResult(result)
        }

    /**
     * Exposes the private launcher so subclasses can start CategoryImageActivity themselves;
     * results still arrive in handleCategoryImageResult.
     */
    protected fun getCategoryImageLauncher(): ActivityResultLauncher<Intent> = categoryImageLauncher

    // Shared image category adapter; item clicks are forwarded to the ViewModel.
    protected val imageCategoryAdapter: ImageCategoryCodeItemAdapter =
        ImageCategoryCodeItemAdapter { item, _ ->
            viewModel.onImageClicked(item)
        }

    /**
     * Creates an Intent for BasicTextEntryActivity to collect additional notes from the user.
     */
    protected open fun createAdditionalNotesIntent(): Intent {
        return BasicTextEntryActivity.createIntent(
            context = this,
            toolbarTitle = getString(R.string.installation_details),
            textEntryHint = getString(R.string.additional_notes),
            descriptionText = getString(R.string.please_provide_additional_information),
            buttonText = getString(R.string.add_notes),
            disableButtonWhenTextBlank = false,
            inputTextMaxLength = viewModel.getNotesLengthLimit(),
            iconResId = R.drawable.ic_note,
        )
    }

    /**
     * Create a unique key for a category image cell click event.
     * Combines the key prefix, acuId and category code with a random UUID
     * to avoid collisions between different imageCellKeys.
     */
    private val keyPrefix = "installation_details"

    protected fun createImageCellKey(acuId: String, categoryCode: String): String {
            // The random UUID makes every key unique, so two clicks on the same acuId and category
            // code never share a key.
            return "$keyPrefix:$acuId:$categoryCode:${UUID.randomUUID()}"
    }

    /**
     * Handle events from the ViewModel. Subclasses can override
     * this to handle install-type-specific events.
     */
    protected open fun handleActivityEvent(event: InstallationDetailsEvent) {
        // Events not matched here, such as DoneClicked or RequestDsnScan, are ignored unless a
        // subclass override handles them.
        when (event) {
            is InstallationDetailsEvent.ImageCellClicked -> {
                categoryImageLauncher.launch(
                    CategoryImageActivity.createIntent(
                        context = this,
                        job = viewModel.job,
                        acuId = viewModel.acuId,
                        deviceImageCategory = event.deviceImageCategory,
                        localImageUri = event.imageUri,
                        image = event.image,
                        jobAction = event.jobAction,
                        dsn = event.dsn,
                        hardwareType = event.hardwareType,
                        photoFilename = createImageCellKey(viewModel.acuId, event.deviceImageCategory.categoryCode),
                    ),
                )
            }
            is InstallationDetailsEvent.AdditionalNotesCellClicked -> {
                additionalNotesLauncher.launch(createAdditionalNotesIntent())
            }
            is InstallationDetailsEvent.NavigateToJobList -> {
                // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
                // JobListActivity and reuses that instance rather than stacking a new one.
                startActivity(
                    JobListActivity.createIntent(this@InstallationDetailsAbstractActivity)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                )
            }
            else -> {}
        }
    }

    /**
     * Handle result from category image activity.
     */
    protected open fun handleCategoryImageResult(result: ActivityResult) {
        // A cancelled result, or one with no data, leaves the stored images unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // Extract the image URI and category code
                val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed getParcelableExtra exists only from API 33; older devices fall
                    // back to the deprecated untyped form.
                    data.getParcelableExtra("image_uri", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<Uri>("image_uri")
                }
                // The category code is required but the URI is not; a null URI is still passed on
                // and stored as a category with no image.
                val categoryCode = data.extras?.getString("category_code")
                if (categoryCode != null) {
                    viewModel.setCategoryImage(categoryCode, imageUri)
                }
            }
        }
    }

    /**
     * Handle result from additional notes activity.
     */
    protected open fun handleAdditionalNotesResult(result: ActivityResult) {
        // Only OK results change the notes. Missing data or missing text clears them to "", while
        // a cancel keeps the old value.
        if (result.resultCode == Activity.RESULT_OK) {
            val notes = result.data?.let {
                BasicTextEntryActivity.getTextOutput(it)
            }
            viewModel.setNotes(notes ?: "")
        }
    }

    abstract override val viewModel: InstallationDetailsAbstractViewModel

    /**
     * Initialize the view binding.
     */
    abstract fun initializeBinding()

    /**
     * Set up the views. Called after initializeBinding().
     */
    abstract fun setupViews()

    /**
     * Binding must exist before setupViews. Edit progress is created before events are observed,
     * so handlers can rely on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeBinding()
        setupViews()

        viewModel.createDeviceLocalEditProgress()

        // getEventIfNotHandled lets each event through once, even when LiveData redelivers the
        // last value to a new observer.
        viewModel.events.observe(this) { event: Event<InstallationDetailsEvent> ->
            event.getEventIfNotHandled()?.let { handleActivityEvent(it) }
        }
    }

    /**
     * Activity results are delivered before onResume, so this refresh shows an image or notes that
     * were just returned.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * State is saved while the activity is still started, before super.onStop runs.
     */
    override fun onStop() {
        viewModel.saveApplicationStateIfNeeded()
        super.onStop()
    }
}
