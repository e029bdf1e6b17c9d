package com.quarolor.android.safe.video

import android.os.Handler

/**
 * Factory which allows to create a task, which will be executed on the thread of the given [Handler].
 *
 */
internal class TaskFactory constructor(
    private val handler: Handler = Handler()
) {
  fun newPeriodicTask(intervalInMillis: Long, action: () -> Unit): AbstractTask {
    return PeriodicTask(
        handler,
        intervalInMillis,
        action
    )
  }

  fun newOneShotTask(delayInMillis: Long, action: () -> Unit): AbstractTask {
    return OneShotTask(
        handler,
        delayInMillis,
        action
    )
  }

  /**
   * Base class for any task which will be scheduled using [newPeriodicTask] or [newOneShotTask] methods.
   */
  abstract class AbstractTask constructor(
      private val handler: Handler,
      private val delayInMillis: Long
  ) {
    fun schedule() {
      // Scheduling an active task does nothing, so repeated calls never queue duplicate runs.
      if (isActive) {
        return
      }

      scheduleNextEvent()

      isActive = true
    }

    fun cancel() {
      // Removing a runnable that is not posted does nothing, so cancel works in any state.
      handler.removeCallbacks(internalAction)

      isActive = false
    }

    /**
     * @return a state of the current task.
     * {@code True} is returned if the task is going to be executed in the future.
     * {@code False} is returned if the task is already executed or was never been scheduled.
     */
    fun isActive(): Boolean = isActive

    protected fun scheduleNextEvent() {
      handler.postDelayed(internalAction, delayInMillis)
    }

    /**
     * Must return the same instance every time, or removeCallbacks cannot find what was posted.
     */
    protected abstract val internalAction: Runnable

    private var isActive: Boolean = false
  }

  private class PeriodicTask constructor(
      handler: Handler,
      intervalInMillis: Long,
      private val action: () -> Unit
  ) : AbstractTask(handler, intervalInMillis) {
    /**
     * Reposts after each run, so runs are spaced by the interval plus the action's own time.
     */
    override val internalAction: Runnable = Runnable {
      action()

      // Schedule next iteration
      scheduleNextEvent()
    }
  }

  private class OneShotTask constructor(
      handler: Handler,
      delayInMillis: Long,
      private val action: () -> Unit
  ) : AbstractTask(handler, delayInMillis) {
    /**
     * Calling cancel after the run resets isActive, so the task can be scheduled again.
     */
    override val internalAction: Runnable = Runnable {
      action()

      // Mark task as handled
      cancel()
    }
  }
}
