package com.amazon.kfb.install.activityflows.sitesurvey.error

import android.content.Context
import android.content.Intent
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

class SiteSurveyUnableToStartJobCallSupportActivity : AbstractBasicInfoActivity() {

    override val tag: String = SiteSurveyUnableToStartJobCallSupportActivity::class.java.simpleName

    override val iconTint: Int? = R.color.safe_negative_base
    override val icon: Int? = R.drawable.warning
    override val headerText: Int? = R.string.site_survey_check_list_unabletostartjob_descriptionarea_text
    override val subText: Int? = R.string.site_survey_check_list_unabletostartjob_descriptionarea_subtext
    override val primaryButtonText: Int? = R.string.site_survey_check_list_unabletostartjob_textbutton_text
    override val subTitle: Int? = null

    /**
     * Empty title rather than null.
     */
    override val title = ""

    /**
     * Back is disabled, unlike the test-unlock support screen.
     */
    override val backEnabled: Boolean = false

    override val menuIconResId: Int? = R.menu.menu_icon_close

    override val badgeTextRes: Int?
        get() = null

    /**
     * Sets no activity result, so a caller waiting for RESULT_OK gets the default result.
     */
    override fun onPrimaryAction() {
        navigateBack()
    }

    companion object {
        fun createIntent(
            context: Context
        ) = Intent(context, SiteSurveyUnableToStartJobCallSupportActivity::class.java)
    }
}
