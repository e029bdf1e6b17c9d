/*
 * Reports to its caller, as an activity result, whether the user chose to go to settings for a
 * given SettingType. createIntent stores the type under "setting_type". The view model is built
 * from the launching extras and exposes a navigate event. When that event carries GoToSettings,
 * the activity returns result code 9888 with "allow_navigate_to_settings" set to true and
 * finishes. Back returns the same code with the flag set to false.
 */
package com.amazon.kfb.install.activityflows.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationEventType
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.SettingType
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.databinding.ActivityNavigateToSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NavigateToSettingsActivity : LeoAbstractXmlBaseActivity<ActivityNavigateToSettingsBinding>() {
    companion object {
        /**
         * Both outcomes use this code, so callers must tell acceptance from Back by the boolean
         * extra, not by the result code.
         */
        private const val RESULT_NAVIGATE_TO_SETTINGS = 9888

        fun createIntent(context: Context,settingType: SettingType): Intent{
            val intentArg = Intent(context, NavigateToSettingsActivity::class.java)
            intentArg.putExtra("setting_type",settingType)
            return intentArg
        }
    }
    override val layoutId: Int
        get() = R.layout.activity_navigate_to_settings
    override val logTag: String
        get() = "NavigateToSettingsActivity"
    /**
     * The launching extras, or an empty Bundle when there are none, go to Koin as the view model's
     * parameter. The view model reads "setting_type" from them, so this screen must be started
     * through createIntent.
     */
    override val viewModel: NavigateToSettingsViewModel by viewModel(
        parameters = {
            parametersOf(intent?.extras ?: Bundle())
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Back counts as a refusal: same result code, flag false.
     */
    override fun onBackPressed() {
        val intentArg = Intent().apply  {
                putExtra("allow_navigate_to_settings", false)
        }
        setResult(RESULT_NAVIGATE_TO_SETTINGS, intentArg)
        finish()
    }

    private fun init() {
        setupToolbar()
        observeViewModel()
    }

    private fun setupToolbar() {
        (binding as ActivityNavigateToSettingsBinding).apply {
            setUpToolbar(toolbar)
        }
    }

    private fun observeViewModel() {
       viewModel.navigateEvent.observe(this) {
                handleNavigationEvent(it)
        }
    }

    private fun handleNavigationEvent(event: Event<AccessPointLocationEventType>) {
        // Only a GoToSettings payload finishes the screen. Any other payload, or a null from
        // getEventIfNotHandled, returns with the activity still open.
        if (event.getEventIfNotHandled() !is AccessPointLocationEventType.GoToSettings) return
        val intentArg = Intent().apply  {
                putExtra("allow_navigate_to_settings", true)
        }
        setResult(RESULT_NAVIGATE_TO_SETTINGS, intentArg)
        finish()
    }
}
