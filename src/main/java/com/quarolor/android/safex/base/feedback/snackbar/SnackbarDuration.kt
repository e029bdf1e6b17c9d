/*
 * Chooses how long a snackbar stays visible: indefinitely, the default time, or a duration the
 * caller supplies.
 */
package com.quarolor.android.safex.base.feedback.snackbar

public sealed interface SnackbarDuration {
  public data object Indefinite : SnackbarDuration

  public data object Default : SnackbarDuration

  public data class Custom(val duration: Long) : SnackbarDuration
}
