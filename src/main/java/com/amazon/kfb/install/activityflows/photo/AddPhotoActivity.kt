/*
 * Runs the add-photo screen. createIntent packs a file name, a resolved title and a subtitle into
 * extras, and the activity hands them to AddPhotoViewModel. initPhotoView subscribes to the view
 * model's one-shot events: edit events reopen the photo action sheet, and continue events finish
 * with a result. The sheet is also shown on creation and after an upload choice.
 */
package com.amazon.kfb.install.activityflows.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.photo.base.BaseAddPhotoActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.databinding.ActivityAddPhotoBinding
import com.amazon.kfb.install.util.CustomActionSheetUtils
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * An activity that lets the user add a photo
 */
class AddPhotoActivity : BaseAddPhotoActivity<ActivityAddPhotoBinding>() {

    // The intent extras are handed to the view model as Koin parameters
    override val viewModel: AddPhotoViewModel by viewModel(parameters = {
        parametersOf(intent?.extras ?: Bundle())
    })

    override val logTag = "AddPhotoActivity"

    override val layoutId = R.layout.activity_add_photo

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun initPhotoView() {
        // The observer is bound to this activity's lifecycle, so events arrive only while it is
        // active, and the subscription ends when it is destroyed.
        viewModel.events.observe(this) { handleEvent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes true on every onCreate, including recreation after a configuration change, unlike
        // the edit and upload paths, which pass false.
        showPhotoActionSheet(enforcePhotoIsNull = true)
    }

    override fun onItemSelected(actionSheet: BaseActionSheetFragment, id: Int, position: Int, payload: Serializable?) {
        super.onItemSelected(actionSheet, id, position, payload)
        // The shared handler runs before the upload or delete branch below.
        onActionSheetItemSelected(id, position)

        // Replacing shows the photo sheet again even with a photo chosen; deleting leaves the screen
        // as it is.
        CustomActionSheetUtils.handleActionSheetClick(
            id,
            position,
            onUploadClicked = { resetEditState() },
            onDeleteClicked = { noOp() }
        )

    }

    private fun resetEditState() {
        showPhotoActionSheet(enforcePhotoIsNull = false)
    }

    /**
     * This function is deliberately left empty as a placeholder
     */
    private fun noOp() = Unit

    private fun handleEvent(event: Event<AddPhotoEvent>) {
        // Only a non-null result is acted on, so an event already consumed is not repeated when
        // LiveData hands its last value to a new observer.
        event.getEventIfNotHandled()?.let { event ->
            when (event) {
                is AddPhotoEvent.OnEditImageButtonClicked -> showPhotoActionSheet(enforcePhotoIsNull = false)
                is AddPhotoEvent.OnContinueButtonClicked -> finishWithResult()
            }
        }
    }

    fun getObservableViewModel(): LeoAbstractObservableAndroidViewModel = viewModel

    override fun getToolbarTitle(): String = viewModel.getTitle()

    companion object {
        // The title resource is resolved to text here, so the view model receives a plain string.
        // The extra keys must match the ones AddPhotoViewModel reads.
        fun createIntent(context: Context, photoFileName: String, subtitleText: String, titleResId: Int = R.string.add_a_photo): Intent {
            val title = context.getString(titleResId)
            val descriptionIntent = Intent(context, AddPhotoActivity::class.java).apply {
                putExtra("photo_file_name", photoFileName)
                putExtra("title_text", title)
                putExtra("subtitle_text", subtitleText)
            }

            return descriptionIntent
        }
    }
}
