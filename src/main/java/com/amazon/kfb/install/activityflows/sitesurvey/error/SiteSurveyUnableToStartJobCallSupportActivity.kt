/*
 * Shows a blocking error screen, with a tinted warning icon, when a site survey job cannot be
 * started. It has no toolbar title text, back navigation disabled and a close menu. Its primary
 * button uses the base class's navigate-back handling, because onNavigateBack is not overridden
 * here.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.error

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

class SiteSurveyUnableToStartJobCallSupportActivity : AbstractBasicInfoActivity() {

    override val logTag: String = SiteSurveyUnableToStartJobCallSupportActivity::class.java.simpleName

    override val iconTintRes: Int? = R.color.safe_negative_base
    override val iconRes: Int? = R.drawable.warning
    override val headerTextRes: Int? = R.string.site_survey_check_list_unabletostartjob_descriptionarea_text
    override val subTextRes: Int? = R.string.site_survey_check_list_unabletostartjob_descriptionarea_subtext
    override val primaryButtonTextRes: Int? = R.string.site_survey_check_list_unabletostartjob_textbutton_text

    override fun getToolbarTitle(): String? = ""

    override val isBackEnabled: Boolean = false

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override val badgeTextRes: Int?
        get() = null

    /**
     * Whatever result the caller receives comes from the base class's onNavigateBack, since this
     * class sets none itself.
     */
    override fun onPrimaryAction() {
        onNavigateBack()
    }

    companion object {
        /**
         * The screen reads no extras, so the intent carries no payload.
         */
        fun createIntent(
            context: Context
        ) = Intent(context, SiteSurveyUnableToStartJobCallSupportActivity::class.java)
    }
}
