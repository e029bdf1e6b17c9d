/*
 * Singleton that EnabledState.pseudoDisabled() compares against by equality.
 */
package com.quarolor.android.safex.base.state

public object PseudoDisabled : EnabledState()
