/*
 * Adapts a lambda into a LiveData Observer that passes each new value straight to it; equality
 * comes from that lambda, so two wrappers around the same function instance count as one observer.
 */
package com.amazon.kfb.install.activityflows.login

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Helper observer to call a function when a LiveData gets a new value
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the same function that equals compares, so equal observers get equal hash codes.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
