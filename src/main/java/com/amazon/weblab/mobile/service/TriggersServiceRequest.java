/*
 * Builds the service request that reports triggered weblab treatments. After the base request is
 * set up, it appends "triggers/v2" to the URL, sends a JSON body with one object per trigger, and
 * adds a JSON content-type to the base headers.
 */
package com.amazon.weblab.mobile.service;

import android.net.Uri;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TriggersServiceRequest extends ServiceRequest
{
  private Collection<TreatmentAssignment> mTriggers;

  private static final String CONTENT_TYPE_KEY = "content-type";
  private static final String JSON_CONTENT_TYPE = "application/json";
  private static final String TRIGGER_PATH = "triggers/v2";
  private static final String TRIGGERS = "Triggers";
  private static final String WEBLAB = "Weblab";
  private static final String TREATMENT = "Treatment";
  private static final String ALLOCATION_VERSION = "AllocationVersion";

  TriggersServiceRequest(IMobileWeblabClientAttributes client,
      SessionInfo session, CustomerInfo customer,
      Collection<TreatmentAssignment> triggers)
  {
    // The base constructor runs before the triggers are checked, so a null or empty collection is
    // rejected only after it.
    super(client, session, customer);

    if (triggers == null)
    {
      throw new IllegalArgumentException("triggers can't null.");
    }

    if (triggers.isEmpty())
    {
      throw new IllegalArgumentException("triggers can't be empty.");
    }
    // The collection is kept by reference, so changes made to it before the payload is built
    // appear in the body.
    mTriggers = triggers;
  }

  @Override
  void appendParamToUrl(Uri.Builder uriBuilder)
  {
    super.appendParamToUrl(uriBuilder);
    // The path is added already encoded and is not escaped again.
    uriBuilder.appendEncodedPath(TRIGGER_PATH);

  }

  @Override
  String constructPayload() throws MobileWeblabException
  {

    try
    {
      JSONArray triggers = new JSONArray();
      // Two triggers give {"Triggers":[{"Weblab":…,"Treatment":…,"AllocationVersion":…},{…}]}, in
      // the collection's iteration order.
      for (TreatmentAssignment trigger : mTriggers)
      {
        JSONObject allocation = new JSONObject();
        allocation.put(WEBLAB, trigger.getWeblabName());
        allocation.put(TREATMENT, trigger.getTreatment());
        allocation.put(ALLOCATION_VERSION, trigger.getVersion());
        triggers.put(allocation);
      }
      JSONObject triggersParams = new JSONObject();
      triggersParams.put(TRIGGERS, triggers);

      return triggersParams.toString();
    }
    catch (JSONException e)
    {
      // A JSON failure is rethrown as the library's checked exception, with the cause kept.
      throw new MobileWeblabException("Cannot generate JSON object.", e);
    }

  }

  @Override
  Map<String, String> getHttpHeaders()
  {
    Map<String, String> httpHeaders = super.getHttpHeaders();
    // This adds to the map that the base class returns, so any header the base class set under the
    // same key is replaced.
    httpHeaders.put(CONTENT_TYPE_KEY, JSON_CONTENT_TYPE);
    return httpHeaders;
  }

}
