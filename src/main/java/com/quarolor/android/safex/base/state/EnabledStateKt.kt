@file:JvmName("EnabledStateKt")

package com.quarolor.android.safex.base.state

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * A semantics property key marking a component as [PseudoDisabled].
 */
public val PseudoDisabledKey: SemanticsPropertyKey<Boolean> = SemanticsPropertyKey("PseudoDisabled")

/**
 * A property which indicates whether the given component is pseudo disabled.
 */
public var SemanticsPropertyReceiver.pseudoDisabled: Boolean by PseudoDisabledKey
