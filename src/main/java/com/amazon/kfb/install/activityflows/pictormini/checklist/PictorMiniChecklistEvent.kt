package com.amazon.kfb.install.activityflows.pictormini.checklist

/**
 * GoToStepScreen is a data class, so two events for the same item compare equal; the other two
 * events are singletons.
 */
sealed class PictorMiniChecklistEvent {
    /**
     * Notifies the checklist fragment to navigate to the correct step fragment.
     *
     * @param item The item which was tapped, and for which the correct fragment can be pulled.
     */
    data class GoToStepScreen(val item: PictorMiniChecklistItem) : PictorMiniChecklistEvent()

    /**
     * Notifies the checklist fragment to navigate to the proceed screen
     */
    data object GoToProceedScreen : PictorMiniChecklistEvent()

    /**
     * Notifies the checklist fragment to navigate to the unable to complete screen
     */
    data object GoToUnableToCompleteScreen : PictorMiniChecklistEvent()
}
