/*
 * Throwable wrapper marking a failure during an update check.
 */
package com.amazon.kfb.install.util

class UpdateCheckException(cause: Throwable) : Throwable(cause)
