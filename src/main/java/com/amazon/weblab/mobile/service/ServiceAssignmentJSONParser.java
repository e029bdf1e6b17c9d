/*
 * Turns a service payload into a map of ServiceAssignment keyed by weblab name. Any JSON error is
 * wrapped in an IOException that names the client.
 */
package com.amazon.weblab.mobile.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the service's {"Assignments":[{"Weblab","Treatment","AllocationVersion","CanTrigger"}]}.
 */
final class ServiceAssignmentJSONParser {
    private ServiceAssignmentJSONParser() {
    }

    static Map<String, ServiceAssignment> parse(String payload, String uniqueId) throws IOException {
        try {
            Map<String, ServiceAssignment> assignments = new HashMap<>();
            // A missing Assignments array gives an empty map rather than an error, but a payload
            // that isn't a JSON object throws.
            JSONArray array = new JSONObject(payload).optJSONArray("Assignments");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ServiceAssignment assignment = new ServiceAssignment(object.getString("Weblab"),
                        object.getString("Treatment"), object.getString("AllocationVersion"),
                        object.optBoolean("CanTrigger", true));
                // If a weblab name repeats, the last entry wins.
                assignments.put(assignment.mWeblab, assignment);
            }
            return assignments;
        } catch (JSONException e) {
            throw new IOException("Client " + uniqueId + ": service payload is not valid: " + e.getMessage(), e);
        }
    }
}
