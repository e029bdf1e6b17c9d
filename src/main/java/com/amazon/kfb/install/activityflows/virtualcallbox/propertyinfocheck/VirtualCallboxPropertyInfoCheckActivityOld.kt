/*
 * Shows the job's property name and address under a check icon, with a confirm button that leads
 * to installation feedback and a second button that leads to address-incorrect support. Only the
 * Job travels in the intent, and the subtext is built lazily from the job's property name and
 * two-line address through a format string resource. The toolbar shows a fixed title and back
 * navigation is reported as not allowed.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck

import android.content.Context
import android.content.Intent
import android.os.Build

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.pictor.install.PictorInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.addressincorrectcallsupport.VirtualCallboxAddressIncorrectCallSupportActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.CannotAbandonDescriptionAreaAbstractActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getTwoLineAddressText
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

/**
 * Property Info Check shows the job's property name and address so the installer can confirm
 * it or report it as incorrect.
 */
class VirtualCallboxPropertyInfoCheckActivityOld : CannotAbandonDescriptionAreaAbstractActivity() {
    companion object {
        /**
         * Only "job" is stored; the address is derived from the job itself rather than sent as a
         * separate extra.
         */
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, VirtualCallboxPropertyInfoCheckActivityOld::class.java).apply {
                putExtra("job", job)
            }
        }
    }

    private val tag = VirtualCallboxPropertyInfoCheckActivityOld::class.java.simpleName
    override val logTag: String get() = tag

    /**
     * Lazy and read on first use; the !! throws NullPointerException if the extra is missing or is
     * not a Job.
     */
    val job: Job by lazy {
        (
            // The typed getSerializableExtra overload exists from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("job", Job::class.java)
            } else {
                intent.getSerializableExtra("job") as? Job
            }
            )!!
    }

    /**
     * Fills the property_name_and_address format with the property name as the first argument and
     * the two-line address as the second; first access also resolves job.
     */
    val propertyNameAndAddress: String by lazy {
        getString(
            R.string.property_name_and_address,
            job.getPropertyName(),
            job.getTwoLineAddressText(this)
        )
    }

    /**
     * The title is the same common toolbar string whatever the job type.
     */
    override fun getToolbarTitle(): String {
        return getString(R.string.virtual_callbox_common_toolbar_title)
    }

    /**
     * Returning false tells the base class to keep back navigation disabled on this screen.
     */
    override fun isBackAllowed(): Boolean = false

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        return DescriptionAreaTemplateConfig.Builder().also {
            it.descriptionArea {
                icon(R.drawable.check, tintRes = R.color.safe_primary_base)
                text(R.string.virtual_callbox_property_info_check_description_text)
                // This is where propertyNameAndAddress, and through it job, is first resolved
                // while the screen is built.
                subText(propertyNameAndAddress)
            }
            it.buttonModule {
                // Labels are upper-cased with a locale-independent mapping through
                // String.uppercase().
                primaryButton(getString(R.string.virtual_callbox_property_info_check_primary_button_text).uppercase())
                onPrimaryButtonClickListener { openInstallationFeedback() }
                secondaryButton(getString(R.string.virtual_callbox_property_info_check_secondary_button_text).uppercase())
                onSecondaryButtonClickListener { openAddressIncorrectCallSupport() }
            }
        }.build()
    }

    /**
     * Private, so the primary click listener is its only caller; it passes clearBackstackOnFinish
     * as true to the feedback screen.
     */
    private fun openInstallationFeedback() {
        startActivity(
            PictorInstallationFeedbackActivity.newIntent(
                context = this,
                job = job,
                clearBackstackOnFinish = true
            )
        )
    }

    /**
     * Private and reached only from the secondary button; it hands just the job on to the support
     * screen.
     */
    private fun openAddressIncorrectCallSupport() {
        startActivity(
            VirtualCallboxAddressIncorrectCallSupportActivity.createIntent(
                context = this,
                job = job
            )
        )
    }
}
