/*
 * Wraps a possibly null value in a non-null holder object.
 */
package com.amazon.kfb.install.util

data class OptionalRxValue<T>(val value: T?)
