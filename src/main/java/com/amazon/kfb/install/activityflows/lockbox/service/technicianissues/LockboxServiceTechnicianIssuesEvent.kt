package com.amazon.kfb.install.activityflows.lockbox.service.technicianissues

/**
 * Events of the lockbox service technician issues flow.
 */
sealed interface LockboxServiceTechnicianIssuesEvent {
    
    /**
     * Event to navigate to the technical feedback screen.
     */
    data object NavigateToTechnicalFeedback : LockboxServiceTechnicianIssuesEvent
    
    /**
     * Event for custom text input.
     * 
     * @param currentText The current text, if any
     */
    data class InputCustomText(
        val currentText: String?
    ) : LockboxServiceTechnicianIssuesEvent
}
