package com.amazon.weblab.mobile.service.ratelimiter;

import android.os.SystemClock;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.service.ServiceCallStatus;

import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Throttle request rate limit policy basically waits at minimum 60 mins and
 * up to 2 hours before allowing calls after the service has been throttled /
 * overloaded.
 */
class ThrottledRequestRatePolicy implements RequestRatePolicy
{

  /**
   * The cooldown is 60 + nextInt(60), i.e. 60 to 119 minutes, drawn once per instance.
   */
  private static final int COOLDOWN_JITTER_TIME_IN_MINUTES = 60;

  private static final int MIMIMUM_COOLDOWN_TIME_IN_MINUTES = 60;

  private final int mCoolDownPeriodInMinutes;

  ThrottledRequestRatePolicy()
  {
    this(getCoolDownPeriodInMinutes());
  }

  ThrottledRequestRatePolicy(int coolDownPeriod)
  {
    mCoolDownPeriodInMinutes = coolDownPeriod;
  }

  private static int getCoolDownPeriodInMinutes()
  {
    Random rand = new Random();

    return MIMIMUM_COOLDOWN_TIME_IN_MINUTES
        + rand.nextInt(COOLDOWN_JITTER_TIME_IN_MINUTES);
  }

  @Override
  public int historySizeRequired()
  {
    return 1;
  }

  @Override
  public boolean isPolicyApplicable(RequestHistory historyRequests)
  {
    boolean isApplicable = false;
    List<RequestEntry> historyEntries = historyRequests.getHistoryEntries();
    // With an empty history the policy never becomes current.
    if (historyEntries.size() < 1)
    {
      return isApplicable;
    }

    RequestEntry lastEntry = historyEntries.get(historyEntries.size() - 1);

    if (lastEntry.getServiceCallStatus() == ServiceCallStatus.THROTTLED)
    {
      isApplicable = true;
    }

    return isApplicable;
  }

  @Override
  public boolean allowRequest(SessionInfo sessionInfo,
      CustomerInfo customerInfo, Collection<String> weblabNames,
      RequestHistory historyEntries)
  {
    // Only a THROTTLED last call can block. Any other status lets the request through.
    boolean isOK = true;
    List<RequestEntry> getTreatmentAssignmentCalls = historyEntries
        .getHistoryEntries();

    // Reads the last entry without a size check. It relies on this policy being current only after
    // a recorded call.
    RequestEntry lastEntry = getTreatmentAssignmentCalls
        .get(getTreatmentAssignmentCalls.size() - 1);
    if (lastEntry.getServiceCallStatus() == ServiceCallStatus.THROTTLED)
    {
      // The service has been throttled, denying all calls for the cooldown
      // period.
      long timeLastCalled = lastEntry.getElapsedRealtime();

      // Using elapsedRealtime() instead of currentTimeInMillis() since system
      // clock can be changed and cause the current time to be lower in the
      // past. This is not used for data logging, only for calculating duration.
      long coolDownExpiryTime = timeLastCalled
          + TimeUnit.MINUTES.toMillis(mCoolDownPeriodInMinutes);

      // A strict comparison: a call throttled at 1,000,000 ms with a 90-minute cooldown is blocked
      // until elapsedRealtime exceeds 6,400,000 ms.
      isOK = coolDownExpiryTime < SystemClock.elapsedRealtime();
    }

    return isOK;
  }

}
