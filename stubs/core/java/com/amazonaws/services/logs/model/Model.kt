// Stand-in for the CloudWatch Logs model classes of the AWS Android SDK: only the members the app calls.
// See stubs/core/README.md.
package com.amazonaws.services.logs.model

import com.amazonaws.AmazonServiceException

class DescribeLogGroupsRequest {
    var logGroupNamePrefix: String? = null
    fun withLogGroupNamePrefix(prefix: String?) = apply { logGroupNamePrefix = prefix }
}

class LogGroup(val logGroupName: String)
class DescribeLogGroupsResult(val logGroups: List<LogGroup>)

class CreateLogGroupRequest(val logGroupName: String)
class PutRetentionPolicyRequest(val logGroupName: String?, val retentionInDays: Int)

class DescribeLogStreamsRequest(val logGroupName: String?) {
    var logStreamNamePrefix: String? = null
    fun withLogStreamNamePrefix(prefix: String?) = apply { logStreamNamePrefix = prefix }
}

class LogStream(val logStreamName: String)
class DescribeLogStreamsResult(val logStreams: List<LogStream>)

class CreateLogStreamRequest(val logGroupName: String?, val logStreamName: String)

class InputLogEvent {
    var message: String? = null
    var timestamp: Long? = null
    fun withMessage(message: String?) = apply { this.message = message }
    fun withTimestamp(timestamp: Long) = apply { this.timestamp = timestamp }
}

class PutLogEventsRequest(val logGroupName: String?, val logStreamName: String, val logEvents: List<InputLogEvent>) {
    var sequenceToken: String? = null
    fun withSequenceToken(token: String?) = apply { sequenceToken = token }
}

/**
 * Has no rejected-events info, unlike the SDK result, which reports events the service refused as
 * too old or too new.
 */
class PutLogEventsResult(val nextSequenceToken: String?)

class InvalidSequenceTokenException(message: String, val expectedSequenceToken: String) : AmazonServiceException(message)
class DataAlreadyAcceptedException(message: String, val expectedSequenceToken: String) : AmazonServiceException(message)
