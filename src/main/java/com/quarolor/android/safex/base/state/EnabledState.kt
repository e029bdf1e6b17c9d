package com.quarolor.android.safex.base.state

/**
 * This class represents different states of [enabled].
 */
public sealed class EnabledState {

  /**
   * Both checks compare against singleton objects, so any other subclass answers false.
   */
  internal fun enabled(): Boolean = this == Enabled

  internal fun pseudoDisabled(): Boolean = this == PseudoDisabled

  public override fun toString(): String = this::class.java.simpleName
}
