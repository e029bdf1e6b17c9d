/*
 * Screen where the user records why a job cannot be completed: they pick a primary and a secondary
 * reason from action sheets and may attach a photo. It closes with RESULT_OK once the view model
 * reports that the submission completed. The intent extras reach the view model through Koin
 * parameters. Reason sheets are rebuilt from the view model's current reason lists, and a
 * selection goes back as a list position, routed by sheet id. The add photo result delivers an
 * image uri to the view model, and the delete dialog clears it.
 */
package com.amazon.kfb.install.activityflows.unabletocomplete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityUnableToCompleteBinding
import com.amazon.kfb.install.util.CustomActionSheetUtils
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.ActionSheetFragment
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Activity for performing Unable to Complete.
 */
class UnableToCompleteActivity : LeoAbstractXmlBaseActivity<ActivityUnableToCompleteBinding>(), OnPrimaryButtonClickListener {

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            val intent = Intent(context, UnableToCompleteActivity::class.java)
            // The whole extras bundle, including this job, is forwarded to the view model by
            // createParametersHolder.
            intent.putExtra("job", job)
            return intent
        }
    }

    // 502: request code of the add photo flow
    private val addPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Passes the result to onActivityResultReceived with request code 502, so the photo result
        // is handled there.
        onActivityResultReceived(502, it.resultCode, it.data)
    }

    /**
     * For job id "J1" this gives "UnableToCompleteActivity:J1".
     */
    private fun buildJobKey(jobId: String): String = "$logTag:$jobId"

    override val layoutId = R.layout.activity_unable_to_complete

    override val logTag = "UnableToCompleteActivity"

    /**
     * The parameters lambda runs when the view model is first resolved, reading the intent extras
     * at that moment.
     */
    override val viewModel: UnableToCompleteViewModel by viewModel(
        parameters = { createParametersHolder() },
    )

    /**
     * This sheet is built on each use, from the primary reasons loaded at that moment.
     */
    private val primaryReasonSheet get() = createPrimaryReasonSheet()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.let {
            setUpToolbar(it)
        }
        observeAndBind()
    }

    private fun observeAndBind() {
        // Observers are attached before fetchReasons below, so results the fetch posts are
        // observed.
        viewModel.submitResultLive.observe(this, ::handleSubmitResult)
        viewModel.getEventsLive().observe(this, ::handleViewEvent)
        binding.firstIconValueCell.setOnClickListener(::showPrimarySheet)
        binding.secondIconValueCell.setOnClickListener(::showSecondarySheet)
        binding.pillButton.setOnClickListener(::onAddPhotoClicked)
        viewModel.fetchReasons()
    }

    private fun handleSubmitResult(message: UnableToCompleteSubmitResultMessage?) {
        when (message) {
            UnableToCompleteSubmitResultMessage.SUBMIT_COMPLETE -> {
                // Tells the caller the job was submitted, then closes the screen.
                setResult(Activity.RESULT_OK)
                finish()
            }
            UnableToCompleteSubmitResultMessage.SUBMIT_FAILED -> {
                showBasicDialog(
                    getString(R.string.unable_to_complete_submit_error_title),
                    getString(R.string.unable_to_complete_submit_error),
                    getString(R.string.ok)
                )
            }
            // Null means there is no submission result, and it is ignored.
            null -> {} // No action
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        // Only a successful return from the add photo launcher is used; a cancelled photo flow
        // leaves the state unchanged.
        if (requestCode == 502 && resultCode == Activity.RESULT_OK) {
            data?.let {
                // From API 33 the typed getParcelableExtra is used; older versions need the
                // deprecated untyped call.
                val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("image_uri", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra("image_uri")
                }
                uri?.let {
                    // Clears the current image before the view model receives the new uri.
                    binding.imageView.setImageDrawable(null)
                    viewModel.setPhotoUri(it)
                }
            }
        }
    }

    private fun handleViewEvent(event: Event<*>) {
        // Returns when getEventIfNotHandled gives null, which happens when the event was already
        // handled.
        when (event.getEventIfNotHandled() as UnableToCompleteViewModel.UnableToCompleteEvent? ?: return) {
            is UnableToCompleteViewModel.UnableToCompleteEvent.EditPhotoButtonClicked -> {
                val mediaSheet = CustomActionSheetUtils.getOrCreateMediaSheet(this, true)
                if (!mediaSheet.isVisible) {
                    mediaSheet.show(supportFragmentManager)
                }
            }
        }
    }

    private fun showPrimarySheet(view: View) {
        if (!primaryReasonSheet.isVisible) {
            primaryReasonSheet.show(supportFragmentManager)
        }
    }

    private fun showSecondarySheet(view: View) {
        // Like the primary sheet, this one is rebuilt on every tap, so it lists the current
        // secondary reasons.
        val sheet = createSecondaryReasonSheet()
        if (!sheet.isVisible) {
            sheet.show(supportFragmentManager)
        }
    }

    private fun onAddPhotoClicked(view: View) {
        launchAddPhoto()
    }

    private fun launchAddPhoto() {
        val jobKey = buildJobKey(viewModel.job.id)
        addPhotoLauncher.launch(
            AddPhotoActivity.createIntent(
                this,
                jobKey,
                getString(R.string.add_photo_unable_to_complete_description)
            )
        )
    }

    private fun createParametersHolder(): ParametersHolder {
        // Falls back to an empty Bundle when the activity has no extras.
        val extras = intent?.extras ?: Bundle()
        return parametersOf(extras)
    }

    // 700: id of the primary reason action sheet
    private fun createPrimaryReasonSheet(): ActionSheetFragment = ActionSheetBuilder().apply {
        // This id sends a selection to selectPrimaryReason in onItemSelected.
        id(700)
        title(getString(R.string.primary_reason))
        items {
            // If the reasons have not loaded yet, the value is null and the sheet has no items.
            viewModel.primaryReasons.value?.forEach { reason ->
                item {
                    title(reason.primaryReason)
                }
            }
        }
    }.build()

    // 900: id of the secondary reason action sheet
    private fun createSecondaryReasonSheet(): ActionSheetFragment = ActionSheetBuilder().apply {
        // This id sends a selection to selectSecondaryReason in onItemSelected.
        id(900)
        title(getString(R.string.secondary_reason))
        items {
            viewModel.secondaryReasons.value?.forEach { reason ->
                item {
                    title(reason.secondaryReason)
                }
            }
        }
    }.build()

    override fun onItemSelected(
        actionSheet: BaseActionSheetFragment,
        id: Int,
        position: Int,
        payload: Serializable?
    ) {
        super.onItemSelected(actionSheet, id, position, payload)
        when (id) {
            700 -> {
                // The position is the item's index in the reason list the sheet was built from.
                viewModel.selectPrimaryReason(position)
            }
            900 -> {
                viewModel.selectSecondaryReason(position)
            }
            else -> {
                // Any other sheet id goes to the shared media sheet handler, along with actions to
                // relaunch the photo flow or confirm a delete.
                CustomActionSheetUtils.handleActionSheetClick(
                    id,
                    position,
                    { launchAddPhoto() },
                    { DialogUtils.showDeletePhotoDialog(this) }
                )
            }
        }
    }

    // 1000: id of the delete photo dialog
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when(dialogId) {
            // Only the delete photo dialog is handled; clicks from other dialog ids are ignored.
            1000 -> {
                viewModel.clearPhoto()
            }
        }
    }
}
