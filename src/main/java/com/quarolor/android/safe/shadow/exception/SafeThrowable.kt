/*
 * Exception type that carries a required message and a non-null cause.
 */
package com.quarolor.android.safe.shadow.exception

class SafeThrowable(message: String, cause: Throwable) : Throwable(message, cause)
