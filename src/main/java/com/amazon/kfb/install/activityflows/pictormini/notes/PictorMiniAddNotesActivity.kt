package com.amazon.kfb.install.activityflows.pictormini.notes

import android.os.Bundle
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.activityflows.base.notes.AbstractAddNotesActivity
import com.amazon.kfb.install.activityflows.base.notes.AbstractAddNotesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The add notes page for Pictor Mini. Subclasses [AbstractAddNotesActivity]; the notes are saved
 * to the Pictor Mini install progress by [PictorMiniAddNotesViewModel].
 */
class PictorMiniAddNotesActivity : AbstractAddNotesActivity<PictorMiniAddNotesViewModel>() {
    companion object

    /**
     * Also serves as the log tag.
     */
    private val screenName: String = "PictorMiniAddNotesActivity"
    override val logTag: String
        get() = screenName

    // The intent extras, or an empty bundle, are passed as the view model's parameters
    override val viewModel: PictorMiniAddNotesViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    /**
     * This is the same instance as viewModel, exposed through the base observable type.
     */
    val observableViewModel: LeoAbstractObservableAndroidViewModel
        get() = viewModel

    override fun getViewModel(): AbstractAddNotesViewModel = viewModel
}
