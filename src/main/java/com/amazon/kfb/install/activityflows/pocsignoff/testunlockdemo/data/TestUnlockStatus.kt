/*
 * The four states a single item's test unlock can be in.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data

enum class TestUnlockStatus {
    IN_PROGRESS,
    SUCCESS,
    FAILED,
    UNTESTED
}
