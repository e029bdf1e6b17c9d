/*
 * Uploads a local log file to CloudWatch Logs as one event, first creating the day's log group and
 * the user-and-device log stream when they are missing. uploadLogFile runs the steps in a fixed
 * order: build a client, ensure the group (which also records logGroupName), ensure the stream,
 * then put the events. The instance keeps sequenceToken between uploads. Each successful put
 * stores the service's next token, and the two token exceptions are used to bring it back in step.
 * The metadata header is prepended only when this upload created the stream.
 */
package com.amazon.kfb.install.business.proguardexempt

import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import com.amazon.kfb.install.util.getUniqueId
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

class CloudWatchLogsClientManager(private val cognitoLoginManager: CognitoLoginManager,
                                  private val cognitoCredentialsProvider: AmplifyCredentialsProvider,
                                  private val environmentManager: EnvironmentManager) {

    companion object {
        private const val TAG = "CloudWatchLogsClientManager"
        /**
         * Applied to the file text before upload; anything past this count is dropped, not sent in
         * a later event.
         */
        private const val MAX_LOG_CHARACTERS_TO_UPLOAD = 240000
        /**
         * Set only when this code creates the group; a group that already exists keeps its current
         * policy.
         */
        private const val RETENTION_IN_DAYS = 30
    }

    /**
     * Token for the next put on the stream. It is null at first and is replaced by each successful
     * put or by the token carried in a token exception.
     */
    private var sequenceToken: String? = null
    /**
     * Written by createLogGroupIfNeeded and read by the stream lookup and every put request, so
     * that method must run before them.
     */
    private var logGroupName : String? = null

    private fun buildCloudWatchLogsClient(): AmazonCloudWatchLogsClient {
        // The region is read from the current environment config on each upload, so a changed
        // environment takes effect on the next call.
        val region = Region.getRegion(environmentManager.env.awsConfig.region)
        val client = AmazonCloudWatchLogsClient(cognitoCredentialsProvider);
        client.setRegion(region)
        return client
    }

    private fun createLogGroupIfNeeded(cloudWatchLogsClient: AmazonCloudWatchLogsClient) : Boolean {
        val logGroupName = CloudWatchLogsUtil.defaultLogGroupName()
        // Stored before the remote calls so that later steps use this exact name even if the UTC
        // date changes during the upload.
        this.logGroupName = logGroupName
        val describeLogGroupsRequest = DescribeLogGroupsRequest()
            .withLogGroupNamePrefix(logGroupName)
        val describeLogGroupsResult = cloudWatchLogsClient.describeLogGroups(describeLogGroupsRequest)
        // The lookup matches by prefix and can return longer names, so an exact name check decides
        // whether to create the group.
        val logGroupNames = describeLogGroupsResult.logGroups.map { it.logGroupName }
        if (!logGroupNames.contains(logGroupName)) {
            val createLogGroupRequest = CreateLogGroupRequest(logGroupName)
            cloudWatchLogsClient.createLogGroup(createLogGroupRequest)
            val putRetentionPolicyRequest = PutRetentionPolicyRequest(logGroupName, RETENTION_IN_DAYS)
            cloudWatchLogsClient.putRetentionPolicy(putRetentionPolicyRequest)
            return true
        }
        return false
    }

    private fun createLogStreamIfNeeded(cloudWatchLogsClient: AmazonCloudWatchLogsClient) : Boolean {
        val username = cognitoLoginManager.getCachedUserIdentifier(TAG)
        // Built with the same formula the put uses, so both address the same stream.
        val logStreamName = CloudWatchLogsUtil.defaultLogStreamName(username, getUniqueId())
        val describeLogStreamsRequest = DescribeLogStreamsRequest(logGroupName)
            .withLogStreamNamePrefix(logStreamName)
        val describeLogStreamsResult = cloudWatchLogsClient.describeLogStreams(describeLogStreamsRequest)
        val logStreamNames = describeLogStreamsResult.logStreams.map { it.logStreamName }
        // Returns true only when the stream was just created; putLogEvents uses this to add the
        // metadata header.
        if (!logStreamNames.contains(logStreamName)) {
            val createLogStreamRequest = CreateLogStreamRequest(logGroupName, logStreamName)
            cloudWatchLogsClient.createLogStream(createLogStreamRequest);
            return true
        }
        return false
    }

    /**
     * Resends the same events once with the token the service reported (none for a new stream). A
     * second token error from this resend is not caught here and propagates.
     */
    private fun handleSequenceTokenException(cloudWatchLogsClient: AmazonCloudWatchLogsClient,
        logEvents: List<InputLogEvent>, expectedSequenceToken: String?) {
        // Kept in the field, so a later upload starts from the service's token even if this resend
        // throws.
        sequenceToken = expectedSequenceToken
        val username = cognitoLoginManager.getCachedUserIdentifier(TAG)
        val logStreamName = CloudWatchLogsUtil.defaultLogStreamName(username, getUniqueId())
        val putLogEventsRequest = PutLogEventsRequest(logGroupName, logStreamName, logEvents)
            .withSequenceToken(sequenceToken)
        submitPutLogEventsRequest(cloudWatchLogsClient,  putLogEventsRequest)
    }

    private fun putLogEvents(cloudWatchLogsClient: AmazonCloudWatchLogsClient, logFile: File, isNewLogStreamCreated: Boolean) {
        val timestamp = Date().time
        val username = cognitoLoginManager.getCachedUserIdentifier(TAG)

        var metaData: String? = null
        getUniqueId()?.let {
            metaData = CloudWatchLogsUtil.logfileMetaData(username, it)
        }

        val logStreamName = CloudWatchLogsUtil.defaultLogStreamName(username, getUniqueId())
        // Limit log message size to 240000 characters
        val logText = logFile.readText()
        // For example, a 250000-character file sends its first 240000 characters and logs that
        // 10000 were ignored.
        val logMessage = logText.take(MAX_LOG_CHARACTERS_TO_UPLOAD)
        if (logText.length > MAX_LOG_CHARACTERS_TO_UPLOAD) {
            LogUtils.log(TAG, "The log file exceeded the max character count. ${logText.length - MAX_LOG_CHARACTERS_TO_UPLOAD} characters have been ignored.")
        }

        // When no device id is available, metaData stays null and the message goes out with no
        // header.
        val logMessageWithMetaData = if (isNewLogStreamCreated) (metaData ?: "") + logMessage else logMessage
        // The event is stamped with the upload time, not with any time taken from the file.
        val logEvents = arrayListOf(InputLogEvent().withMessage(logMessageWithMetaData).withTimestamp(timestamp))
        val putLogEventsRequest = PutLogEventsRequest(logGroupName, logStreamName, logEvents)
            .withSequenceToken(sequenceToken)
        try {
            submitPutLogEventsRequest(cloudWatchLogsClient, putLogEventsRequest)
        } catch (dataAlreadyAcceptedException: DataAlreadyAcceptedException) {
            // Both exceptions carry the token the service expects. An accepted batch only stores
            // it; a rejected one is resent with it.
            val expectedSequenceToken = dataAlreadyAcceptedException.expectedSequenceToken
            // The batch was stored already, so nothing is resent; only the token is updated for
            // the next upload.
            sequenceToken = expectedSequenceToken
        } catch (invalidSequenceTokenException: InvalidSequenceTokenException) {
            val expectedSequenceToken = invalidSequenceTokenException.expectedSequenceToken
            // The batch was refused, so the same events are sent again with the expected token.
            handleSequenceTokenException(cloudWatchLogsClient, logEvents, expectedSequenceToken)
        }
    }

    private fun submitPutLogEventsRequest(cloudWatchLogsClient: AmazonCloudWatchLogsClient, putLogEventsRequest: PutLogEventsRequest) {
        val putLogEventsResult = cloudWatchLogsClient.putLogEvents(putLogEventsRequest)
        // Saving the returned token lets the next upload on this instance continue the stream's
        // sequence.
        sequenceToken = putLogEventsResult.nextSequenceToken
    }


    fun uploadLogFile(logFile: File) {
        val cloudWatchLogsClient = buildCloudWatchLogsClient()
        // Must come first, because it sets logGroupName, which the stream and put steps read.
        createLogGroupIfNeeded(cloudWatchLogsClient)
        val isNewLogStreamCreated = createLogStreamIfNeeded(cloudWatchLogsClient)
        putLogEvents(cloudWatchLogsClient, logFile, isNewLogStreamCreated)
    }
}
