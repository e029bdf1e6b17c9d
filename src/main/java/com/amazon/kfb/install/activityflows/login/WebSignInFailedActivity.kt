/*
 * Shows the screen that follows a failed web sign-in. It offers a retry button, an optional button
 * to sign in with an existing account, and a help action in the toolbar. onCreate passes the
 * stateless composable in the companion a set of callbacks. Each button callback records a metrics
 * event through leoPinpointManager and then closes the activity. Only the fallback button sets a
 * result code, so the caller can tell it apart from retry.
 */
package com.amazon.kfb.install.activityflows.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.DefaultScaffoldAndToolbarStandalone
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.VerticalButtonModule
import com.quarolor.android.safex.base.topappbar.TopAppBar
import java.io.Serializable
import org.koin.android.ext.android.inject

class WebSignInFailedActivity : LeoAbstractComposeBaseActivity() {

    private val tag = "WebSignInFailedActivity"
    private var useOldFlow = false
    private val featureFlagRepository: FeatureFlagRepository by inject()

    /**
     * Sends an event with no extra fields; the activity then finishes, so the call must run before
     * finish() to use this activity's manager.
     */
    private fun recordSignInTryAgainClicked() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.SIGN_IN_TRY_AGAIN_CLICKED, null, null)
        )
    }

    private fun recordSignInFallbackClicked() {
        leoPinpointManager.recordEvent(
            BusinessMetricsEvent(Operation.SIGN_IN_FALLBACK_CLICKED, null, null)
        )
    }

    override val logTag: String
        get() = tag
    override val observesLoginState = false

    fun shouldUseOldFlow(): Boolean {
        return useOldFlow
    }

    /**
     * The feature flag is read once, when the content is set, so a flag change while the screen is
     * open does not add or remove the fallback button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The retry path finishes without calling setResult. The fallback path calls
            // setResult(3) before finish(), so the launching screen receives code 3.
            WebSignInFailedView(
                onTryAgain = {
                    recordSignInTryAgainClicked()
                    finish()
                },
                onUseOldFlow = {
                    recordSignInFallbackClicked()
                    setResult(3)
                    finish()
                },
                onHelpClicked = { SignInUtils.showSupportDialog(this) },
                getToolbarTitleComposable = { SignInUtils.getSignInToolbarTitleComposable(environmentManager) },
                showSignInWithExisting = featureFlagRepository.isPrismLoginExperienceEnabled()
            )
        }
    }

    /**
     * Only dialog id 324 triggers an action, which is calling support; primary clicks from any
     * other dialog are ignored.
     */
    override fun onPrimaryButtonClick(dialogId: Int, payload: Serializable?) {
        when (dialogId) {
            324 -> callSupport()
        }
    }

    companion object {

        /**
         * Builds an explicit intent with no extras, because the screen needs no input data.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, WebSignInFailedActivity::class.java)
        }

        @Composable
        fun WebSignInFailedView(
            onTryAgain: () -> Unit,
            onUseOldFlow: () -> Unit,
            onHelpClicked: () -> Unit,
            getToolbarTitleComposable: @Composable () -> String,
            showSignInWithExisting: Boolean,
        ) {
            // Passing null for navigateUp and an empty content block leaves the screen with only
            // the toolbar and the button module.
            DefaultScaffoldAndToolbarStandalone(
                getToolbarTitleComposable = getToolbarTitleComposable,
                showMenu = {},
                navigateUp = null,
                buttonModule = {
                    VerticalButtonModule {
                        with(ButtonModule) {
                            ButtonBackgroundPrimary(testTag = "TryAgainButton", onClick = onTryAgain, text = stringResource(R.string.try_again))
                            // The retry button is always shown. The existing-account button
                            // appears only when showSignInWithExisting is true.
                            if (showSignInWithExisting) {
                                ButtonForegroundPrimary(testTag = "SignInWithExistingButton", onClick = onUseOldFlow, text = stringResource(R.string.sign_in_with_existing))
                            }
                        }
                    }
                },
                toolbarActions = {
                    TopAppBar.TextButton(
                        testTag = "helpButton",
                        onClick = onHelpClicked,
                        text = stringResource(R.string.help)
                    )
                },
                content = {}
            )
        }

    }
}
