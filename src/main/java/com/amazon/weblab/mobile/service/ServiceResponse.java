/*
 * Validates an HTTP service response and turns it into a map of weblab assignments plus a
 * time-to-live. The main constructor rejects a null payload or null headers and requires the first
 * Content-Type value to start with application/json. It then reads the TTL from the first
 * Cache-Control value and parses the payload with the given uniqueId. The headers-only constructor
 * builds an empty assignment map and uses a 60-second TTL if the cache header is missing or
 * malformed.
 */
package com.amazon.weblab.mobile.service;

import com.amazon.weblab.mobile.settings.Interval;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class ServiceResponse
{

  private static final String CONTENT_TYPE_KEY = "Content-Type";
  private static final String CACHE_CONTROL_KEY = "Cache-Control";
  private static final String JSON_CONTENT_TYPE = "application/json";
  private static final String MAX_AGE_PREFIX = "max-age";

  private final Map<String, ServiceAssignment> mTreatments;
  private Interval mCacheControl;

  ServiceResponse(Map<String, List<String>> headers, String payload, String uniqueId)
      throws IOException
  {
    if (payload == null)
    {
      throw new IOException(
          "Service payload should only be null if using createEmptyResponse");
    }
    if (headers == null)
    {
      throw new IOException("Headers should not be null");
    }
    // Headers are looked up by the exact key, and only the first value of each list is checked.
    if ((headers.get(CONTENT_TYPE_KEY) == null)
        || (headers.get(CONTENT_TYPE_KEY).isEmpty())
        || (headers.get(CONTENT_TYPE_KEY).get(0) == null))
    {
      throw new IOException("Service doesn't return a content type.");
    }
    // A prefix match means "application/json; charset=utf-8" is accepted too.
    if (!headers.get(CONTENT_TYPE_KEY).get(0).startsWith(JSON_CONTENT_TYPE))
    {
      throw new IOException(String.format(
          "Service returns type %s, expecting %s", headers
              .get(CONTENT_TYPE_KEY).get(0), JSON_CONTENT_TYPE));
    }
    // The cache header is read before the payload is parsed, so a bad Cache-Control fails the
    // response without any parsing.
    mCacheControl = getCacheControlValue(headers);
    mTreatments = ServiceAssignmentJSONParser.parse(payload, uniqueId);
  }

  /**
   * Reads the cache control from the HTTP response headers, in the format of:
   * "max-age=<cache_control_value>", e.g. max-age=3600.
   * 
   * @param headers
   *          HTTP response headers
   */
  private Interval getCacheControlValue(Map<String, List<String>> headers)
      throws IOException
  {
    if ((headers.get(CACHE_CONTROL_KEY) == null)
        || (headers.get(CACHE_CONTROL_KEY).isEmpty())
        || (headers.get(CACHE_CONTROL_KEY).get(0) == null))
    {
      throw new IOException("Missing cache control key");
    }

    final String cacheControl = headers.get(CACHE_CONTROL_KEY).get(0);
    // "max-age=3600" splits into "max-age" and "3600", giving 3600 seconds. "no-cache" yields one
    // part and throws. "max-age=60, private" passes this check, but its value does not parse and
    // so becomes zero.
    final String[] cache = cacheControl.split("=");

    if ((cache.length != 2) || (!MAX_AGE_PREFIX.equals(cache[0].trim())))
    {
      throw new IOException(String.format(
          "Service returns cache control %s, expecting %s.", cacheControl,
          MAX_AGE_PREFIX + "=<cache_control_value>"));
    }

    // A value that is not a number falls back to a zero interval.
    final String cacheControlValue = cache[1].trim();
    try
    {
      return new Interval(Long.parseLong(cacheControlValue), TimeUnit.SECONDS);
    }
    catch (NumberFormatException nfe)
    {
      return new Interval(0, TimeUnit.SECONDS);
    }
  }

  Map<String, ServiceAssignment> getAssignments()
  {
    return mTreatments;
  }

  Interval getTtl()
  {
    return mCacheControl;
  }

  // Creates an empty response
  public ServiceResponse(Map<String, List<String>> headers)
  {
    Interval timeToLive;
    // Any IOException from a missing or malformed cache header is swallowed here, so this
    // constructor does not throw it.
    try
    {
      timeToLive = getCacheControlValue(headers);
    }
    catch (IOException e)
    {
      timeToLive = new Interval(60L, TimeUnit.SECONDS);
    }
    mCacheControl = timeToLive;
    mTreatments = new HashMap<String, ServiceAssignment>();
  }
}
