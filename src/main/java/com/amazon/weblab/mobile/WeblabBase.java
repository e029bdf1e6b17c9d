/*
 * Represents one weblab's treatment assignment for a session and customer, answering the name and
 * treatment from the stored TreatmentAssignment and recording triggers asynchronously. The
 * constructor validates all six dependencies up front, so the later methods use them without
 * further checks. recordTrigger submits a task to the supplied executor; that task calls
 * runRecordTrigger, which calls recordTriggerImpl to either return a local result or call the
 * service proxy. The fields are set once in the constructor and never reassigned.
 */
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.service.IServiceProxy;
import com.amazon.weblab.mobile.service.InternalServerErrorException;
import com.amazon.weblab.mobile.service.ThrottledServiceCallException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class WeblabBase implements IMobileWeblab
{

    private TreatmentAssignment mTreatment;
    private SessionInfo mSessionInfo;
    private CustomerInfo mCustomerInfo;
    private ExecutorService mExecutor;
    private IServiceProxy mProxy;
    private String mClientIdentifier;

    WeblabBase(TreatmentAssignment treatment, SessionInfo sessionInfo, CustomerInfo customerInfo, ExecutorService executor,
               IServiceProxy proxy, String clientIdentifier)
    {
        if (treatment == null)
        {
            throw new IllegalArgumentException("treatment can't be null");
        }

        if (sessionInfo == null)
        {
            throw new IllegalArgumentException("session can't be null");
        }

        if (customerInfo == null)
        {
            throw new IllegalArgumentException("customer can't be null");
        }

        if (executor == null)
        {
            throw new IllegalArgumentException("executor can't be null");
        }

        // Shutdown is checked only at construction. The executor must keep running for later
        // recordTrigger submissions to be accepted.
        if (executor.isShutdown())
        {
            throw new IllegalArgumentException("executor can't be shut down");
        }

        if (proxy == null)
        {
            throw new IllegalArgumentException("proxy can't be null");
        }

        if (clientIdentifier == null || clientIdentifier.isEmpty())
        {
            throw new IllegalArgumentException("clientIdentifier can't be null nor empty");
        }

        mTreatment = treatment;
        mSessionInfo = sessionInfo;
        mCustomerInfo = customerInfo;
        mExecutor = executor;
        mProxy = proxy;
        mClientIdentifier = clientIdentifier;
    }

    static MobileWeblabTriggerResult runRecordTrigger(WeblabBase instance) throws InternalServerErrorException, ThrottledServiceCallException {
        return instance.recordTriggerImpl();
    }

    private MobileWeblabTriggerResult recordTriggerImpl() throws InternalServerErrorException, ThrottledServiceCallException
    {
        // A locked treatment is handled before any service call. Because this check comes first, a
        // treatment that is both locked and not triggerable reports OVERRIDDEN_LOCALLY, not
        // OVERRIDDEN.
        if (mTreatment.isLocked())
        {
            return MobileWeblabTriggerResult.OVERRIDDEN_LOCALLY;
        }
        if (!mTreatment.canTrigger())
        {
            return MobileWeblabTriggerResult.OVERRIDDEN;
        }
        // Only the directed id of the stored customer is sent, in a new CustomerInfo built for
        // each call. Service exceptions thrown here reach the caller through the Future.
        return mProxy.recordTrigger(mTreatment, mSessionInfo, new CustomerInfo(mCustomerInfo.getDirectedId()));
    }

    @Override
    public String getName()
    {
        return mTreatment.getWeblabName();
    }

    @Override
    public String getTreatmentAssignment()
    {
        return mTreatment.getTreatment();
    }

    @Override
    public Future<MobileWeblabTriggerResult> recordTrigger()
    {
        // Each call submits a new task, so calling twice records the trigger twice. Exceptions
        // thrown by the proxy surface as an ExecutionException from Future.get.
        return mExecutor.submit(new Callable<MobileWeblabTriggerResult>()
        {
            @Override
            public MobileWeblabTriggerResult call() throws InternalServerErrorException, ThrottledServiceCallException
            {
                return WeblabBase.runRecordTrigger(WeblabBase.this);
            }
        });
    }

    @Override
    public MobileWeblabTreatmentAndTriggerResult getTreatmentAndRecordTrigger()
    {
        // The treatment string is available at once, while the trigger result arrives later
        // through the Future; each call to this method also submits a new trigger.
        return new MobileWeblabTreatmentAndTriggerResult(mTreatment.getTreatment(), recordTrigger());
    }
}
