package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data

import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Section header row of the test-unlock list; the title is a string resource resolved at bind time.
 */
data class HeaderItem(@StringRes val titleResId: Int) : Serializable, TestUnlockListItem
