/*
 * Creates a SnackbarState kept across recompositions, with the system accessibility manager when
 * one is available.
 */
@file:JvmName("SnackbarDefaultsKt")

package com.quarolor.android.safex.base.feedback.snackbar

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
public fun rememberSnackbarState(): SnackbarState {
  val context = LocalContext.current
  val accessibilityManager = context
    .getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
  // With no keys, remember keeps the first state even if the context changes. The as? cast passes
  // null when the service isn't an AccessibilityManager.
  return remember {
    SnackbarState(accessibilityManager)
  }
}
