/*
 * Uploads one local log file to CloudWatch Logs as a single event. uploadLogFile builds a client
 * that signs in with the current Cognito logins in the current environment's region. It then makes
 * sure today's log group and this user's and device's stream exist, and puts the file text into
 * the stream. logGroupName and sequenceToken are the state kept between these steps: the group
 * name is set before the put that reads it, and each accepted put leaves behind the token for the
 * next upload.
 */
package com.amazon.kfb.install.business.proguardexempt.laems

import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.proguardexempt.laems.CloudWatchLogsUtil.Companion.defaultLogGroupName
import com.amazon.kfb.install.business.proguardexempt.laems.CloudWatchLogsUtil.Companion.defaultLogStreamName
import com.amazon.kfb.install.business.proguardexempt.laems.CloudWatchLogsUtil.Companion.logfileMetaData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.Utils
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.services.logs.AmazonCloudWatchLogsClient
import com.amazonaws.services.logs.model.CreateLogGroupRequest
import com.amazonaws.services.logs.model.CreateLogStreamRequest
import com.amazonaws.services.logs.model.DataAlreadyAcceptedException
import com.amazonaws.services.logs.model.DescribeLogGroupsRequest
import com.amazonaws.services.logs.model.DescribeLogStreamsRequest
import com.amazonaws.services.logs.model.InputLogEvent
import com.amazonaws.services.logs.model.InvalidSequenceTokenException
import com.amazonaws.services.logs.model.PutLogEventsRequest
import com.amazonaws.services.logs.model.PutRetentionPolicyRequest
import java.io.File
import java.util.Date

/**
 * Manager for managing communication with Amazon CloudWatchLogs Service.
 */
class CloudWatchLogsClientManager(
    private val cognitoLoginManager: CognitoLoginManager,
    private val cognitoCredentialsProvider: CognitoCachingCredentialsProvider,
    private val environmentManager: EnvironmentManager
) {

    /**
     * Set by createLogGroupAndStreamIfNeeded and read by the put requests, so it must be set
     * before any put in the same upload.
     */
    private var logGroupName: String? = null
    /**
     * Null until the first put answers; after that it holds the next token the service returned,
     * and it carries over from one upload to the next.
     */
    private var sequenceToken: String? = null

    /**
     * Copies the current login tokens onto the shared provider on every upload, so each new client
     * uses whatever the login manager holds at that moment.
     */
    private fun buildCloudWatchLogsClient(): AmazonCloudWatchLogsClient {
        cognitoCredentialsProvider.logins = cognitoLoginManager.poolIdTokenMap
        val cognitoRegion = Region.getRegion(environmentManager.currentEnvironment.vars.cognitoRegion)
        val cloudWatchLogsClient = AmazonCloudWatchLogsClient(cognitoCredentialsProvider)
        cloudWatchLogsClient.setRegion(cognitoRegion)
        return cloudWatchLogsClient
    }

    private fun createLogGroupAndStreamIfNeeded(cloudWatchLogsClient: AmazonCloudWatchLogsClient) {
        // Recomputed on each upload, so once the UTC date changes, later uploads go to a new
        // group.
        logGroupName = defaultLogGroupName()
        val describeLogGroupsResult = cloudWatchLogsClient.describeLogGroups(
            DescribeLogGroupsRequest().withLogGroupNamePrefix(logGroupName)
        )
        // A prefix search can also return longer names, so the code checks for the exact name in
        // the list.
        val logGroupNameList = describeLogGroupsResult.logGroups.map { it.logGroupName }
        if (logGroupName !in logGroupNameList) {
            val createLogGroupRequest =
                CreateLogGroupRequest(logGroupName)
            cloudWatchLogsClient.createLogGroup(createLogGroupRequest)
            // The 30-day retention is set only when this call created the group; groups that
            // already exist are left as they are.
            cloudWatchLogsClient.putRetentionPolicy(
                PutRetentionPolicyRequest(logGroupName, RETENTION_IN_DAYS)
            )
        }

        val username = cognitoLoginManager.username
        // One stream per user and device pair; a null device UUID appears as the text "null" in
        // the name.
        val logStreamName = defaultLogStreamName(username, Utils.getAppDeviceUuid())
        val describeLogStreamsRequest =
            DescribeLogStreamsRequest(logGroupName).withLogStreamNamePrefix(logStreamName)
        val describeLogStreamsResult = cloudWatchLogsClient.describeLogStreams(describeLogStreamsRequest)
        val logStreamNameList = describeLogStreamsResult.logStreams.map { it.logStreamName }
        if (logStreamName !in logStreamNameList) {
            val createLogStreamRequest = CreateLogStreamRequest(logGroupName, logStreamName)
            cloudWatchLogsClient.createLogStream(createLogStreamRequest)
        }
    }

    /**
     * Retries once with the token the service expects (none for a new stream). An exception from
     * the retry reaches the caller.
     */
    private fun handleSequenceTokenException(
        cloudWatchLogsClient: AmazonCloudWatchLogsClient,
        logEvents: List<InputLogEvent>,
        newSequenceToken: String?
    ) {
        // The token from the exception is used for this single retry. If the retry succeeds,
        // submitPutLogEventsRequest replaces it with the next token.
        sequenceToken = newSequenceToken
        val userName = cognitoLoginManager.username
        val deviceUuid = Utils.getAppDeviceUuid()
        // Builds the same stream name that putLogEvents used, so the retry goes to the same
        // stream.
        val logstreamName = defaultLogStreamName(userName, deviceUuid)
        val putLogEventsRequest = PutLogEventsRequest(logGroupName, logstreamName, logEvents).withSequenceToken(sequenceToken)
        submitPutLogEventsRequest(cloudWatchLogsClient, putLogEventsRequest)
    }

    private fun putLogEvents(cloudWatchLogsClient: AmazonCloudWatchLogsClient, logFile: File) {
        // The single event is stamped with the upload time in epoch milliseconds, not with the
        // times the lines were written.
        val timeNow = Date().time
        val userName = cognitoLoginManager.username
        val deviceUuid = Utils.getAppDeviceUuid()
        // Null when the device UUID is null. The message then starts with the log text alone.
        val logFileMetaData = deviceUuid?.let { logfileMetaData(userName, it) }
        val logstreamName = defaultLogStreamName(userName, Utils.getAppDeviceUuid())
        val logFileContent = logFile.readText()
        val totalLength = logFileContent.length
        // Keeps only the first 240,000 characters. For example, a 250,000-character file loses its
        // last 10,000, and that count is logged as an error.
        val logFileToUpload = logFileContent.take(MAX_LOG_CHARACTERS_TO_UPLOAD)
        val ignoredCharacterCount = totalLength - logFileToUpload.length
        if (ignoredCharacterCount > 0) {
            LogUtils.error(
                TAG,
                "The log file exceeded the max character count. $ignoredCharacterCount characters have been ignored."
            )
        }
        // Metadata is added after the cap, so the message can be somewhat longer than 240,000
        // characters.
        val logFileWithMetaData = (logFileMetaData ?: "") + logFileToUpload
        val logEvents = arrayListOf(InputLogEvent().withMessage(logFileWithMetaData).withTimestamp(timeNow))

        val putLogEventsRequest = PutLogEventsRequest(logGroupName, logstreamName, logEvents).withSequenceToken(sequenceToken)
        // An invalid token triggers a retry, and an accepted batch only updates the token. Every
        // other failure propagates.
        try {
            submitPutLogEventsRequest(cloudWatchLogsClient, putLogEventsRequest)
        } catch (dataAlreadyAcceptedException: DataAlreadyAcceptedException) {
            // The service already holds this batch, so it is not sent again; only the expected
            // token is kept for the next put.
            sequenceToken = dataAlreadyAcceptedException.expectedSequenceToken
        } catch (invalidSequenceTokenException: InvalidSequenceTokenException) {
            val newSequenceToken = invalidSequenceTokenException.expectedSequenceToken
            handleSequenceTokenException(cloudWatchLogsClient, logEvents, newSequenceToken)
        }
    }

    private fun submitPutLogEventsRequest(cloudWatchLogsClient: AmazonCloudWatchLogsClient, putLogEventsRequest: PutLogEventsRequest) {
        val putLogEventsResult = cloudWatchLogsClient.putLogEvents(putLogEventsRequest)
        // Stores the token the following put must send.
        sequenceToken = putLogEventsResult.nextSequenceToken
    }

    /**
     * Runs synchronously; any service or file-read exception other than the two caught in
     * putLogEvents reaches the caller.
     */
    fun uploadLogFile(logFile: File) {
        val cloudWatchLogsClient = buildCloudWatchLogsClient()
        createLogGroupAndStreamIfNeeded(cloudWatchLogsClient)
        putLogEvents(cloudWatchLogsClient, logFile)
    }

    companion object {
        private const val TAG = "CloudWatchLogsClientManager"
        private const val RETENTION_IN_DAYS = 30
        private const val MAX_LOG_CHARACTERS_TO_UPLOAD = 240_000
        const val USE_ME = true
    }
}
