/*
 * Shows a help screen after a failed test unlock, with the support phone number as its badge and a
 * toolbar title taken from the "property_name" extra that createIntent sets. The close menu, back
 * navigation and primary button all end in onNavigateBack, which reports RESULT_OK and finishes.
 * The caller treats that result as the signal to close as well.
 */
package com.amazon.kfb.install.activityflows.sitesurvey.error

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.util.getSupportPhoneNumber
import java.util.Locale

class SiteSurveyTestUnlockCallSupportActivity : AbstractBasicInfoActivity() {

    override val logTag: String = SiteSurveyTestUnlockCallSupportActivity::class.java.simpleName

    override val iconRes: Int? = R.drawable.help_center
    override val headerTextRes: Int? = R.string.site_survey_check_list_testunlockcallsupport_descriptionarea_text
    override val subTextRes: Int? = R.string.site_survey_check_list_testunlockcallsupport_descriptionarea_subtext
    override val primaryButtonTextRes: Int? = R.string.site_survey_check_list_testunlockcallsupport_textbutton_text

    /**
     * On API 33 and later the typed lookup is used; older versions use the deprecated untyped call
     * with a safe cast, so a missing or non-String extra gives a null title instead of throwing.
     */
    override fun getToolbarTitle(): String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(PROPERTY_NAME, String::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(PROPERTY_NAME) as? String
        }

    override val isBackEnabled: Boolean = true

    override fun getMenuResId(): Int? = R.menu.menu_icon_close

    override val badgeTextRes: Int?
        get() = null

    /**
     * badgeTextRes is null, and this string is rebuilt from the current default Locale on every
     * read.
     */
    override val badgeText: String get() = Locale.getDefault().getSupportPhoneNumber()

    override fun onNavigateBack() {
        // SiteSurveyTestUnlockActivity closes itself only on RESULT_OK, so this code is what
        // returns the user past it to the previous screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPrimaryAction() {
        onNavigateBack()
    }

    companion object {
        private const val PROPERTY_NAME = "property_name"

        fun createIntent(
            context: Context,
            propertyName: String
        ) = Intent(context, SiteSurveyTestUnlockCallSupportActivity::class.java).apply {
            putExtra(PROPERTY_NAME, propertyName)
        }
    }
}
