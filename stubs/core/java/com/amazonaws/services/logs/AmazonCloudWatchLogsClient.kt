// Stand-in for the CloudWatch Logs client of the AWS Android SDK (aws-android-sdk-logs is not served on
// Maven Central). Each call goes to CloudWatchLogsStandIn, an in-process logs service that keeps log
// groups, streams and events, checks sequence tokens as the service does, and prints what it receives.
// Only the members the app calls. See stubs/core/README.md.
package com.amazonaws.services.logs

import com.amazonaws.AmazonServiceException
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.services.logs.model.CreateLogGroupRequest
import com.amazonaws.services.logs.model.CreateLogStreamRequest
import com.amazonaws.services.logs.model.DataAlreadyAcceptedException
import com.amazonaws.services.logs.model.DescribeLogGroupsRequest
import com.amazonaws.services.logs.model.DescribeLogGroupsResult
import com.amazonaws.services.logs.model.DescribeLogStreamsRequest
import com.amazonaws.services.logs.model.DescribeLogStreamsResult
import com.amazonaws.services.logs.model.InputLogEvent
import com.amazonaws.services.logs.model.InvalidSequenceTokenException
import com.amazonaws.services.logs.model.LogGroup
import com.amazonaws.services.logs.model.LogStream
import com.amazonaws.services.logs.model.PutLogEventsRequest
import com.amazonaws.services.logs.model.PutLogEventsResult
import com.amazonaws.services.logs.model.PutRetentionPolicyRequest

/** The in-process logs service: what it holds can be read by tests and is printed as it arrives. */
object CloudWatchLogsStandIn {
    class Stream(val name: String) {
        val events = ArrayList<InputLogEvent>()
        var uploadSequenceToken: String? = null
    }

    class Group(val name: String) {
        var retentionInDays: Int? = null
        val streams = LinkedHashMap<String, Stream>()
    }

    val groups = LinkedHashMap<String, Group>()
    private var nextToken = 1L

    @Synchronized
    internal fun newToken() = (nextToken++).toString().padStart(12, '0')
}

class AmazonCloudWatchLogsClient(private val credentialsProvider: AWSCredentialsProvider) {
    private var region: Region? = null
    private val service = CloudWatchLogsStandIn

    fun setRegion(region: Region) {
        this.region = region
    }

    /** Like the service, refuses unsigned calls: the signed-out app gets anonymous credentials. */
    private fun authorize(action: String) {
        val credentials = credentialsProvider.credentials
        if (credentials.awsAccessKeyId.isNullOrEmpty()) {
            throw AmazonServiceException("$action: missing authentication token").apply { statusCode = 400; errorCode = "UnrecognizedClientException" }
        }
        // The region is only printed, unlike the SDK client, which picks its service endpoint from
        // it.
        println("[logs stand-in] $action (${region?.name})")
    }

    private fun group(name: String?) = service.groups[name]
        ?: throw AmazonServiceException("The specified log group does not exist.").apply { statusCode = 400; errorCode = "ResourceNotFoundException" }

    fun describeLogGroups(request: DescribeLogGroupsRequest): DescribeLogGroupsResult = synchronized(service) {
        authorize("DescribeLogGroups ${request.logGroupNamePrefix}")
        // Every matching group comes back in one result with no paging, unlike the service, which
        // pages its answers.
        DescribeLogGroupsResult(service.groups.keys.filter { it.startsWith(request.logGroupNamePrefix ?: "") }.map { LogGroup(it) })
    }

    fun createLogGroup(request: CreateLogGroupRequest) = synchronized(service) {
        authorize("CreateLogGroup ${request.logGroupName}")
        if (service.groups.containsKey(request.logGroupName)) {
            throw AmazonServiceException("The specified log group already exists").apply { statusCode = 400; errorCode = "ResourceAlreadyExistsException" }
        }
        service.groups[request.logGroupName] = CloudWatchLogsStandIn.Group(request.logGroupName)
    }

    fun putRetentionPolicy(request: PutRetentionPolicyRequest) = synchronized(service) {
        authorize("PutRetentionPolicy ${request.logGroupName} ${request.retentionInDays}")
        group(request.logGroupName).retentionInDays = request.retentionInDays
    }

    fun describeLogStreams(request: DescribeLogStreamsRequest): DescribeLogStreamsResult = synchronized(service) {
        authorize("DescribeLogStreams ${request.logGroupName} ${request.logStreamNamePrefix}")
        DescribeLogStreamsResult(group(request.logGroupName).streams.keys.filter { it.startsWith(request.logStreamNamePrefix ?: "") }.map { LogStream(it) })
    }

    fun createLogStream(request: CreateLogStreamRequest) = synchronized(service) {
        authorize("CreateLogStream ${request.logGroupName} ${request.logStreamName}")
        val group = group(request.logGroupName)
        if (group.streams.containsKey(request.logStreamName)) {
            throw AmazonServiceException("The specified log stream already exists").apply { statusCode = 400; errorCode = "ResourceAlreadyExistsException" }
        }
        group.streams[request.logStreamName] = CloudWatchLogsStandIn.Stream(request.logStreamName)
    }

    fun putLogEvents(request: PutLogEventsRequest): PutLogEventsResult = synchronized(service) {
        authorize("PutLogEvents ${request.logGroupName} ${request.logStreamName}: ${request.logEvents.size} events, ${request.logEvents.sumOf { it.message?.length ?: 0 }} characters")
        val stream = group(request.logGroupName).streams[request.logStreamName]
            ?: throw AmazonServiceException("The specified log stream does not exist.").apply { statusCode = 400; errorCode = "ResourceNotFoundException" }
        val expected = stream.uploadSequenceToken
        if (expected != null && request.sequenceToken != expected) {
            throw InvalidSequenceTokenException("The given sequenceToken is invalid.", expected)
        }
        // Events are stored as given, with none of the service's checks on batch size, event order
        // or timestamps.
        stream.events.addAll(request.logEvents)
        stream.uploadSequenceToken = service.newToken()
        PutLogEventsResult(stream.uploadSequenceToken)
    }
}
