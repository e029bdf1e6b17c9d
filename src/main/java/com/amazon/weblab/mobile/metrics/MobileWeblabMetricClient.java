package com.amazon.weblab.mobile.metrics;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.minerva.client.common.api.AmazonMinerva;
import com.amazon.minerva.client.common.api.AmazonMinervaClientBuilder;
import com.amazon.weblab.mobile.experimental.PlatformWeblabsGlobalState;

/**
 * This class represents the metric client that will be used to record and emit
 * metric data.
 *
 */
public class MobileWeblabMetricClient implements IMobileWeblabMetricClient
{
    static final String TAG = "MWMC";
    private static final String REGION = "us-east-1";
    public static final int ThrottledTimer = 30;

    private final Context mContext;
    private final String mClientIdentifier;
    private String mRegion;
    private AmazonMinerva mMetricClient;

    /**
     * Constructor for the metric client wrapper object.
     * @param context The application's context.
     * @param clientIdentifier The client identifier for the metrics.
     * @param region The region reported with the metrics.
     */
    public MobileWeblabMetricClient(Context context, String clientIdentifier, String region)
    {
        // All arguments are checked before any field is set, so a rejected call builds no Minerva
        // client.
        if (context == null)
        {
            throw new IllegalArgumentException("context cannot be null");
        }

        if (clientIdentifier == null || clientIdentifier.isEmpty())
        {
            throw new IllegalArgumentException("clientIdentifier cannot be null or empty");
        }

        if (region == null || region.isEmpty())
        {
            throw new IllegalArgumentException("region cannot be null or empty");
        }

        mContext = context;
        mClientIdentifier = clientIdentifier;
        mRegion = region;

        // The Minerva client is always built for the fixed REGION. The region argument is only
        // carried on each metric through mRegion.
        mMetricClient = AmazonMinervaClientBuilder.standard(context)
                                                  .withRegion(REGION)
                                                  .withDeviceType(Build.DEVICE)
                                                  .withOAuthProvider(new MAPOAuthProvider())
                                                  .withChildProfileVerifier(new MobileWeblabChildProfileVerifier())
                                                  .withUserControlVerifier(new MobileWeblabUserControlVerifier())
                                                  .build();

        Log.i(TAG, String.format("Minerva client initialized for region %s with client %s", region, clientIdentifier));
    }

    /**
     * This method will record a counter metric.
     * @param metrics An enum of the different counter metrics.
     * @param value The value of the counter.
     */
    @Override
    public void recordCounter(Metrics metrics, final int value) {
        // The gate is re-checked on every call, so a change in the MBM_MINERVA treatment takes
        // effect without rebuilding the client. While inactive, the value is dropped without
        // notice.
        if(PlatformWeblabsGlobalState.isMinervaActive()) {
            new MobileWeblabMetric(metrics, mMetricClient,
                    mClientIdentifier, mRegion).recordCounter(value);
        }
    }

    /**
     * This method will record a timer metric.
     * @param metrics An enum of the different timer metrics.
     * @param value The value of the time
     * @param addMetric passed on to the metric's recordTimer
     */
    @Override
    public void recordTimer(Metrics metrics, final double value , final boolean addMetric) {
        // The same per-call gate as recordCounter applies. Timer values are dropped while Minerva
        // is inactive.
        if(PlatformWeblabsGlobalState.isMinervaActive()) {
            new MobileWeblabMetric(metrics, mMetricClient,
                    mClientIdentifier, mRegion).recordTimer(value, addMetric);
        }
    }

    @Override
    public IMobileWeblabMetric startTimer(Metrics metrics) {
        // Not gated by isMinervaActive. A metric object is returned whatever the treatment.
        return new MobileWeblabMetric(metrics, mMetricClient, mClientIdentifier, mRegion);
    }
}
