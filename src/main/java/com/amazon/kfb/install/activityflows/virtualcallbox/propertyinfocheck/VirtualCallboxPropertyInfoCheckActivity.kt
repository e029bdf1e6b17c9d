/*
 * Asks the installer to confirm a job's property address, shown under a map icon, with one button
 * to confirm and one to report it incorrect. createIntent packs the Job and the AvcAddress as
 * serializable extras, and the lazy properties read them back on first use, so the activity must
 * be started through createIntent. Confirming opens installation feedback with
 * clearBackstackOnFinish set to true, while the other button opens address-incorrect support. Both
 * navigation methods are protected and open, so a subclass can reroute either button.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.propertyinfocheck

import android.content.Context
import android.content.Intent
import android.os.Build

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.feedback.pictor.install.PictorInstallationFeedbackActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.addressincorrectcallsupport.VirtualCallboxAddressIncorrectCallSupportActivity
import com.amazon.kfb.install.activityflows.virtualcallbox.base.CannotAbandonDescriptionAreaAbstractActivity
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcAddress
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.getTwoLineAddressText
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

open class VirtualCallboxPropertyInfoCheckActivity : CannotAbandonDescriptionAreaAbstractActivity() {
    companion object {
        /**
         * The "job" and "avc_address" keys must match the ones the lazy getters read; both values
         * are stored as Serializable extras.
         */
        fun createIntent(context: Context, job: Job, avcAddress: AvcAddress): Intent {
            return Intent(context, VirtualCallboxPropertyInfoCheckActivity::class.java).apply {
                putExtra("job", job)
                putExtra("avc_address", avcAddress)
            }
        }
    }

    private val tag = VirtualCallboxPropertyInfoCheckActivity::class.java.simpleName
    override val logTag: String get() = tag

    /**
     * Read once, on first access; the !! throws NullPointerException when the extra is absent or
     * is not a Job, because both branches yield null in that case.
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
     * Resolved lazily like job and failing the same way if the address extra is missing, then
     * turned into two-line text with this activity as the context.
     */
    val twoLineAddress by lazy {
        (
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("avc_address", AvcAddress::class.java)
                } else {
                    intent.getSerializableExtra("avc_address") as? AvcAddress
                }
                )!!
        ).getTwoLineAddressText(this)
    }

    /**
     * The title comes from the job's type, so it varies with the job instead of using a fixed
     * toolbar string.
     */
    override fun getToolbarTitle(): String = job.type.getFriendlyString(this)

    override fun getTemplateConfig(): DescriptionAreaTemplateConfig {
        return DescriptionAreaTemplateConfig.Builder().also {
            it.descriptionArea {
                icon(
                    R.drawable.map,
                    tintRes = R.color.safe_primary_base
                )
                text(R.string.virtual_callbox_property_info_check_description_text)
                // Reading twoLineAddress here is what first pulls the address extra, so a missing
                // extra surfaces while the template config is built.
                subText(twoLineAddress)
            }
            it.buttonModule {
                // String.uppercase() uses a locale-independent mapping, so the labels are
                // upper-cased the same way on every device locale.
                primaryButton(getString(R.string.virtual_callbox_property_info_check_primary_button_text).uppercase())
                onPrimaryButtonClickListener { openInstallationFeedback() }
                secondaryButton(getString(R.string.virtual_callbox_property_info_check_secondary_button_text).uppercase())
                onSecondaryButtonClickListener { openAddressIncorrectCallSupport() }
            }
        }.build()
    }

    /**
     * Passes the same job on and asks the feedback screen to clear the back stack when it
     * finishes; what gets cleared is handled there.
     */
    protected open fun openInstallationFeedback() {
        startActivity(
            PictorInstallationFeedbackActivity.newIntent(
                context = this,
                job = job,
                clearBackstackOnFinish = true
            )
        )
    }

    /**
     * Only the job is handed on; the address is not passed to the support screen.
     */
    protected open fun openAddressIncorrectCallSupport() {
        startActivity(
            VirtualCallboxAddressIncorrectCallSupportActivity.createIntent(
                context = this,
                job = job
            )
        )
    }
}
