/*
 * Requests treatment assignments for a set of weblab names. It adds the "assignments/v2" path on
 * top of the shared query parameters, sends {"Weblabs":[...]} as the JSON body, and adds a JSON
 * content-type to the shared accept header.
 */
package com.amazon.weblab.mobile.service;

import android.net.Uri;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Asks the service for the treatments of the given weblabs: {"Weblabs":[names]}.
 */
class TreatmentAssignmentsServiceRequest extends ServiceRequest {
    private static final String ASSIGNMENTS_PATH = "assignments/v2";

    private final Collection<String> mWeblabNames;

    TreatmentAssignmentsServiceRequest(IMobileWeblabClientAttributes client, SessionInfo session, CustomerInfo customer,
                                       Collection<String> weblabNames) {
        super(client, session, customer);
        // The collection is stored by reference, so its contents at the time send is called are
        // what the payload contains.
        mWeblabNames = weblabNames;
    }

    @Override
    void appendParamToUrl(Uri.Builder uriBuilder) {
        super.appendParamToUrl(uriBuilder);
        // Uri.Builder keeps the path and the query separate, so appending the path after the query
        // parameters still yields base/assignments/v2?ClientId=...
        uriBuilder.appendEncodedPath(ASSIGNMENTS_PATH);
    }

    @Override
    String constructPayload() throws MobileWeblabException {
        try {
            // Each name becomes an array element; names a and b give {"Weblabs":["a","b"]}, and an
            // empty collection gives {"Weblabs":[]}.
            return new JSONObject().put("Weblabs", new JSONArray(mWeblabNames)).toString();
        } catch (JSONException e) {
            // Wrapping the JSONException means callers of send only have to handle
            // MobileWeblabException and IOException.
            throw new MobileWeblabException("Cannot generate JSON object.", e);
        }
    }

    @Override
    Map<String, String> getHttpHeaders() {
        Map<String, String> httpHeaders = super.getHttpHeaders();
        httpHeaders.put("content-type", "application/json");
        return httpHeaders;
    }
}
