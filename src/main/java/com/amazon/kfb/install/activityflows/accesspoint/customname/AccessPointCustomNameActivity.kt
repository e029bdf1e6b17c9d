/*
 * Lets the user type a custom name for an access point and returns it to the calling activity.
 * createIntent packs a Job and the names already in use as extras, and that bundle becomes the
 * view model's parameter. The Compose screen renders the view model's state, forwards each edit to
 * onNameChanged, and enables Save only for non-blank text. A save event from the view model ends
 * the activity with RESULT_OK and the name under "location_name". Pressing back while a name is
 * entered opens a leave-without-saving dialog instead of closing.
 */
package com.amazon.kfb.install.activityflows.accesspoint.customname

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.details.data.AccessPointNames
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.util.DialogUtils
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.textfield.TextField
import com.quarolor.android.safex.base.topappbar.TopAppBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable

/**
 * Access point name screen
 *
 * This allows the user to enter a custom name for an access point.
 */
class AccessPointCustomNameActivity : LeoAbstractComposeBaseActivity() {
    companion object {
        /**
         * Both values go in through putExtra, so Job and AccessPointNames must each be a type that
         * an Intent extra accepts.
         */
        fun createIntent(context: Context, job: Job, accessPointNamesInUse: AccessPointNames) =
            Intent(context, AccessPointCustomNameActivity::class.java).apply {
                putExtra("job", job)
                putExtra("access_point_names_in_use", accessPointNamesInUse)
            }
    }

    // The intent extras are handed to the view model as its parameters.
    override val viewModel: AccessPointCustomNameViewModel by viewModel {
        // Falls back to an empty Bundle when the intent or its extras are null, so the view model
        // always receives a Bundle.
        parametersOf(intent?.extras ?: Bundle())
    }

    override val logTag = "AccessPointCustomNameActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only events for which getEventIfNotHandled yields non-null reach handleEvent.
        viewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let { handleEvent(it) }
        }

        // The state flow is collected with lifecycle awareness, so collection pauses while the
        // activity is below started, and each new State recomposes the screen.
        setContent {
            renderCustomNameView(
                viewModel.state.collectAsStateWithLifecycle(lifecycleOwner = this@AccessPointCustomNameActivity).value
            )
        }
    }

    @Composable
    override fun getToolbarTitleComposable(): String {
        // The title is the friendly string of the job's type, resolved with this activity as
        // context.
        return viewModel.getJob().type.getFriendlyString(this)
    }

    @Composable
    fun renderCustomNameView(uiState: AccessPointCustomNameViewModel.State) {
        // Whitespace-only text counts as blank, so "  " leaves Save disabled.
        val isSaveEnabled = uiState.text.isNotBlank()
        DefaultScaffoldAndToolbarStandalone(
            getToolbarTitleComposable = { getToolbarTitleComposable() },
            showMenu = {},
            navigateUp = null,
            buttonModule = {},
            toolbarActions = {
                TopAppBar.TextButton(
                    testTag = "menuButton",
                    onClick = { viewModel.saveCustomName() },
                    text = stringResource(R.string.save),
                    enabledState = if (isSaveEnabled) Enabled else Disabled
                )
            }
        ) {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                DescriptionArea(
                    testTag = "descriptionArea",
                    title = { Text(stringResource(R.string.name_access_point_title)) },
                    subText = { Text(stringResource(R.string.name_access_point_description)) }
                )
                // The cursor and selection of the last edit are kept; when state holds other text,
                // the value is rebuilt with the cursor placed after the last character, so text
                // "Gate" puts it at 4.
                var fieldValue by remember {
                    mutableStateOf(TextFieldValue(uiState.text, TextRange(uiState.text.length)))
                }
                val shownValue = if (fieldValue.text == uiState.text) fieldValue
                    else TextFieldValue(uiState.text, TextRange(uiState.text.length))
                // Each edit updates the local value first and then reports only the text to the
                // view model; because shownValue follows state, text that state does not adopt is
                // replaced by the state text.
                TextField(
                    testTag = "testField",
                    value = shownValue,
                    onValueChange = {
                        fieldValue = it
                        viewModel.onNameChanged(it.text)
                    },
                    error = uiState.error,
                    caption = stringResource(id = R.string.enter_name),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    )
                )
            }
        }
    }

    override fun onBackPressed() {
        // With a name present, the dialog is shown and the activity stays open until
        // onPrimaryButtonClick handles its button; with no name, it closes at once.
        if (viewModel.isNameNotEmpty()) {
            DialogUtils.showLeaveWithoutSavingDialog(this)
        } else {
            finish()
        }
    }

    private fun handleEvent(event: AccessPointCustomNameEvent) {
        when (event) {
            is AccessPointCustomNameEvent.SaveCustomAccessPointName -> {
                // The name travels back to the caller in the result intent under the
                // "location_name" key.
                val resultIntent = Intent().apply {
                    putExtra("location_name", event.name)
                }
                // setResult must come before finish so the caller receives RESULT_OK with the name
                // rather than a cancelled result.
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        // Only dialog id 97816 is acted on, finishing without setting a result; any other id is
        // ignored.
        when (dialogId) {
            97816 -> {
                finish()
            }
        }
    }
}
