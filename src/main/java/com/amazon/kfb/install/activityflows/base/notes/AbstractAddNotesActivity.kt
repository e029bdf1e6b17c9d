package com.amazon.kfb.install.activityflows.base.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseActivity
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.safe.core.utils.getResIdFromAttribute
import java.io.Serializable

/**
 * base class for adding notes to a job. it launches the text entry activity and hands the entered
 * notes to the subclass's viewmodel to save.
 *
 * intent extras may include:
 *  - job -> REQUIRED!
 *  - notes_description_text -> describes what these notes will be for
 *  - notes_description_sub_text -> provides any additional details related to the description
 *  - notes_text_entry_hint / notes_text_entry_placeholder -> hint and placeholder of the text entry
 *  - notes_initial_text -> text to pre-fill the notes with
 */
abstract class AbstractAddNotesActivity<T : AbstractAddNotesViewModel> : LeoAbstractBaseActivity() {
    /**
     * Returns the base type rather than T, so only members declared on AbstractAddNotesViewModel
     * are reachable through it here.
     */
    protected abstract fun getViewModel(): AbstractAddNotesViewModel

    // the text entry result is forwarded to onActivityResultReceived with the add notes request code
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultReceived(56244, result.resultCode, result.data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed before the text entry launches. A notes event that was already handled leaves
        // the activity open.
        getViewModel().notesEvents.observe(this) { event ->
            // the viewmodel sends an event once the notes are done, then this activity can finish
            if (event.getEventIfNotHandled() != null) {
                finish()
            }
        }

        // Each text extra falls back to a string resource when it is absent or was put as null.
        val notesDescriptionText = intent.getStringExtra("notes_description_text") ?: this.getString(
            R.string.pm_checklist_add_notes_title
        )

        val notesDescriptionSubText = intent.getStringExtra("notes_description_sub_text") ?: this.getString(
            R.string.pm_add_notes_subtext
        )

        val textEntryHint = intent.getStringExtra("notes_text_entry_hint") ?: this.getString(
            R.string.notes
        )

        val textEntryPlaceholder = intent.getStringExtra("notes_text_entry_placeholder") ?: this.getString(
            R.string.text
        )

        // No fallback here: null leaves the text entry empty.
        val defaultCaption = intent.getStringExtra("notes_initial_text")

        // start up the notes activity
        if (savedInstanceState == null) resultLauncher.launch(
            BasicTextEntryActivity.createIntent(
                context = this,
                toolbarTitle = getViewModel().job.type.getFriendlyString(this),
                descriptionText = notesDescriptionText,
                descriptionSubText = notesDescriptionSubText,
                textEntryHint = textEntryHint,
                textEntryPlaceholder = textEntryPlaceholder,
                iconResId = R.drawable.edit,
                iconColorResId = getResIdFromAttribute(R.attr.colorPrimaryBase),
                initialText = defaultCaption,
            )
        )
    }

    override fun onPrimaryButtonClick(code: Int, args: Serializable?) {
        // Only code 90176 finishes the activity; any other code is ignored.
        if (code == 90176) {
            finish()
        }
    }


    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled or non-OK result, finishes the activity without
        // saving. An OK result with null data saves nothing and does not finish here.
        if ((requestCode == 56244 && resultCode == Activity.RESULT_OK)) {
            // pass the entered text to the viewmodel to save. when the notes event comes through,
            // the activity can finish
            data?.let {
                // The activity stays open until the viewmodel calls notifyDone.
                getViewModel().saveNotes(BasicTextEntryActivity.getTextOutput(it).orEmpty())
            }
        } else {
            finish()
        }
    }

    companion object {

        fun putJob(intent: Intent, job: Job) = intent.apply {
            // Must be called before starting the activity. The viewmodel reads "job" from its
            // SavedStateHandle with !! and throws if it is missing.
            putExtra("job", job)
        }


        fun putNotesExtras(
            intent: Intent,
            notesDescriptionText: String?,
            notesDescriptionSubText: String?,
            textEntryHint: String?,
            textEntryPlaceholder: String?,
            defaultCaption: String?,
        ) = intent.apply {
            // Null arguments are stored as null extras, which makes onCreate use the default
            // strings.
            putExtra("notes_description_text", notesDescriptionText)
            putExtra("notes_description_sub_text", notesDescriptionSubText)
            putExtra("notes_text_entry_hint", textEntryHint)
            putExtra("notes_text_entry_placeholder", textEntryPlaceholder)
            putExtra("notes_initial_text", defaultCaption)
        }

    }

}
