package com.amazon.kfb.install.activityflows.basictextentry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LiveData
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.databinding.ActivityBasicTextEntryBinding
import com.amazon.kfb.install.util.DialogUtils
import com.amazon.kfb.install.util.SaveMenuHelperInterface
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * A generic activity with a customizable label and button for basic text entry.
 * To use this activity, launch it with startActivityForResult, passing in an Intent
 * created using the createIntent method. When the user saves, the text input will be
 * returned to your activity in the onActivityResult method using the key "text_output".
 */
class BasicTextEntryActivity :
    LeoAbstractXmlBaseActivity<ActivityBasicTextEntryBinding>(),
    SaveMenuHelperInterface,
    OnPrimaryButtonClickListener
{
    // The extras written by createIntent are passed to the view model factory as parameters. When
    // the intent has no extras, an empty bundle is passed instead.
    override val viewModel: BasicTextEntryViewModel by viewModel { buildHolderFromIntent() }

    // Passes the intent extras (or an empty bundle) to the view model
    private fun buildHolderFromIntent(): ParametersHolder = parametersOf(intent?.extras ?: Bundle())

    override val logTag = "BasicTextEntryActivity"

    override val layoutId = R.layout.activity_basic_text_entry

    override fun getMenuResId(): Int? = R.menu.menu_save

    // The save item's enabled state follows buttonEnabledState, so the disable-when-blank rule
    // applies to the menu.
    override fun getSaveEnabledData(): LiveData<Boolean> = viewModel.buttonEnabledState

    override fun onSaveRequested() {
        returnEnteredText()
    }

    private fun returnEnteredText() {
        // If the field has no text object, the "text_output" extra is null, and the caller reads
        // it as no text returned.
        val text = binding.basicTextEntryTextField.text?.toString()
        val intent = Intent().putExtra("text_output", text)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Text that is empty or only whitespace finishes at once without setResult, so the caller gets
    // Android's default RESULT_CANCELED. Non-blank text shows the leave-without-saving dialog
    // instead.
    override fun onBackPressed() {
        if (viewModel.hasNonBlankText()) {
            DialogUtils.showLeaveWithoutSavingDialog(this)
        }
        else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is null when createIntent was called without toolbarTitle.
        setUpToolbar(binding.basicTextEntryToolbar, intent.getStringExtra("toolbar_title"))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The base result is returned unchanged. The save item is bound after super has handled
        // the menu.
        return super.onCreateOptionsMenu(menu).also {
            bindSaveMenu(menu, this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return onSaveMenuItemSelected(item) {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            // Any other dialog id is ignored. For this one the screen closes with RESULT_CANCELED
            // and no "text_output" extra, so getTextOutput returns null.
            97816 -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    companion object {

        /**
         * Creates an Intent that launches the activity; the entered text is returned when save is clicked.
         *
         * @param context The current context
         * @param toolbarTitle (optional) Title to display on the toolbar.
         * @param descriptionText (optional) The label above the text input, used to describe the format of the answer.
         * @param descriptionSubText (optional) Additional optional text below the one-line descriptionText,
         *  meant to add an additional line of explanation
         * @param textEntryHint (optional) Hint to display within the text input.
         * @param textEntryPlaceholder (optional) Placeholder hint to display within the text input.
         * @param buttonText (optional) The text inside the save button.
         * By default, this is the value of R.string.save
         * @param disableButtonWhenTextBlank (optional) Whether saving is disabled while the text is blank.
         * @param inputTextMaxLength (optional) The maximum allowed characters to be input.
         * By default, this is the value of R.integer.notes_length_limit
         * @param iconResId (optional) Drawable resource of the icon to display.
         * @param iconColorResId (optional) Color resource used for the icon.
         * @param initialText (optional) Text to be prefilled in the text entry field
         */
        fun createIntent(
            context: Context,
            toolbarTitle: String? = null,
            descriptionText: String? = null,
            descriptionSubText: String? = null,
            textEntryHint: String? = null,
            textEntryPlaceholder: String? = null,
            buttonText: String = context.getString(R.string.save),
            disableButtonWhenTextBlank: Boolean = false,
            inputTextMaxLength: Int? = null,
            iconResId: Int? = null,
            iconColorResId: Int? = null,
            initialText: String? = null
        ): Intent {
            // These extra keys must stay in step with the keys read in BasicTextEntryViewModel and
            // onCreate. Optional values that were not given are still stored, as null extras.
            return Intent(context, BasicTextEntryActivity::class.java)
                .putExtra("toolbar_title", toolbarTitle)
                .putExtra("description_text", descriptionText)
                .putExtra("description_sub_text", descriptionSubText)
                .putExtra("text_entry_hint", textEntryHint)
                .putExtra("text_entry_placeholder", textEntryPlaceholder)
                .putExtra("button_text", buttonText)
                .putExtra("disable_button_when_blank", disableButtonWhenTextBlank)
                .putExtra("input_text_max_length",
                    inputTextMaxLength ?: context.resources.getInteger(R.integer.notes_length_limit)
                )
                .putExtra("icon_res_id", iconResId)
                .putExtra("icon_color_res_id", iconColorResId)
                .putExtra("initial_text", initialText)
        }

        /**
         * returns the text entered by the user. value will be null if no text was returned
         */
        fun getTextOutput(intent: Intent): String? {
            // Null after a cancel, after back on blank text, or when the field held no text.
            return intent.getStringExtra("text_output")
        }

    }
}
