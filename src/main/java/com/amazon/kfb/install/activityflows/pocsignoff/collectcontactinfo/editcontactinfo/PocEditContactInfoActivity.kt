/*
 * Edit screen for a job's point-of-contact details: createIntent puts the job in the "job" extra,
 * Koin builds PocEditContactInfoViewModel from the intent's extras (or an empty bundle), and
 * initViews sets up the layout's toolbar.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocCollectContactInfoAbstractActivity
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.base.PocContactInfoAbstractViewModel
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityPocEditContactInfoBinding
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class PocEditContactInfoActivity :
    PocCollectContactInfoAbstractActivity<ActivityPocEditContactInfoBinding>() {

    companion object {
        fun createIntent(context: Context, job: Job): Intent =
            Intent(context, PocEditContactInfoActivity::class.java).apply {
                putExtra("job", job)
            }
    }

    override fun getTag(): String = "PocEditContactInfoActivity"

    // the view model receives the intent extras (or an empty bundle) as parameters
    override val viewModel: PocEditContactInfoViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override fun getLayoutResId(): Int = R.layout.activity_poc_edit_contact_info

    /**
     * Gives the base activity the same instance as viewModel, typed as the shared base view model.
     */
    override val contactInfoViewModel: PocContactInfoAbstractViewModel
        get() = viewModel

    override fun getToolbarTitleResId(): Int? = null

    override fun initViews() {
        initToolbar(binding.toolbar)
    }
}
