package com.amazon.kfb.install.metrics.proguardexempt

import android.content.Context
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileUser
import com.amazonaws.services.pinpoint.model.ChannelType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * Sets up and abstracts actions taken with the underlying Pinpoint client.
 *
 * @param context the Android context through which this manager operates.
 */
class LeoPinpointManager(
    private val context: Context,
    private val credentialsProvider: AmplifyCredentialsProvider,
    private val environmentManager: EnvironmentManager
) {
    /** Current disposable on the publishing (submitting to AWS) of pinpoint events */
    private var publishingDisposable: Disposable? = null

    /** The AWS Pinpoint client this manager uses internally */
    private val pinpointManager = buildPinpointManager()

    /**
     * Modifies the Pinpoint context so it knows which user to associate with subsequently created
     * events. Typically should be called directly after the user logs in.
     *
     * @param userId the current user's identifier in the mobile application.
     */
    fun associateUser(userId: String) {
        // Only userId is set on a fresh profile user, so the endpoint's user carries no other
        // fields from this call.
        val pinpointUser = EndpointProfileUser().apply { this.userId = userId }
        // The current endpoint is read, given the user, then written back so the user is attached
        // to the profile Pinpoint already holds.
        val endpointProfile = pinpointManager.targetingClient.currentEndpoint()
            .apply { user = pinpointUser }
        pinpointManager.targetingClient.updateEndpointProfile(endpointProfile)

        // A global attribute goes on every event created after this call, not just on the
        // endpoint; earlier events keep no user id.
        pinpointManager.analyticsClient.addGlobalAttribute(ATTR_NAME_USER_ID, userId)
        LogUtils.instance.debugWithTag(
            TAG,
            "Associating user with pinpoint: $userId"
        )
    }

    /**
     * Records a Pinpoint event. The event will not be submitted to AWS until the next call to
     * [submitEvents].
     *
     * @param leoPinpointEvent the Pinpoint event to record
     */
    fun recordEvent(leoPinpointEvent: LeoPinpointEvent?) {
        // A null event is dropped without logging, so callers may pass optional events straight
        // through.
        leoPinpointEvent ?: return

        val event: AnalyticsEvent = pinpointManager.analyticsClient.createEvent(leoPinpointEvent.getEventName())
        // Values are cut to the first 200 characters, e.g. a 350-character error text keeps 200;
        // keys and metrics are not trimmed.
        leoPinpointEvent.attributesMap.forEach { (key, value) ->
            event.addAttribute(
                key,
                value.take(PINPOINT_MAX_ATTRIBUTE_VALUE_LENGTH)
            )
        }
        leoPinpointEvent.metricsMap?.forEach { (key, value) ->
            event.addMetric(key, value)
        }
        LogUtils.instance.debugWithTag(
            TAG,
            "Recording pinpoint event: $event"
        )
        // This only queues the event in the client; nothing is sent until submitEvents runs.
        pinpointManager.analyticsClient.recordEvent(event)
    }

    /**
     * Records a pinpoint event for an unknown error that does not have its own Operation type.
     *
     * @param error the error to record.
     * @param classTag the class name in which the error occurred.
     * @param methodName the name of the method (within the class) in which the error occurred.
     * @param debugMessage a custom description of the error
     */
    fun recordUnknownErrorEvent(error: Throwable, classTag: String,
                                methodName: String? = null,
                                debugMessage: String? = null) {
        // Stays null for any error other than a retrofit HttpException, so network attributes are
        // added only for HTTP failures.
        val httpException = error as? HttpException
        // A non-blank debugMessage gives "debugMessage\nerror message"; otherwise the detail is
        // just the error message, which may itself be null.
        val fullErrorDescription = if (!debugMessage.isNullOrBlank()) {
            "$debugMessage\n${error.message}"
        } else {
            error.message
        }
        val leoPinpointEvent =
            BusinessMetricsEvent(Operation.UNKNOWN_ERROR, null, null)
                .withDetailAttribute(fullErrorDescription)
                .withCauseAttribute(error.cause?.message)
                .withClassTagAttribute(classTag)
        if (methodName != null) {
            leoPinpointEvent.withMethodNameAttribute(methodName)
        }
        if (httpException != null) {
            leoPinpointEvent.withNetworkErrorAttributes(httpException)
        }
        recordEvent(leoPinpointEvent)
    }

    /**
     * Starts submitting pinpoint events at one-minute intervals. If events are already being
     * published periodically, the previous schedule is disposed and a new one is started.
     */
    fun startPeriodicEventPublishing() {
        // Disposing first keeps at most one interval running, so repeated starts never double the
        // submit rate.
        publishingDisposable?.dispose()
        // The first submit happens one minute after this call, not at once, then every minute on
        // RxJava's default computation scheduler.
        publishingDisposable = Observable.interval(
            1,
            1,
            TimeUnit.MINUTES
        ).subscribe { submitEvents() }
    }

    /**
     * Starts the current session explicitly instead of leaving it to the SDK to decide what a
     * session is and when it ends.
     */
    fun startSession() {
        pinpointManager.sessionClient.startSession()
    }

    /**
     * Stops periodically submitting pinpoint events. Does nothing if called while not currently
     * publishing events periodically.
     */
    fun stopPeriodicEventPublishing() {
        // Clearing the field lets repeated stops, or a stop before any start, do nothing.
        publishingDisposable?.dispose()
        publishingDisposable = null
    }

    /**
     * Stops the current session explicitly instead of leaving it to the SDK to decide what a
     * session is and when it ends.
     */
    fun stopSession() {
        pinpointManager.sessionClient.stopSession()
    }

    /**
     * Submits recorded events to AWS. Called periodically as determined by
     * [startPeriodicEventPublishing]; may also be called manually to submit events immediately.
     */
    fun submitEvents() {
        LogUtils.instance.debugWithTag(TAG, "Submitting pinpoint events")
        pinpointManager.analyticsClient.submitEvents()
    }

    /* Builds the AWS Pinpoint client that the manager interacts with */
    private fun buildPinpointManager(): PinpointManager {
        // App id and region are read once from the environment at construction; a later
        // environment change does not reach this client.
        val config = PinpointConfiguration(
            context,
            environmentManager.getEnv().getPinpointConfig().getAppId(),
            environmentManager.getEnv().getPinpointConfig().getRegion(),
            ChannelType.GCM,
            credentialsProvider
        )
        // Set once on the client, so this version attribute is on every event it creates.
        return PinpointManager(config).apply {
            analyticsClient.addGlobalAttribute(ATTR_NAME_APP_VERSION, "2.47.1")
            // A run pointed at a stand-in (EnvironmentManager.PINPOINT_URL_SETTING) sends there.
            environmentManager.getPinpointUrl()?.let {
                pinpointContext.pinpointServiceClient.setEndpoint(it)
                pinpointContext.analyticsServiceClient.setEndpoint(it)
            }
        }
    }

    companion object {
        private const val TAG = "LeoPinpointManager"
    }
}

/**
 * Shared as attribute keys across the package, so renaming them changes the reported column names.
 */
internal const val ATTR_NAME_APP_VERSION = "appVersion"
internal const val ATTR_NAME_USER_ID = "userId"

/** Used during pinpoint event attribute generation */
private const val PINPOINT_MAX_ATTRIBUTE_VALUE_LENGTH = 200
