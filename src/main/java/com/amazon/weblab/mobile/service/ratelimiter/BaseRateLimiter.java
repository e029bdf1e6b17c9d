/*
 * Empty abstract base class for rate limiters; it declares no members.
 */
package com.amazon.weblab.mobile.service.ratelimiter;

public abstract class BaseRateLimiter {
}
