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
 * An exponential backoff service call policy which waits a certain amount of
 * time before the next call to the service is allowed. The time is reset if
 * the service consequently sent back success when it has been called.
 */
class ExponentialBackoffRequestRatePolicy implements RequestRatePolicy
{

  /**
   * nextInt excludes its bound, so the jitter is 0 to 59 seconds.
   */
  private static final int MAX_JITTER_TIME_IN_SECONDS = 60;

  private static final int MAX_WAIT_TIME_IN_SECONDS = 60 * 60;

  private static final int MIN_WAIT_TIME_IN_SECONDS = 2;

  private int mJitterTimeSeconds;

  private int mWaitPeriodSeconds;

  ExponentialBackoffRequestRatePolicy()
  {
    // Each instance draws its jitter once; it stays fixed for the policy's lifetime.
    this(getJitterTimeInSeconds());
  }

  private static int getJitterTimeInSeconds()
  {
    Random rand = new Random();

    return rand.nextInt(MAX_JITTER_TIME_IN_SECONDS);
  }

  ExponentialBackoffRequestRatePolicy(int jitterTimeInSeconds)
  {
    mJitterTimeSeconds = jitterTimeInSeconds;
    mWaitPeriodSeconds = MIN_WAIT_TIME_IN_SECONDS;
  }

  @Override
  public int historySizeRequired()
  {
    return 1;
  }

  @Override
  public boolean allowRequest(SessionInfo sessionInfo,
      CustomerInfo customerInfo, Collection<String> weblabNames,
      RequestHistory entries)
  {
    return isPostWaitPeriod(entries);
  }

  /**
   * Rejects while the last call was an internal server error and no more than wait + jitter
   * seconds have passed. Each allowed request doubles the wait, capped at an hour. With jitter 10,
   * the first retry needs more than 12 s, the next more than 14 s.
   */
  private boolean isPostWaitPeriod(RequestHistory entries)
  {
    List<RequestEntry> historyEntries = entries.getHistoryEntries();
    // Reads the last entry without a size check. It relies on the policy becoming current only
    // after a call has been recorded.
    RequestEntry lastCall = historyEntries.get(historyEntries.size() - 1);
    long timeLastCalled = lastCall.getElapsedRealtime();

    // Need to calculate time in case of the system clock being changed and
    // causing the current time to be in the past.
    long elapsedTime = SystemClock.elapsedRealtime() - timeLastCalled;

    if ((lastCall.getServiceCallStatus() == ServiceCallStatus.INTERNAL_SERVER_ERROR)
        && (elapsedTime <= TimeUnit.SECONDS.toMillis(mWaitPeriodSeconds
                                                     + mJitterTimeSeconds)))
    {
      return false;
    }
    else
    {
      mWaitPeriodSeconds = Math.min(mWaitPeriodSeconds * 2, MAX_WAIT_TIME_IN_SECONDS);
      return true;
    }
  }

  @Override
  public boolean isPolicyApplicable(RequestHistory entries)
  {
    boolean isPolicyApplicable = false;
    List<RequestEntry> historyEntries = entries.getHistoryEntries();

    if (historyEntries == null || historyEntries.size() < 1)
    {
      return isPolicyApplicable;
    }

    RequestEntry lastCall = historyEntries.get(historyEntries.size() - 1);
    if (lastCall.getServiceCallStatus() == ServiceCallStatus.INTERNAL_SERVER_ERROR)
    {
      isPolicyApplicable = true;
    }

    // Any last status other than an internal server error resets the wait to 2 seconds, so the
    // next error streak starts its backoff from the beginning.
    if (!isPolicyApplicable)
    {
      mWaitPeriodSeconds = MIN_WAIT_TIME_IN_SECONDS;
    }

    return isPolicyApplicable;
  }

}
