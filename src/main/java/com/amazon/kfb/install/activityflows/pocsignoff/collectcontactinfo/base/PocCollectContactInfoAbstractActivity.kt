package com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.event.EventType
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.quarolor.android.safe.toolbar.SafeToolbar

/**
 * Base of the POC contact info screens: binds the form's view model, sets the toolbar, and closes
 * with RESULT_OK once the contact info is stored on the job.
 */
abstract class PocCollectContactInfoAbstractActivity<B : ViewDataBinding> : LeoAbstractXmlBaseActivity<B>() {

    abstract val contactInfoViewModel: PocContactInfoAbstractViewModel

    abstract fun getTag(): String

    abstract fun getLayoutResId(): Int

    /** A title of its own, or null for the job type's title. */
    abstract fun getToolbarTitleResId(): Int?

    /** Whether the contact flow starts at this screen. */
    open fun isFlowEntryPoint(): Boolean = false

    override val logTag: String
        get() = getTag()

    override val layoutId: Int
        get() = getLayoutResId()

    protected abstract fun initViews()

    protected fun initToolbar(toolbar: SafeToolbar) {
        val title = getToolbarTitleResId()?.let(::getString)
            ?: contactInfoViewModel.job.type.getToolbarTitle(this)
        setUpToolbar(toolbar, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        contactInfoViewModel.events.observe(this) { event ->
            event.getEventIfNotHandled()?.let(::handleEvent)
        }
    }

    protected open fun handleEvent(event: EventType) {
        if (event is PocCollectContactInfoEvent.ContactInfoSubmitted) {
            setResult(RESULT_OK)
            finish()
        }
    }

    protected open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
