/*
 * Navigation events the checklist view model sends: proceed screen or Utc.
 */
package com.amazon.kfb.install.activityflows.pictorplus.checklist

sealed class PictorPlusChecklistEvent {
    data object GoToProceedScreen : PictorPlusChecklistEvent()
    data object GoToUtc : PictorPlusChecklistEvent()
}
