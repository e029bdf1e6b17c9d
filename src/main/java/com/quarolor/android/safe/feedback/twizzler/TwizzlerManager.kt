/*
 * Decides which twizzler delegate is visible for each parent, with at most one current and one
 * pending next entry per parent key. An animated show queues the new delegate as next and
 * dismisses the current one. Delegates must call onShown and onDismissed so the manager can start
 * the auto-dismiss timer and promote the next entry. Auto-dismiss is a delayed main-looper message
 * that carries the QueueRecord, and all queue state is read and written while holding `lock`.
 */
package com.quarolor.android.safe.feedback.twizzler

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal object TwizzlerManager {

    interface Delegate {
        val parent: Any?
        fun show(animated: Boolean)
        fun dismiss(animated: Boolean)
    }

    /**
     * Holds the delegate weakly, so `delegate` can become null once nothing else references it,
     * and such entries are then skipped.
     */
    private class TwizzlerInfo(delegate: Delegate, var duration: Int) {
        private val _delegate = WeakReference(delegate)

        val delegate: Delegate?
            get() = _delegate.get()

        fun isSame(delegate: Delegate): Boolean {
            // Compares with equals; a collected delegate (null) never matches.
            return this.delegate == delegate
        }
    }

    private class QueueRecord {
        var current: TwizzlerInfo? = null
        var next: TwizzlerInfo? = null
    }

    /**
     * Keyed by each delegate's parent; WeakHashMap drops an entry once its parent key is no longer
     * strongly reachable.
     */
    private val queueMap = WeakHashMap<Any?, QueueRecord>()
    private val lock = Any()

    private const val HANDLER_MESSAGE_DISMISS = 1

    /**
     * Runs on the main thread under the lock and asks the current delegate to slide out; other
     * message codes are left unhandled.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
        synchronized(lock) {
            return@Callback when (message.what) {
                HANDLER_MESSAGE_DISMISS -> {
                    (message.obj as? QueueRecord)?.let { rec ->
                        rec.current?.delegate?.dismiss(true)
                    }
                    true
                }

                else -> false
            }
        }
    })

    private fun clearScheduledDismiss(rec: QueueRecord?) {
        rec?.let {
            // Removes only messages whose obj is this record, so other parents' timers keep
            // running.
            handler.removeMessages(HANDLER_MESSAGE_DISMISS, it)
        }
    }

    private fun Delegate.clearScheduledDismiss() {
        val rec = getQueueRecord(this)
        clearScheduledDismiss(rec)
    }

    private fun getQueueRecord(delegate: Delegate): QueueRecord? {
        val parent = delegate.parent
        return queueMap[parent]
    }

    private fun isCurrent(rec: QueueRecord?, delegate: Delegate): Boolean {
        return (rec != null && rec.current?.isSame(delegate) == true)
    }

    private fun isNext(rec: QueueRecord?, delegate: Delegate): Boolean {
        return (rec != null && rec.next?.isSame(delegate) == true)
    }

    private fun scheduleDismiss(rec: QueueRecord?) {
        // A duration of zero or less, or no current entry, schedules nothing, so the twizzler
        // stays until dismissed. For example, a duration of 3000 posts the dismiss message 3000 ms
        // later.
        val duration = rec?.current?.duration ?: -1
        if (duration > 0) {
            handler.sendMessageDelayed(
                handler.obtainMessage(HANDLER_MESSAGE_DISMISS, rec),
                duration.toLong()
            )
        }
    }

    private fun showNext(rec: QueueRecord?) {
        if (rec != null && rec.next != null) {
            rec.current = rec.next
            rec.next = null
            // The promoted delegate always shows animated, whichever mode the original show() call
            // used.
            rec.current?.delegate?.show(true)
        } else {
            // With nothing queued, the record for that parent is dropped; if the current delegate
            // was already collected, the record stays in the map.
            rec?.current?.delegate?.let { currentDelegate ->
                queueMap.remove(currentDelegate.parent)
            }
        }
    }

    fun dismiss(delegate: Delegate) {
        dismiss(delegate, true)
    }

    fun dismissNow(delegate: Delegate) {
        dismiss(delegate, false)
    }

    fun onDismissed(delegate: Delegate) {
        synchronized(lock) {
            val rec = getQueueRecord(delegate)
            // Callbacks from delegates that are no longer current are ignored.
            if (isCurrent(rec, delegate)) {
                clearScheduledDismiss(rec)
                showNext(rec)
            }
        }
    }

    fun onShown(delegate: Delegate) {
        synchronized(lock) {
            val rec = getQueueRecord(delegate)
            // The timer starts only after the show completes, so the slide-in time is not counted
            // in the duration.
            if (isCurrent(rec, delegate)) {
                scheduleDismiss(rec)
            }
        }
    }

    fun show(delegate: Delegate, duration: Int) {
        show(delegate, duration, true)
    }

    fun showNow(delegate: Delegate, duration: Int) {
        show(delegate, duration, false)
    }

    private fun dismiss(delegate: Delegate, animated: Boolean) {
        synchronized(lock) {
            val rec = getQueueRecord(delegate)
            if (isCurrent(rec, delegate)) {
                clearScheduledDismiss(rec)
                delegate.dismiss(animated)
            } else if (isNext(rec, delegate)) {
                // A pending delegate is dropped from the queue without any call to it, since it
                // was never shown.
                rec?.next = null
            }
        }
    }

    private fun show(delegate: Delegate, duration: Int, animated: Boolean) {
        synchronized(lock) {
            // Clears any pending timer before the record is fetched or created, so re-showing the
            // current delegate restarts its timer.
            delegate.clearScheduledDismiss()
            val rec = queueMap.getOrPut(delegate.parent) { QueueRecord() }

            if (!isCurrent(rec, delegate)) {
                rec.current?.delegate?.let { currentDelegate ->
                    if (animated) {
                        // Replaces any earlier pending next entry; the current delegate's later
                        // onDismissed call promotes this one.
                        rec.next = TwizzlerInfo(delegate, duration)
                        currentDelegate.dismiss(true)
                    } else {
                        // Non-animated show swaps immediately: the queue is cleared, the new
                        // delegate becomes current, the old one is removed and the new one is
                        // shown.
                        rec.next = null
                        rec.current = TwizzlerInfo(delegate, duration)
                        currentDelegate.dismiss(false)
                        delegate.show(false)
                    }
                } ?: run {
                    rec.next = null
                    rec.current = TwizzlerInfo(delegate, duration)
                    delegate.show(animated)
                }
            } else {
                // Re-showing the current delegate only resets its timer. For example, showing with
                // 2000 and then again with 5000 restarts the countdown at 5000 ms.
                rec.current?.duration = duration
                scheduleDismiss(rec)
            }
        }
    }
}
