package com.amazon.weblab.mobile.service.ratelimiter;

import android.os.SystemClock;
import android.util.Log;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.service.IServiceProxy;
import com.amazon.weblab.mobile.service.InternalServerErrorException;
import com.amazon.weblab.mobile.service.MobileWeblabGetTreatmentAssignmentResponse;
import com.amazon.weblab.mobile.service.ServiceCallStatus;
import com.amazon.weblab.mobile.service.ThrottledServiceCallException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

/**
 * A request rate limiter that throttles / limits how often the service is
 * called based on an ordered list of request rate policies. After each call
 * the first applicable policy becomes the current one, and the current policy
 * has the opportunity to reject the next request. If it does not reject the
 * request, the request will be allowed and sent to the service.
 */
public final class RequestsRateLimiter implements
    IServiceProxy
{
  private final IServiceProxy mServiceProxy;
  /**
   * Wraps one service call so the limiter can record its outcome whether it returns or throws.
   */
  protected interface Operation<T>
  {
    T enact() throws InternalServerErrorException,
        ThrottledServiceCallException;
  }
  
  /**
   * Always applicable and placed last in the list, so the policy scan always finds a match. It
   * needs no history.
   */
  private static class AllowAllRequestRatePolicy implements RequestRatePolicy
  {

    @Override
    public int historySizeRequired()
    {
      return 0;
    }

    @Override
    public boolean allowRequest(SessionInfo sessionInfo,
        CustomerInfo customerInfo, Collection<String> weblabNames,
        RequestHistory entries)
    {
      return true;
    }

    @Override
    public boolean isPolicyApplicable(RequestHistory entries)
    {
      return true;
    }
  }

  /**
   * Holds the policy list, the current policy and the call history for one kind of call.
   * Assignment and trigger calls each get their own history.
   */
  protected static class RecordLimiter<T>
  {

    private final List<RequestRatePolicy> mRequestRatePolicies = new ArrayList<RequestRatePolicy>();

    private RequestRatePolicy mCurrentPolicy;

    private RequestHistory mGetTreatmentAssignmentHistoryEntries;

    private String mClientIdentifier;

    /**
     * Create a RecordLimiter
     * 
     * @param requestRatePolicies
     *          represents the ordered list of policy entries which will each
     *          have an opportunity to reject a service call. This should be
     *          ordered by priority, the first one having the highest priority.
     * @param clientIdentifier
     *          the identifier of client name e.g android-browser/widgets etc..
     */
    RecordLimiter(List<RequestRatePolicy> requestRatePolicies, String clientIdentifier)
    {
      initializePolicies(requestRatePolicies);
      initializeHistoryEntries();
      mClientIdentifier = clientIdentifier;
    }

    private void initializeHistoryEntries()
    {
      // History size is the largest any policy needs. If the caller passes no policies, only
      // allow-all remains and the size is zero.
      int requiredHistoryEntries = 0;
      for (RequestRatePolicy requestRatePolicy : mRequestRatePolicies)
      {
        requiredHistoryEntries = Math.max(requiredHistoryEntries,
            requestRatePolicy.historySizeRequired());
      }

      mGetTreatmentAssignmentHistoryEntries = new RequestHistory(
          requiredHistoryEntries);
    }

    private void initializePolicies(List<RequestRatePolicy> requestRatePolicies)
    {

      mRequestRatePolicies.addAll(requestRatePolicies);
      // Always add an allow all policy at the end in case no policy is
      // activated which shouldn't happen unless the client specifies no
      // policies through the constructor
      RequestRatePolicy allowAllRequest = new AllowAllRequestRatePolicy();
      mRequestRatePolicies.add(allowAllRequest);

      // Starting on allow-all means the first request is never rejected. The other policies read
      // the last history entry, which does not exist yet.
      mCurrentPolicy = allowAllRequest;
    }
    
    /**
     * Lets the checked MobileWeblabException escape undeclared. Callers receive it even though
     * their signatures list only the service exceptions.
     */
    @SneakyThrows
    private synchronized void evaluateIfRequestIsAllowed(SessionInfo sessionInfo,
        CustomerInfo customerInfo, Collection<String> weblabNames)
    {
      if (mCurrentPolicy != null)
      {
        if (!mCurrentPolicy
            .allowRequest(sessionInfo, customerInfo, weblabNames,
                mGetTreatmentAssignmentHistoryEntries))
        {
          Log.d("MWAC",mCurrentPolicy.getClass().getSimpleName()
              + " rejected the request");
          throw new MobileWeblabException(mCurrentPolicy.getClass()
              .getSimpleName() + " rejected the request");
        }
        else
        {
          if (mCurrentPolicy.getClass() != AllowAllRequestRatePolicy.class)
          {
            Log.d("MWAC",mCurrentPolicy.getClass().getSimpleName()
                + " allowed the request");
          }
        }
      }
    }
    
    private T requestAndUpdatePolicies(Operation<T> operation,
        SessionInfo sessionInfo, CustomerInfo customerInfo,
        Collection<String> weblabNames) throws InternalServerErrorException,
        ThrottledServiceCallException
    {
      T results = null;
      // Starts as ERROR so that any other exception, including unchecked ones, is still recorded
      // as ERROR before it propagates.
      ServiceCallStatus status = ServiceCallStatus.ERROR;
      try
      {
        results = operation.enact();
        status = ServiceCallStatus.SUCCESSFUL;
      }
      catch (ThrottledServiceCallException ex)
      {
        status = ServiceCallStatus.THROTTLED;
        throw ex;
      }
      catch (InternalServerErrorException ex)
      {
        status = ServiceCallStatus.INTERNAL_SERVER_ERROR;
        throw ex;
      }
      finally
      {
        // Runs on every outcome, so the history gains an entry and the current policy is re-chosen
        // after each call.
        updateRateLimitPolicy(sessionInfo, customerInfo, weblabNames, status);
      }

      return results;
    }

    /**
     * Shared by all calls of this limiter, so this method has to be
     * synchronized.
     * 
     * @param sessionInfo
     * @param customerInfo
     * @param weblabNames
     * @param status
     */
    private synchronized void updateRateLimitPolicy(
        SessionInfo sessionInfo, CustomerInfo customerInfo,
        Collection<String> weblabNames, ServiceCallStatus status)
    {
      // Saving whatever the result is as a history entry to evaluate
      // policies.
      mGetTreatmentAssignmentHistoryEntries.addEntry(new RequestEntry(
          sessionInfo, customerInfo, weblabNames, status, SystemClock
              .elapsedRealtime()));

      // We will do this since the request can change in the order of priority
      // and we need to get back to the first applicable one.
      for (final RequestRatePolicy policy : mRequestRatePolicies)
      {
        // The first applicable policy in list order wins. The allow-all policy at the end
        // guarantees a match.
        if (policy.isPolicyApplicable(mGetTreatmentAssignmentHistoryEntries))
        {
          mCurrentPolicy = policy;
          break;
        }
      }
    }

    /**
     * Only the check and the history update hold the lock, and the service call runs outside it.
     * Concurrent callers can therefore all pass the check before any of them records a result.
     */
    T checkAndSendRequest(Operation<T> operation, SessionInfo sessionInfo,
        CustomerInfo customerInfo, Collection<String> weblabNames)
        throws InternalServerErrorException, ThrottledServiceCallException
    {
      evaluateIfRequestIsAllowed(sessionInfo, customerInfo, weblabNames);
      return requestAndUpdatePolicies(operation, sessionInfo, customerInfo,
          weblabNames); 
    }
  }

  private final RecordLimiter<MobileWeblabGetTreatmentAssignmentResponse> recordLimiterGA;

  private final RecordLimiter<MobileWeblabTriggerResult> recordLimiterRT;

  /**
   * Creates a Request rate limiter with default policies
   * 
   * @param serviceProxy
   *          the IServiceProxy which sends the service call
   * @param clientIdentifier
   *          the identifier of client name e.g android-browser/widgets etc..
   */
  public RequestsRateLimiter(IServiceProxy serviceProxy, String clientIdentifier)
  {
    this(serviceProxy, createRatePoliciesOrderedByPriority(), clientIdentifier);
  }

  /**
   * List order is priority. Backoff becomes current only after an internal server error, and
   * throttling only after a THROTTLED status.
   */
  private static List<RequestRatePolicy> createRatePoliciesOrderedByPriority()
  {
    List<RequestRatePolicy> requestRatePolicies = new ArrayList<RequestRatePolicy>(
        2);

    requestRatePolicies.add(new ExponentialBackoffRequestRatePolicy());
    requestRatePolicies.add(new ThrottledRequestRatePolicy());

    return requestRatePolicies;
  }

  /**
   * Create a RequestsRateLimiter
   * 
   * @param requestRatePolicies
   *          represents the ordered list of policy entries which will each have
   *          an opportunity to reject a service call. This should be ordered by
   *          priority, the first one having the highest priority.
   * @param serviceProxy
   *          the IServiceProxy which sends the service call
   * @param clientIdentifier
   *          the identifier of client name e.g android-browser/widgets etc..
   */
  RequestsRateLimiter(IServiceProxy serviceProxy,
      List<RequestRatePolicy> requestRatePolicies, String clientIdentifier)
  {
    mServiceProxy = serviceProxy;
    // Both limiters get the same policy objects. Stateful policies such as the backoff therefore
    // see calls recorded by either limiter.
    recordLimiterGA = new RecordLimiter<MobileWeblabGetTreatmentAssignmentResponse>(
        requestRatePolicies, clientIdentifier);
    recordLimiterRT = new RecordLimiter<MobileWeblabTriggerResult>(
        requestRatePolicies, clientIdentifier);
  }

  /**
   * Accepts prebuilt limiters, for example ones with fixed policies.
   */
  RequestsRateLimiter(IServiceProxy serviceProxy,
      RecordLimiter<MobileWeblabGetTreatmentAssignmentResponse> recordLimiterGA,
      RecordLimiter<MobileWeblabTriggerResult> recordLimiterRT)
  {
    mServiceProxy = serviceProxy;
    this.recordLimiterGA = recordLimiterGA;
    this.recordLimiterRT = recordLimiterRT;
  }

  /**
   * Runs before either limiter is reached, so a null argument never creates a history entry.
   */
  private void validateParams(SessionInfo sessionInfo,
      CustomerInfo customerInfo, Collection<String> weblabNames)
  {
    if (sessionInfo == null)
    {
      throw new IllegalArgumentException("Session can't be null");
    }

    if (customerInfo == null)
    {
      throw new IllegalArgumentException("Session can't be null");
    }

    if (weblabNames == null)
    {
      throw new IllegalArgumentException("Weblab list can't be null");
    }
  }

  @Override
  public MobileWeblabGetTreatmentAssignmentResponse getTreatmentAssignments(
      final SessionInfo sessionInfo, final CustomerInfo customerInfo,
      final Collection<String> weblabNames) throws InternalServerErrorException,
      ThrottledServiceCallException
  {
    validateParams(sessionInfo, customerInfo, weblabNames);
    // If the current policy rejects the request, the exception is thrown before the proxy is
    // called.
    return recordLimiterGA.checkAndSendRequest(new Operation<MobileWeblabGetTreatmentAssignmentResponse>()
    {
      @Override
      public MobileWeblabGetTreatmentAssignmentResponse enact()
          throws InternalServerErrorException, ThrottledServiceCallException
      {
        return mServiceProxy.getTreatmentAssignments(sessionInfo, customerInfo, weblabNames);
      }
      
    }, sessionInfo, customerInfo, weblabNames);
  }

  @Override
  public MobileWeblabTriggerResult recordTrigger(
    final TreatmentAssignment triggers, final SessionInfo sessionInfo, 
    final CustomerInfo customerInfo) throws InternalServerErrorException,
      ThrottledServiceCallException
  {
    // A trigger call is recorded in history under the single weblab name of its assignment.
    final Collection<String> weblabNames = Collections.singleton(triggers.getWeblabName());
    validateParams(sessionInfo, customerInfo, 
        Collections.singleton(triggers.getWeblabName()));
    return recordLimiterRT.checkAndSendRequest(new Operation<MobileWeblabTriggerResult>()
    {
      @Override
      public MobileWeblabTriggerResult enact() throws InternalServerErrorException, 
          ThrottledServiceCallException
      {
        return mServiceProxy.recordTrigger(triggers, sessionInfo, customerInfo);
      }
    }, sessionInfo, customerInfo, weblabNames);
  }
}
