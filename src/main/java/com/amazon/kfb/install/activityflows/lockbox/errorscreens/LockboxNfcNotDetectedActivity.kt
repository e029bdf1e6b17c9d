/*
 * Shows a fixed error screen for when the lockbox NFC is not detected, built from the resource
 * overrides that the base info activity reads. Callers launch it through createIntent, which
 * stores the toolbar title under the extra that titleRes reads back. Pressing the secondary button
 * closes the screen with RESULT_OK.
 */
package com.amazon.kfb.install.activityflows.lockbox.errorscreens

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity

/**
 * Error screen shown when lockbox NFC was not detected.
 */
class LockboxNfcNotDetectedActivity : AbstractBasicInfoActivity() {
    private val iconResId = R.drawable.alerts_filled
    private val iconTintResId = R.color.safe_negative_base
    private val headingResId = R.string.nfc_pre_check_failure_text
    private val descriptionResId = R.string.lockbox_nfc_not_detected_description
    private val errorTitleResId = R.string.unable_to_complete

    override val logTag: String = "LockboxNfcNotDetectedActivity"
    override val iconRes = iconResId
    override val iconTintRes = iconTintResId
    override val headerTextRes = headingResId
    override val subTextRes = descriptionResId
    val subtitleResId: Int? = null
    override val titleRes: Int?
        get() = getIntent().getIntExtra("extra_toolbar_title", -1)
    override val secondaryButtonTextRes = errorTitleResId

    override fun onSecondaryAction() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun createIntent(context: Context, @StringRes title: Int): Intent {
            val intent = Intent(context, LockboxNfcNotDetectedActivity::class.java)
            intent.putExtra("extra_toolbar_title", title)
            return intent
        }
    }
}
