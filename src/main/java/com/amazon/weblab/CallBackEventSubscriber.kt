/*
 * Keeps a shared list of Runnable subscribers and runs them on a background coroutine whenever an
 * allocation file update is signalled.
 */
package com.amazon.weblab

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections

class CallBackEventSubscriber private constructor() {

    fun onAllocationFileUpdate() {
        // Returns before any subscriber runs. They run on a snapshot copied under the list lock,
        // so one added mid-run is not called this time, and a failing subscriber is logged while
        // the rest still run.
        CoroutineScope(Dispatchers.Default).launch {
            synchronized(onAllocationFileUpdateSubscriptionList) {
                onAllocationFileUpdateSubscriptionList.toList()
            }.forEach { subscriber ->
                try {
                    subscriber.run()
                } catch (e: Exception) {
                    Log.e(TAG, "failed to run onAllocationFileUpdate callback: $e")
                }

            }
        }
    }

    fun subscribe(onAllocationFileUpdate: Runnable) {
        onAllocationFileUpdateSubscriptionList.add(onAllocationFileUpdate)
    }

    companion object {
        private const val TAG = "CallBackEventSubscriber"

        private val onAllocationFileUpdateSubscriptionList = Collections.synchronizedList(ArrayList<Runnable>())
        private var instance = CallBackEventSubscriber()
        @JvmStatic
        fun getInstance(): CallBackEventSubscriber {
            return instance
        }
    }
}
