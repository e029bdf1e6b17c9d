/*
 * Marker type with no members that list entries such as TestUnlockItem implement.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data

interface TestUnlockListItem
