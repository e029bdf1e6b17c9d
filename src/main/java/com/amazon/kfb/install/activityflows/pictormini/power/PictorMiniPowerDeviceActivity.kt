/*
 * Shows a power-the-device step with two buttons and a description area whose action link goes to
 * the view model. Clicks only call view model methods. Outcomes come back as events on
 * viewModel.events, which onCreate observes before setting content, and handleEvent turns them
 * into navigation. A completed power step returns RESULT_OK and closes the screen. Call support is
 * started for a result, and an OK result from it also closes this screen. The wiring web view is
 * opened without waiting for a result.
 */
package com.amazon.kfb.install.activityflows.pictormini.power

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractComposeBaseActivity
import com.amazon.kfb.install.activityflows.callsupport.GenericCallSupportActivity
import com.amazon.kfb.install.activityflows.webview.GenericWebViewActivity
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.button.module.ButtonModule
import com.quarolor.android.safex.base.button.module.StickyButtonModule
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictorMiniPowerDeviceActivity: LeoAbstractComposeBaseActivity() {

	override val logTag = "PictorMiniPowerDeviceActivity"

	// The view model receives the launching intent's extras (or an empty bundle) as parameters
	override val viewModel: PictorMiniPowerDeviceViewModel by viewModel {
		parametersOf(intent?.extras ?: Bundle())
	}

	/**
	 * Registered in a property initializer so it exists before the activity reaches STARTED;
	 * AndroidX throws if registerForActivityResult is called later, for example from a click
	 * handler.
	 */
	private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) {
		onActivityResult(it)
	}

	private fun onPrimaryButtonClick() {
		viewModel.powerOn()
	}

	private fun onSecondaryButtonClick() {
		viewModel.powerOff()
	}

	private fun onDescriptionAreaClick() {
		viewModel.goToViewWiring()
	}

	private fun handleEvent(event: PictorMiniPowerDeviceEvent) {
		when (event) {
			is PictorMiniPowerDeviceEvent.PowerCompleted -> {
				// Tells whichever screen started this one for a result that the power step
				// succeeded, then leaves it.
				setResult(Activity.RESULT_OK)
				finish()
			}
			is PictorMiniPowerDeviceEvent.GoToCallSupport -> {
				// Started for a result so that onActivityResult can also close this screen when
				// support ends with RESULT_OK.
				resultLauncher.launch(GenericCallSupportActivity.createIntent(this, viewModel.job))
			}
			is PictorMiniPowerDeviceEvent.GoToViewWiring -> {
				val url = getString(R.string.wiring_diagrams_url)
				// Plain startActivity, so returning from the web view leaves this screen open and
				// unchanged.
				startActivity(GenericWebViewActivity.createIntent(this, url, true))
			}
		}
	}

	private fun onEventReceived(event: Event<PictorMiniPowerDeviceEvent>) {
		// Only a non-null result from getEventIfNotHandled reaches handleEvent; a null result is
		// dropped.
		event.getEventIfNotHandled()?.let { handleEvent(it) }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Observation follows this activity's lifecycle and is set up before content is composed,
		// so clicks from the UI already have a listener.
		viewModel.events.observe(this, ::onEventReceived)
		setContent {
			PictorMiniPowerDeviceView()
		}
	}

	@Composable
	fun PictorMiniPowerDeviceView() {
		DefaultScaffoldAndToolbar(
			buttonModule = {
				StickyButtonModule {
					ButtonModule.ButtonBackgroundPrimary(
						"DevicePoweredButton",
						onClick = {
							onPrimaryButtonClick()
						},
						text = stringResource(R.string.pm_power_primary_button_text)
					)
					ButtonModule.ButtonForegroundPrimary(
						"UnableToPowerDeviceButton",
						onClick = {
							onSecondaryButtonClick()
						},
						text = stringResource(R.string.pm_power_secondary_button_text)
					)
				}
			},
			content = {
				Column(
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					DescriptionArea(
						testTag = "descriptionArea",
						title = {
							Text(text = stringResource(R.string.pm_power_title))
						},
						subText = {
							Text(text = stringResource(R.string.pm_power_description))
						},
						actionText = stringResource(R.string.pm_power_area_button),
						image = {
							Image(
								painter = painterResource(R.drawable.pm_power_device),
								contentDescription = null
							)
						},
						onActionTextClick = {
							onDescriptionAreaClick()
						}
					)
				}
			}
		)
	}

	@Composable
	override fun getPreviewToolbarTitleComposable(): String {
		return "[Job Type]"
	}

	@Composable
	override fun getToolbarTitleComposable(): String {
		// Reads the type from the job handed to the view model through the intent extras; the
		// preview override above uses a fixed placeholder instead.
		return viewModel.job.type.getToolbarTitle(this)
	}

	private fun onActivityResult(result: ActivityResult) {
		// Any other code, such as RESULT_CANCELED after backing out of support, keeps this screen
		// open.
		if (result.resultCode == Activity.RESULT_OK) {
			finish()
		}
	}

	companion object {
		fun createIntent(context: Context, job: Job): Intent {
			return Intent(context, PictorMiniPowerDeviceActivity::class.java).apply {
				// Stored under the key "job" inside the extras that the view model receives as its
				// parameter bundle.
				putExtra("job", job)
			}
		}
	}
}
