package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Map;
import java.util.Set;

/**
 * Repository interface.
 */
public interface IRepository {
    /**
     * Update the keep in cache date in the repository
     */
    public void updateKeepInCacheDateInMillis(String weblabName);
    /**
     * Indicates if the repository contains information about an Weblab experiment.
     * @param weblabName The name of the Weblab.
     * @return True if the Weblab exist in the repository and it's relevant. False otherwise.
     */
    public boolean containsValidatedWeblab(String weblabName);

    /**
     * Returns the Weblab treatment assignment information from specifics Weblab experiment.
     * @param weblabName Name of the Weblab experiment.
     * @return TreatmentAssignment object.
     */
    public TreatmentAssignment getTreatmentAssignment(String weblabName);

    /**
     * Set treatment assignments. This will replace all the current assignments.
     */
    public void pushAll(Map<String, TreatmentAssignment> treatmentAssignments, CustomerInfo customerInfo);

    /**
     * Get the application version.
     * @return The application version.
     */
    public String getApplicationVersion();

    /**
     * Set the application version.
     */
    public void setApplicationVersion(String applicationVersion);

    /**
     * Get SessionInfo.
     */
    public SessionInfo getSessionInfo();

    /**
     * Set SessionInfo
     */
    public void setSessionInfo(SessionInfo sessionInfo);

    /**
     * Get all the Weblab names in the repository.
     */
    public Set<String> getWeblabNames();

    /**
     * Remove a treatment assignment from the repository.
     */
    public void removeWeblab(String weblabName);

    /**
     * Clear the repository.
     */
    public void clear();

    /**
     * Save data in the backup storage.
     */
    public void save();

    /**
     * Restore the repository from the backup storage.
     * @throws MobileWeblabException If the information could not be restored.
     */
    public void restore() throws MobileWeblabException;

    /**
     * Indicates if it has a backup available.
     * @return True if there's a backup. False otherwise.
     */
    public boolean hasBackup();

    /**
     * Get the fail-safe repository.
     * @return Fail-safe repository.
     */
    public IRepository getFailsafeRepository();
}
