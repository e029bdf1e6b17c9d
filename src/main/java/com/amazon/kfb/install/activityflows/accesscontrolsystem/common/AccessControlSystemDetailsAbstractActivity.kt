/*
 * Hosts the access control system details screen: it turns view-model events into launches of
 * picker or custom-system screens and sends each returned result back to the view model. In
 * onCreate the toolbar is set and the view model's eventStream is observed, and each event goes to
 * handleEvent. handleEvent starts a screen through one of several result launchers, and each
 * launcher tags its result with its own request code. onActivityResultReceived uses that code to
 * choose which view model method receives the result. Dialog buttons reach onPrimaryButtonClick by
 * dialog id, and subclasses supply the view model and may extend handleEvent.
 */
package com.amazon.kfb.install.activityflows.accesscontrolsystem.common

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesscontrolsystem.custom.CustomAccessControlSystemActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerActivity
import com.amazon.kfb.install.data.proguardexempt.model.AccessControlSystemTypeInfo
import com.amazon.kfb.install.databinding.ActivityAccessControlSystemDetailsBinding
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.safe.core.utils.getResIdFromAttribute
import java.io.Serializable

/**
 * Contains shared logic for access control system details activities.
 */
abstract class AccessControlSystemDetailsAbstractActivity : LeoAbstractXmlBaseActivity<ActivityAccessControlSystemDetailsBinding>(),
    OnPrimaryButtonClickListener {

    private val tag = "AccessControlSystemDetailsActivity"

    override val layoutId: Int = R.layout.activity_access_control_system_details
    override fun getMenuResId(): Int? = null

    /**
     * When canComplete() is true, back does not leave at once but shows the leave-without-saving
     * dialog; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (viewModel.canComplete()) {
            DialogUtils.showLeaveWithoutSavingDialog(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar(toolbar = binding.toolbar, title = getString(R.string.access_control_system))
        // An event reaches handleEvent only when getEventIfNotHandled returns non-null, so an
        // event that call no longer yields is skipped.
        viewModel.let { viewModel ->
            viewModel.eventStream.observe(this) { event ->
                event.getEventIfNotHandled()?.let { safeEventData ->
                    handleEvent(event = safeEventData)
                }
            }
        }
    }

    /**
     * Supplied by each subclass and read in onCreate, onBackPressed and every result branch, so it
     * must be usable from onCreate onward.
     */
    abstract override val viewModel: AccessControlSystemDetailsAbstractViewModel

    /**
     * The launchers are registered as property initializers, during construction, because AndroidX
     * requires registerForActivityResult to be called before the activity reaches STARTED.
     */
    private val makePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Each launcher passes its own fixed request code, which must match a branch in
        // onActivityResultReceived.
        onActivityResultReceived(28104, it.resultCode, it.data)
    }
    private val modelPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onActivityResultReceived(28015, it.resultCode, it.data)
    }
    private val continueModelPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onActivityResultReceived(28014, it.resultCode, it.data)
    }
    private val customSystemLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onActivityResultReceived(28103, it.resultCode, it.data)
    }
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onActivityResultReceived(2109, it.resultCode, it.data)
    }

    /**
     * Lets subclasses start their own screens. Their results come back with code 2109, which has
     * no branch of its own, so they end in onBackPressed and may show the leave dialog when
     * canComplete() is true.
     */
    protected fun getResultLauncher() : ActivityResultLauncher<Intent> {
        return resultLauncher
    }

    /**
     * 1208 is the id that showClearAllDialog gives its dialog, so confirming Clear all resets the
     * selection; 97816 closes the screen, and any other id is ignored.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            1208 -> viewModel.resetSelection()
            97816 -> finish()
        }
    }

    /**
     * The three picker events open the same list picker with the same toolbar title but through
     * different launchers, so the result code, and with it the handling, depends on which event
     * was sent. Event types not listed fall into the empty else branch.
     */
    protected open fun handleEvent(event: AccessControlSystemDetailsEvent) {
        when (event) {
            is AccessControlSystemDetailsEvent.GoToCustomAccessControlSystem -> {
                customSystemLauncher.launch(
                    CustomAccessControlSystemActivity.createIntent(
                        this,
                        event.accessControlSystemTypeInfo
                    )
                )
            }

            is AccessControlSystemDetailsEvent.GoToMakePicker -> {
                val title = getString(R.string.access_control_system)
                makePickerLauncher.launch(
                    BasicLongListPickerActivity.createIntent(
                        context = this,
                        toolbarTitle = title,
                        items = event.makes,
                        useSearch = event.useSearch,
                        searchTextEntryHint = getString(R.string.search_makes),
                        preSelectedItemIndex = event.selectedItemIndex
                    )
                )
            }

            is AccessControlSystemDetailsEvent.GoToModelPicker -> {
                val title = getString(R.string.access_control_system)
                modelPickerLauncher.launch(
                    BasicLongListPickerActivity.createIntent(
                        context = this,
                        toolbarTitle = title,
                        items = event.models,
                        useSearch = event.useSearch,
                        searchTextEntryHint = getString(R.string.search_model),
                        preSelectedItemIndex = event.selectedItemIndex
                    )
                )
            }

            is AccessControlSystemDetailsEvent.ContinueToModelPicker -> {
                val title = getString(R.string.access_control_system)
                // Differs from GoToModelPicker only in the launcher it uses, which changes cancel
                // handling: cancelling here calls onAddSystemClicked, while cancelling the plain
                // model picker does nothing.
                continueModelPickerLauncher.launch(
                    BasicLongListPickerActivity.createIntent(
                        context = this,
                        toolbarTitle = title,
                        items = event.models,
                        useSearch = event.useSearch,
                        searchTextEntryHint = getString(R.string.search_model),
                        preSelectedItemIndex = event.selectedItemIndex
                    )
                )
            }

            is AccessControlSystemDetailsEvent.ClearAllClicked -> showClearAllDialog()
            is AccessControlSystemDetailsEvent.Finish -> finish()
            else -> {}
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            28104 -> {
                when (resultCode) {
                    // A RESULT_OK result with null data is ignored, because let runs only on a
                    // non-null Intent.
                    Activity.RESULT_OK -> data?.let {
                        viewModel.onMakePicked(BasicLongListPickerActivity.getSelectedItem(it))
                    }

                    // Cancelling the make picker clears the model through onModelCleared instead
                    // of leaving the current choice untouched.
                    Activity.RESULT_CANCELED -> viewModel.onModelCleared()
                }
            }

            28015 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> data?.let {
                        viewModel.onModelPicked(BasicLongListPickerActivity.getSelectedItem(it))
                    }
                }
            }

            28014 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> data?.let {
                        viewModel.onModelPicked(BasicLongListPickerActivity.getSelectedItem(it))
                    }

                    // Cancelling this picker sends control back into the view model's add-system
                    // step, not a no-op.
                    Activity.RESULT_CANCELED -> viewModel.onAddSystemClicked()
                }
            }

            28103 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> data?.let {
                       viewModel.setSystemType(
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                               it.getSerializableExtra(
                                   "access_control_system_type_info",
                                   AccessControlSystemTypeInfo::class.java
                               )
                           } else {
                               it.getSerializableExtra("access_control_system_type_info") as? AccessControlSystemTypeInfo
                           }
                       )
                    }
                }
            }

            // Any other request code, including the shared result launcher's, leaves the screen
            else -> onBackPressed()
        }
    }

    private fun showClearAllDialog() {
        val title = getString(R.string.clear_access_control_system_info_dialog_title)
        val message = getString(R.string.clear_access_control_system_info_dialog_message)
        val leftButtonLabel = getString(R.string.clear_all)
        val rightButtonLabel = getString(R.string.keep_editing)
        // Resolves the theme's colorNegativeBase attribute to a resource id so the warning icon
        // follows the current theme.
        val iconId = this.getResIdFromAttribute(R.attr.colorNegativeBase)
        // The primary button is Clear all and the secondary is Keep editing; only the primary
        // click is handled, in onPrimaryButtonClick, through id 1208.
        showBasicDialog(
            title = title,
            message = message,
            primaryButtonText = leftButtonLabel,
            secondaryButtonText = rightButtonLabel,
            iconRes = R.drawable.warning,
            id = 1208,
            iconColorResId = iconId
        )
    }

    companion object
}
