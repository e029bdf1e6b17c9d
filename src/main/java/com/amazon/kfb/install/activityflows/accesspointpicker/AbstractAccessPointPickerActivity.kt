/*
 * Shows a searchable list of access points as image cards and turns view model events into
 * dialogs, screen changes and error screens. onCreate starts the load and observes one-shot
 * events, while getItemsComposable maps the view model's access point LiveData into cards whose
 * click goes to onItemClicked. Dialog buttons come back by dialog id and call view model methods
 * such as unlockPickedAccessPoint or loadAccessPoints. The test-unlock error screen is launched
 * for a result, and one result code from it starts a new unlock. Subclasses supply the view model
 * and the next screen.
 */
package com.amazon.kfb.install.activityflows.accesspointpicker

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.common.testunlock.TestUnlockErrorActivity
import com.amazon.kfb.install.activityflows.imagecardpicker.AbstractImageCardPickerActivity
import com.amazon.kfb.install.activityflows.imagecardpicker.ImageCardPickerViewTemplate
import com.amazon.kfb.install.activityflows.unifiederror.UnifiedErrorActivity
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItemList
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.OnSecondaryButtonClickListener
import java.io.Serializable

/**
 * Parent class for Access Point Picker activity flows which allows User to select an access point from a list
 */
abstract class AbstractAccessPointPickerActivity<T : AbstractAccessPointPickerViewModel> :
    AbstractImageCardPickerActivity<AccessPointWithDevices>(),
    OnPrimaryButtonClickListener,
    OnSecondaryButtonClickListener
{
    // Called for the GoToNextScreen event, so each subclass picks where the flow goes after a
    // successful pick.
    abstract fun navigateToNextScreen()

    // Every item click, event and dialog button in this class goes through this view model, so
    // subclasses must supply one that is ready before onCreate runs.
    abstract override val viewModel : AbstractAccessPointPickerViewModel

    @Composable
    final override fun descriptionAreaText(): String {
        return stringResource(R.string.select_access_point_title)
    }

    @Composable
    final override fun descriptionAreaSubText(): String? {
        return null
    }

    final override fun getIconResId(): Int? = null

    // Each access point shows as a card; a click asks to unlock it
    fun toViewItem(item: AccessPointWithDevices) = ImageCardPickerViewTemplate.ImageCardPickerViewItem(
        item, { Text(item.getDisplayName(this)) }, { Text(item.buildSubtitle(this)) }, {}
    ) { viewModel.onItemClicked(item) }

    // Matches items whose access point name or any device serial number contains the query
    override fun getFooterContent(): (ImageCardPickerViewTemplate.ImageCardPickerViewItem<AccessPointWithDevices>, String) -> Boolean = { item, query ->
        query.isBlank() ||
            item.key.accessPoint.accessPointName?.contains(query, ignoreCase = true) == true ||
            item.key.devices.any { it.device.deviceSerialNumber?.contains(query, ignoreCase = true) == true }
    }

    @Composable
    final override fun getItemsComposable(): State<List<ImageCardPickerViewTemplate.ImageCardPickerViewItem<AccessPointWithDevices>>> {
        // Starts with an empty list until the view model's LiveData emits; collection stops while
        // this activity is below STARTED. One flow for the screen: a new one on each recomposition restarts the
        // collection, whose fresh cards recompose the screen again.
        return remember { viewModel.getAccessPoints().asFlow().map { it.map(::toViewItem) } }.collectAsStateWithLifecycle(listOf(), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including when the activity is recreated after a configuration
        // change; results reach the screen through getAccessPoints and getEvents, not as a return
        // value.
        viewModel.loadAccessPoints()
        // Events are read through getEventIfNotHandled, and a null result takes the empty branch,
        // so only events it hands back lead to a dialog or a screen change.
        viewModel.getEvents().observe(this){ event ->
            when (val consumedEvent = event.getEventIfNotHandled()) {
                null -> {}
                AccessPointPickerEvent.GoToNextScreen -> navigateToNextScreen()
                is AccessPointPickerEvent.RequestUnlockAccessPoint -> {
                    // The dialog id sends the Unlock button to unlockPickedAccessPoint in
                    // onPrimaryButtonClick, and Cancel falls to the empty else branch in
                    // onSecondaryButtonClick.
                    showBasicDialog(
                        title = getString(R.string.unlock_access_point_question, consumedEvent.accessPoint.accessPointName),
                        primaryButtonText = getString(R.string.unlock_access_point),
                        secondaryButtonText = getString(R.string.cancel),
                        iconRes = R.drawable.ic_unlock,
                        id = D_ID_UNLOCK_ACCESS_POINT
                    )
                }
                AccessPointPickerEvent.ConfirmTestUnlockResult -> DialogUtils.showTestUnlockSuccessDialog(this)
                is AccessPointPickerEvent.UnlockFailed,
                AccessPointPickerEvent.TechnicianConfirmedTestUnlockFailure -> {
                    // Both failure events open the same error screen through testUnlockLauncher
                    // rather than startActivity, so its result code can start the unlock again.
                    testUnlockLauncher.launch(TestUnlockErrorActivity.createIntent(this, viewModel.job, null))
                }
                is AccessPointPickerEvent.ValidationError -> {
                    // Started without a result callback, so this picker stays open underneath and
                    // nothing here reacts when the error screen closes.
                    startActivity(
                        UnifiedErrorActivity.createIntent(
                            this,
                            viewModel.job,
                            UnifiedErrorItemList(consumedEvent.unifiedErrors),
                            getString(R.string.pm_access_point_validation_error_text),
                            getString(R.string.pm_access_point_validation_error_subtext)
                        )
                    )
                }
                AccessPointPickerEvent.AccessPointListEmptyError -> {
                    startActivity(
                        GenericCallSupportActivity.createIntent(
                            context = this,
                            job = viewModel.job,
                            iconRes = R.drawable.alerts_filled,
                            iconColorRes = R.color.safe_negative_base,
                            textResId = R.string.pm_access_point_api_error_text,
                            subtextResId = R.string.pm_access_point_empty_error_subtext
                        )
                    )
                    // Only this branch finishes the picker after opening the support screen, so
                    // going back does not return to an empty list.
                    finish()
                }
                AccessPointPickerEvent.GetAccessPointDeviceMappingsApiError -> {
                    // Try Again is sent by D_ID_TRY_GET_ACCESS_POINTS_AGAIN to another
                    // loadAccessPoints call, and Cancel leaves the screen as it is.
                    showBasicDialog(
                        title = getString(R.string.pm_access_point_api_error_text),
                        primaryButtonText = getString(R.string.try_again),
                        secondaryButtonText = getString(R.string.cancel),
                        iconRes = R.drawable.ic_warning,
                        iconColorResId = R.color.safe_negative_base,
                        id = D_ID_TRY_GET_ACCESS_POINTS_AGAIN
                    )
                }
            }
        }
    }

    // Set up as a property initializer, so registration happens before the activity is started, as
    // registerForActivityResult requires.
    private val testUnlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == ACTIVITY_RESULT_FAILED_UNLOCK_CONFIRMED) {
            viewModel.unlockPickedAccessPoint()
        }
    }

    final override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // The base handling runs first, and an id not listed below passes through the when with no
        // further effect.
        super.onPrimaryButtonClick(dialogId, payload)
        when (dialogId) {
            D_ID_UNLOCK_ACCESS_POINT -> viewModel.unlockPickedAccessPoint()
            // Retry calls the same loadAccessPoints() that onCreate calls for the first load.
            D_ID_TRY_GET_ACCESS_POINTS_AGAIN -> viewModel.loadAccessPoints()
            D_ID_TESTING_UNLOCK_SUCCESS -> viewModel.onTestUnlockSuccessConfirmed()
        }
    }

    // Only the test-unlock-success dialog acts on its second button, where it reports a failure;
    // unlike the primary callback, this one does not call super.
    final override fun onSecondaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            D_ID_TESTING_UNLOCK_SUCCESS -> viewModel.onTestUnlockFailureConfirmed()
            else -> {
                // do nothing
            }
        }
    }

    companion object {
        /**
         * Hands the caller's intent and job unchanged to the image-card picker's
         * createIntentWithJob.
         */
        fun createIntent(intent: Intent, job: Job) = AbstractImageCardPickerActivity.createIntentWithJob(intent, job)

        /**
         * These ids only need to differ from each other so the two button callbacks can tell the
         * dialogs apart.
         */
        private const val D_ID_UNLOCK_ACCESS_POINT = 4848
        private const val D_ID_TRY_GET_ACCESS_POINTS_AGAIN = 9696
        private const val D_ID_TESTING_UNLOCK_SUCCESS = 332211
        /**
         * Only this code reaches unlockPickedAccessPoint(); RESULT_OK (-1), RESULT_CANCELED (0) or any other code does
         * nothing in the callback.
         */
        private const val ACTIVITY_RESULT_FAILED_UNLOCK_CONFIRMED = 3
    }
}
