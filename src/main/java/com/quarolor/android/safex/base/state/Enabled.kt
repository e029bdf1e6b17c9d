/*
 * Singleton that EnabledState.enabled() compares against to return true.
 */
package com.quarolor.android.safex.base.state

public object Enabled : EnabledState()
