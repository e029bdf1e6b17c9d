/*
 * Singleton holding the attribute keys used to store and read per-request values: host prefix,
 * call list, invocation id, operation input, metrics, attributes and clock skew. Each key is made
 * once at class load from a fixed name in the aws.smithy.kotlin# namespace. Every getter returns
 * that same object, so code writing an attribute and code reading it share one key.
 */
package app.smithy;

import attributes.AttributeKey;

public final class SmithyAttributeKeys {

    public static final SmithyAttributeKeys INSTANCE = new SmithyAttributeKeys();

    private static final AttributeKey hostPrefix = new AttributeKey("aws.smithy.kotlin#HostPrefix");

    private static final AttributeKey httpCallList = new AttributeKey("aws.smithy.kotlin#HttpCallList");

    private static final AttributeKey sdkInvocationId = new AttributeKey("aws.smithy.kotlin#SdkInvocationId");

    private static final AttributeKey operationInput = new AttributeKey("aws.smithy.kotlin#OperationInput");

    private static final AttributeKey operationMetrics = new AttributeKey("aws.smithy.kotlin#OperationMetrics");

    private static final AttributeKey operationAttributes = new AttributeKey("aws.smithy.kotlin#OperationAttributes");

    private static final AttributeKey clockSkew = new AttributeKey("aws.smithy.kotlin#ClockSkew");

    private static final AttributeKey clockSkewApproximateSigningTime = new AttributeKey("aws.smithy.kotlin#ClockSkewApproximateSigningTime");

    private SmithyAttributeKeys() {
    }

    /**
     * The getters are instance methods on the singleton, so callers reach them through INSTANCE.
     */
    public final AttributeKey getClockSkew() {
        return clockSkew;
    }

    public final AttributeKey getHostPrefix() {
        return hostPrefix;
    }

    public final AttributeKey getHttpCallList() {
        return httpCallList;
    }

    public final AttributeKey getOperationAttributes() {
        return operationAttributes;
    }

    public final AttributeKey getOperationInput() {
        return operationInput;
    }

    public final AttributeKey getOperationMetrics() {
        return operationMetrics;
    }

    public final AttributeKey getSdkInvocationId() {
        return sdkInvocationId;
    }
}
