package com.amazon.kfb.install.activityflows.installationdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.activityflows.photo.AddPhotoActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsBinding
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.ActionSheetFragment
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.toolbar.SafeToolbar
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import java.io.Serializable

class InstallationDetailsActivity :
    LeoAbstractBaseActivity<ActivityInstallationDetailsBinding>(),
    OnPrimaryButtonClickListener {

    companion object {
        /*
            Used to uniquely identify the location name action sheet
         */
        private const val SELECT_NAME_SHEET_ID = 40729

        /*
            Used to uniquely identify request code for user to get activity results back
            from get name flow
         */
        private const val GET_LOCATION_NAME_REQUEST = 28103

        fun newIntent(
            context: Context,
            job: Job,
            deviceSerial: String
        ): Intent {
            val intent = Intent(context, InstallationDetailsActivity::class.java)
            intent.putExtra("job", job)
            intent.putExtra("device_serial_number", deviceSerial)
            return intent
        }
    }

    private val tag = "InstallationDetailsActivity"
    override fun getTag() = tag

    private val layoutId = R.layout.activity_installation_details
    override fun getLayoutId(): Int = layoutId

    override val viewModel: InstallationDetailsViewModel by stateViewModel(bundle = { intent?.extras ?: Bundle() })

    // generate the location name titles from the provided string array
    private val selectNameItemTitleResourceIds by lazy {
        resources.getStringArray(R.array.installation_detail_location_names)
    }

    // generate the location name sheet
    private val selectNameActionSheet: ActionSheetFragment by lazy {
        val builder = ActionSheetBuilder()
        builder.id(SELECT_NAME_SHEET_ID) // unique id to identify the action sheet
        builder.title(getString(R.string.where_is_this_device_installed))
        builder.items {
            selectNameItemTitleResourceIds.forEach { name -> item { title(name) } }
        }
        builder.build()
    }

    /*
        Create intent object to start BasicTextEntryActivity
     */
    private fun getBasicTextEntryIntent(): Intent =
        BasicTextEntryActivity.createIntent(
            this,
            getString(R.string.installation_details),
            getString(R.string.enter_a_custom_name),
            getString(R.string.enter_custom_name_description),
            getString(R.string.location)
        )

    /*
    Create file name string to send with intent to open Add Photo Activity
     */
    private fun getInstallationDetailsPhotoFileName() =
        "$tag:${viewModel.job.id}"

    /*
        Handle activity results from image capture flow and location name flow
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            /*
                image capture flow activity results
                pass the captured image uri to the view model
            */
            9885 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val imageUriStr =
                            data?.data ?: throw IllegalStateException("Did not get an image back from the capture activity")
                        /* Delegate capture image to installation details view model */
                        viewModel.onImageCaptured(imageUriStr)
                    }
                }
            }
            /*
                custom location name flow activity results
                set the user provided location name or unspecified in the view model
            */
            GET_LOCATION_NAME_REQUEST -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        viewModel.setInstallationLocationName(
                            data?.let { BasicTextEntryActivity.extractOutput(it) }.orEmpty()
                        )
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /*
        Initialize activity and add observer to the view model's events
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<SafeToolbar>(R.id.installationDetailsToolbar).also {
            setUpToolbar(
                it,
                getString(R.string.installation_details)
            )
        }

        viewModel.events.observe(this, Observer {
            when (it.eventIfNotHandled) {
                InstallationDetailsEvent.WhereIsThisDeviceClicked -> {
                    // show the name sheet if its not visible already
                    if (!selectNameActionSheet.isVisible) selectNameActionSheet.show(
                        supportFragmentManager
                    )
                }
                InstallationDetailsEvent.UploadAPhotoClicked -> {
                    // launches AddPhotoActivity for capturing image
                    startActivityForResult(
                        AddPhotoActivity.createIntent(this, getInstallationDetailsPhotoFileName()),
                        9885
                    )
                }
                InstallationDetailsEvent.DoneClicked -> finish()
            }
        })

        // set the observer for the progress bar
        initRequestInProgressObserver(viewModel.requestInProgress)
    }

    /*
        Handle selected location name actions. The data here is the list of possible location names
        that a user can select to describe where this equipment is located; the last entry asks
        for a custom name
     */
    override fun onItemSelected(sheetId: Int, itemPosition: Int) {
        if (sheetId == SELECT_NAME_SHEET_ID) {
            when (itemPosition) {
                in 0 until selectNameItemTitleResourceIds.size - 1 -> {
                    // update viewmodels name provided from local array of predefined names
                    viewModel.setInstallationLocationName(selectNameItemTitleResourceIds[itemPosition])
                }
                selectNameItemTitleResourceIds.size - 1 -> {
                    // delegate user will input custom location name to BasicTextEntryActivity
                    startActivityForResult(
                        getBasicTextEntryIntent(),
                        GET_LOCATION_NAME_REQUEST
                    )
                }
                else -> throw IllegalStateException("Selected item not in selectNameItemTitleResourceIds")
            }
        } else {
            super.onItemSelected(sheetId, itemPosition)
        }
    }

    /*
        Handle primary button click by user on dialog
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        if (dialogId == 90176)
            finish()
    }
}
