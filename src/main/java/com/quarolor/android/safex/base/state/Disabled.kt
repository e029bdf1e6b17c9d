package com.quarolor.android.safex.base.state

/**
 * The EnabledState of a component that shows as disabled and takes no input: enabled() and
 * pseudoDisabled() both return false.
 */
public object Disabled : EnabledState()
