package com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import org.koin.android.ext.android.inject

/**
 * NFC activity that hands every intent it receives to NfcContactDetectionService and finishes.
 *
 * It is enabled and disabled through NfcContactDetectionService.
 */
class SecureAccessLockboxNfcActivity : AppCompatActivity() {

    private val service: NfcContactDetectionService by inject()

    private fun handleIntent(intent: Intent) {
        service.dispatchIntent(intent)
        // Finishing right after dispatch means this activity never stays on screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = this.intent
        handleIntent(intent)
    }

    /**
     * Intents arriving while this instance is still alive come here, not through onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
