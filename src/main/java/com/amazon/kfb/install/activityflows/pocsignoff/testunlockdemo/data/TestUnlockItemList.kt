package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data

import java.io.Serializable

/**
 * The ports tested at the final test unlock, handed as one Serializable extra from screen to
 * screen of the POC sign-off.
 */
data class TestUnlockItemList(val items: List<TestUnlockItem>) : Serializable
