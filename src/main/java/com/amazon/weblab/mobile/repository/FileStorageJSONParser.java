/*
 * Converts the file-storage state to and from one JSON object held in mRoot: an application
 * version, a session-info object and an array of treatment assignments. The no-argument
 * constructor starts an empty object, which the put methods fill in chained calls before toString
 * renders it. The String constructor parses saved text so the get methods can read each section
 * back. Each getter returns null when its top-level key is absent, while a present section with a
 * missing required field raises JSONException.
 */
package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileStorage JSON parser model.
 */
class FileStorageJSONParser {
    /**
     * The reader and the writer share these key constants, so anything written by the put methods
     * is found again by the getters.
     */
    private static final String JSON_APP_VERSION_ID = "app_version";
    private static final String JSON_SESSION_INFO = "session_info";
    private static final String JSON_SESSION_SESSION_ID = "session_id";
    private static final String JSON_SESSION_MARKETPLACE_ID = "marketplace_id";
    private static final String JSON_TREATMENT_ASSIGNMENTS = "treatment_assignments";
    private static final String JSON_TREATMENT_ASSIGNMENT_WEBLAB = "weblab";
    private static final String JSON_TREATMENT_ASSIGNMENT_TREATMENT = "treatment";
    private static final String JSON_TREATMENT_ASSIGNMENT_VERSION = "version";
    private static final String JSON_TREATMENT_ASSIGNMENT_DATE_MODIFIED = "date_modified";
    private static final String JSON_TREATMENT_ASSIGNMENT_SUGGESTED_EXPIRATION = "suggested_expiration";
    private static final String JSON_TREATMENT_ASSIGNMENT_CAN_TRIGGER = "can_trigger";
    private static final String JSON_TREATMENT_ASSIGNMENT_IS_LOCKED = "is_locked";
    private static final String JSON_TREATMENT_ASSIGNMENT_KEEP_IN_CACHE_DATE_IN_MILLIS = "keep_in_cache_date_in_millis";

    /**
     * This is the single document that every getter reads and every put method writes; putting a
     * key again replaces its earlier value.
     */
    private JSONObject mRoot;

    /**
     * Default constructor
     */
    FileStorageJSONParser() {
        mRoot = new JSONObject();
    }

    /**
     * Parse from JSON String
     */
    FileStorageJSONParser(final String data) throws JSONException {
        // Malformed text throws JSONException here, before any getter runs.
        mRoot = new JSONObject(data);
    }

    /**
     * Get the JSON's app version
     */
    String getApplicationVersion() throws JSONException {
        // Checking the key first makes a missing version come back as null rather than as an
        // exception.
        if (!mRoot.has(JSON_APP_VERSION_ID)) {
            return null;
        }
        return mRoot.getString(JSON_APP_VERSION_ID);
    }

    /**
     * Get the JSON's session info
     */
    SessionInfo getSessionInfo() throws JSONException {
        if (!mRoot.has(JSON_SESSION_INFO)) {
            return null;
        }
        JSONObject object = mRoot.getJSONObject(JSON_SESSION_INFO);
        // The two session fields are required, so an existing session_info object that lacks
        // either one throws JSONException.
        return new SessionInfo(object.getString(JSON_SESSION_SESSION_ID), object.getString(JSON_SESSION_MARKETPLACE_ID));
    }

    /**
     * Get the JSON's treatment assignments
     */
    Map<String, TreatmentAssignment> getTreatmentAssignments(final String client) throws JSONException {
        // A missing array gives null, while an empty array gives an empty map, so callers can tell
        // the two cases apart.
        if (!mRoot.has(JSON_TREATMENT_ASSIGNMENTS)) {
            return null;
        }
        Map<String, TreatmentAssignment> assignments = new HashMap<String, TreatmentAssignment>();
        JSONArray array = mRoot.getJSONArray(JSON_TREATMENT_ASSIGNMENTS);
        for (int i = 0; i < array.length(); ++i) {
            JSONObject object = array.getJSONObject(i);

            // handle legacy cache items: if the item doesn't have 'keep_in_cache_date_in_millis' use the current time
            long cacheInsertionTimeMillis = object.optLong(JSON_TREATMENT_ASSIGNMENT_KEEP_IN_CACHE_DATE_IN_MILLIS);
            if (cacheInsertionTimeMillis == 0) {
                cacheInsertionTimeMillis = System.currentTimeMillis();
            }

            TreatmentAssignment assignment = new TreatmentAssignment(
                    object.getString(JSON_TREATMENT_ASSIGNMENT_WEBLAB),
                    object.getString(JSON_TREATMENT_ASSIGNMENT_TREATMENT),
                    object.getString(JSON_TREATMENT_ASSIGNMENT_VERSION),
                    object.getLong(JSON_TREATMENT_ASSIGNMENT_DATE_MODIFIED),
                    object.getLong(JSON_TREATMENT_ASSIGNMENT_SUGGESTED_EXPIRATION),
                    object.getBoolean(JSON_TREATMENT_ASSIGNMENT_CAN_TRIGGER),
                    cacheInsertionTimeMillis);
            // The locked flag is not a constructor argument, so it is set afterwards and is still
            // required; a missing is_locked throws.
            assignment.setLocked(object.getBoolean(JSON_TREATMENT_ASSIGNMENT_IS_LOCKED));
            // Entries are keyed by weblab name, so if two entries share a name, the later one in
            // the array replaces the earlier one.
            assignments.put(assignment.getWeblabName(), assignment);
        }
        return assignments;
    }

    /**
     * Put the applicationVersion field
     */
    FileStorageJSONParser putApplicationVersion(String applicationVersion) throws JSONException {
        // Both null and "" are rejected, so getApplicationVersion never sees an empty value
        // written through this method.
        if (null == applicationVersion || applicationVersion.isEmpty()) {
            throw new IllegalArgumentException("appVersion cannot be null nor empty");
        }
        mRoot.put(JSON_APP_VERSION_ID, applicationVersion);
        return this;
    }

    /**
     * Put the sessionInfo field
     */
    FileStorageJSONParser putSessionInfo(SessionInfo sessionInfo) throws JSONException {
        if (null == sessionInfo) {
            throw new IllegalArgumentException("sessionInfo cannot be null");
        }
        JSONObject object = new JSONObject();
        object.put(JSON_SESSION_SESSION_ID, sessionInfo.getSessionId());
        object.put(JSON_SESSION_MARKETPLACE_ID, sessionInfo.getMarketplaceId());
        mRoot.put(JSON_SESSION_INFO, object);
        return this;
    }

    /**
     * Put the treatmentAssignments field
     */
    FileStorageJSONParser putTreatmentAssignments(Collection<TreatmentAssignment> treatmentAssignments) throws JSONException {
        // An empty collection writes an empty array, which reads back as an empty map rather than
        // null.
        if (null == treatmentAssignments) {
            throw new IllegalArgumentException("treatmentAssignments cannot be null");
        }
        JSONArray treatmentAssignmentArray = new JSONArray();
        for (TreatmentAssignment treatmentAssignment : treatmentAssignments) {
            JSONObject assignmentObj = new JSONObject();
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_CAN_TRIGGER, treatmentAssignment.canTrigger());
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_DATE_MODIFIED, treatmentAssignment.getDateModified());
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_SUGGESTED_EXPIRATION, treatmentAssignment.getSuggestedExpiration());
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_IS_LOCKED, treatmentAssignment.isLocked());
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_TREATMENT, treatmentAssignment.getTreatment());
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_VERSION, treatmentAssignment.getVersion());
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_WEBLAB, treatmentAssignment.getWeblabName());
            // Writing this value lets later reads keep it instead of falling back to the read
            // time, unless the value is 0.
            assignmentObj.put(JSON_TREATMENT_ASSIGNMENT_KEEP_IN_CACHE_DATE_IN_MILLIS, treatmentAssignment.getKeepInCacheDateInMillis());
            treatmentAssignmentArray.put(assignmentObj);
        }
        mRoot.put(JSON_TREATMENT_ASSIGNMENTS, treatmentAssignmentArray);
        return this;
    }

    @Override
    public String toString() {
        // Serializes whatever sections have been put so far; any section never put is simply
        // absent from the output.
        return mRoot.toString();
    }
}
