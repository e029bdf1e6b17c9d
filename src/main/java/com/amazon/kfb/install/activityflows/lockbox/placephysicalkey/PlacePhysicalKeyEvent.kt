/*
 * Holds the single event the view model sends to its activity.
 */
package com.amazon.kfb.install.activityflows.lockbox.placephysicalkey

sealed class PlacePhysicalKeyEvent {
    data object SubmitAndProceed : PlacePhysicalKeyEvent()
}
