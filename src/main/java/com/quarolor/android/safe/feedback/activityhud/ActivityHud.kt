/*
 * Shows a single dialog fragment per FragmentManager, found by a fixed tag, that displays a tinted
 * spinner or check mark and an optional message, all read from its arguments bundle. The companion
 * runs show, update and hide requests one at a time. A running request sets a shared lock, and any
 * request made while the lock is held is queued as a closure. The lock is handed to the next
 * queued job either straight away, for no-ops and in-place updates, or from fragment lifecycle
 * callbacks once the new HUD starts or the old one detaches. Cancellation is forwarded to the
 * parent fragment or host context when it implements OnCancelListener.
 */
package com.quarolor.android.safe.feedback.activityhud

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.databinding.ActivityHudBinding
import com.quarolor.safe.core.common.TextSetter
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getTintedDrawable
import com.quarolor.safe.core.utils.isAccessibilityEnabled
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * An activity container which displays message to the user. Depending on its state it contains a
 * spinner/check mark image and an optional description.
 */
public class ActivityHud : AppCompatDialogFragment() {

    /**
     * The image shown by the HUD.
     */
    public enum class State {
        /**
         * Animated loading spinner.
         */
        LOADING,

        /**
         * Check mark.
         */
        SUCCESS
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: ActivityHudBinding? = null
    /**
     * Throws outside the view's lifetime, so updateView must only run while the view exists;
     * showHud checks view != null before updating in place.
     */
    private val binding: ActivityHudBinding get() = _binding!!
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private var onCancelListener: OnCancelListener? = null

    /**
     * Gives the default spoken status used when the message text is empty.
     */
    private fun getStatusMessage(state: State): String {
        var resId = 0
        when (state) {
            State.LOADING -> resId = R.string.safe_activity_hud_status_loading
            State.SUCCESS -> resId = R.string.safe_activity_hud_status_success
        }
        return getString(resId)
    }

    /**
     * The event is posted to the view's queue and the accessibility check happens when it runs,
     * not when it is posted; the return value is whether the post was accepted.
     */
    private fun sendStatusChangeAccessibilityEvent(view: View, newStatusMessage: CharSequence): Boolean {
        return view.post {
            if (!view.isAccessibilityEnabled) {
                return@post
            }
            // An announcement event carrying text asks the active screen reader to speak that
            // text.
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            event.text.add(newStatusMessage)
            view.sendAccessibilityEventUnchecked(event)
        }
    }

    /**
     * On the first update with a message, nothing is announced; otherwise the message, or the
     * state's default text when it is empty, is announced. For example, an update to SUCCESS with
     * empty text announces the success status string. Returns null when the view is gone.
     */
    private fun updateAccessibility(initialUpdate: Boolean, state: State): ActivityHudBinding? {
        val binding = _binding ?: return null
        if (initialUpdate && binding.messageText.text.isNotEmpty()) {
            return binding
        }
        val statusMessage = if (binding.messageText.text.isEmpty()) {
            getStatusMessage(state)
        } else {
            binding.messageText.text
        }
        sendStatusChangeAccessibilityEvent(binding.root, statusMessage)
        return binding
    }

    private fun updateView(initialUpdate: Boolean) {
        // Read again on every update, so an update can switch cancelability on or off; a missing
        // key means not cancelable.
        val isCancelable = arguments?.getBoolean(ARG_IS_CANCELABLE) ?: false
        setCancelable(isCancelable)

        // A missing or unexpected value falls back to LOADING.
        val state = arguments?.get(ARG_STATE) as? State ?: State.LOADING
        val messageSetter = arguments?.getParcelable<TextSetter>(ARG_MESSAGE)

        val activityHudImage = binding.activityHudImage

        val drawable = when (state) {
            // The spinner is tinted with the primary colour and started if it is Animatable, then
            // replaces whatever image was shown before.
            State.LOADING -> {
                activityHudImage.context.getTintedDrawable(
                    drawableRes = R.drawable.avd_spinner,
                    tintColor = activityHudImage.context.getColorFromAttributes(R.attr.colorPrimaryBase)
                )?.apply {
                    (this as? Animatable)?.start()
                }
            }

            // The check mark uses the positive colour and is not animated.
            State.SUCCESS -> {
                activityHudImage.context.getTintedDrawable(
                    drawableRes = R.drawable.check,
                    tintColor = activityHudImage.context.getColorFromAttributes(R.attr.colorPositiveBase)
                )
            }
        }
        activityHudImage.setImageDrawable(drawable)

        // The message is visible only when ARG_MESSAGE holds a TextSetter, which writes its text
        // into the TextView.
        if (messageSetter != null) {
            binding.messageText.isVisible = true
            messageSetter.setText(binding.messageText)
        } else {
            binding.messageText.isVisible = false
        }

        // Runs after the text is set, so the announcement uses the current message.
        updateAccessibility(initialUpdate, state)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence: if one exists but does not implement
        // OnCancelListener, the host context is not checked.
        val listener = parentFragment ?: context
        if (listener is OnCancelListener) {
            onCancelListener = listener
        }
    }

    /**
     * Called only when the dialog is canceled, which setCancelable(false) blocks for back presses
     * and outside touches; dismissing through hide does not cancel it.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.onCancelActivityHud()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background leaves only the inflated layout visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the dialog fragment places the root view in its dialog.
        _binding = ActivityHudBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, updateAccessibility returns null and binding throws.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onCancelListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first update suppresses the announcement when a message is already shown.
        updateView(initialUpdate = true)
    }

    public companion object {
        /**
         * One fixed tag means each FragmentManager holds at most one HUD that these calls can
         * find.
         */
        private const val TAG_ACTIVITY_HUD = "TAG_ACTIVITY_HUD"

        /**
         * FIFO of pending jobs, shared by all FragmentManagers because it lives in the companion.
         */
        private val queue = LinkedList<() -> Unit>()
        /**
         * True from the start of a show or hide until tryReleaseLock finds the queue empty.
         */
        private var locked = false

        /**
         * Creates [ActivityHudArgumentsBuilder] builder for Activity Hud customization.
         */
        @JvmStatic
        public fun newBuilder(): ActivityHudArgumentsBuilder = ActivityHudArgumentsBuilder()

        /**
         * Shows new or updates existing ActivityHud instance.
         *
         * @param fragmentManager FragmentManager to display ActivityHud in.
         * @param builder [ActivityHudArgumentsBuilder] object used to pass customization values. See [newBuilder].
         */
        @JvmStatic
        @JvmOverloads
        public fun showOrUpdate(
            fragmentManager: FragmentManager?,
            builder: ActivityHudArgumentsBuilder = ActivityHudArgumentsBuilder(),
        ) {
            // With the default builder the HUD shows LOADING, is not cancelable and has no
            // message.
            showOrUpdateInternal(fragmentManager, builder, false)
        }

        /**
         * Shows new or updates existing ActivityHud instance.
         *
         * @param fragmentManager [FragmentManager] to display ActivityHud in.
         * @param builder lambda configuring the [ActivityHudArgumentsBuilder] used to pass customization values. See [newBuilder].
         */
        public fun showOrUpdate(
            fragmentManager: FragmentManager?,
            builder: ActivityHudArgumentsBuilder.() -> Unit,
        ) {
            val hudBuilder = newBuilder().apply(builder)
            // Uses show, so the transaction is committed but runs later.
            showOrUpdateInternal(fragmentManager, builder = hudBuilder, immediateExecution = false)
        }

        /**
         * Shows new or updates existing ActivityHud instance immediately.
         *
         * @param fragmentManager [FragmentManager] to display ActivityHud in.
         * @param builder lambda configuring the [ActivityHudArgumentsBuilder] used to pass customization values. See [newBuilder].
         */
        public fun showOrUpdateNow(
            fragmentManager: FragmentManager?,
            builder: ActivityHudArgumentsBuilder.() -> Unit,
        ) {
            val hudBuilder = newBuilder().apply(builder)
            // Uses showNow, so a new HUD is added before this call returns.
            showOrUpdateInternal(fragmentManager, builder = hudBuilder, immediateExecution = true)
        }

        /**
         * Hides ActivityHud.
         *
         * @param fragmentManager FragmentManager that was used to show ActivityHud in.
         */
        @JvmStatic
        public fun hide(fragmentManager: FragmentManager?) {
            // A null manager is ignored without queuing anything.
            if (fragmentManager == null) return
            // The weak reference keeps a queued job from holding the manager; get() may return
            // null by the time the job runs.
            val weakFragmentManager = WeakReference(fragmentManager)
            // Queued behind a pending show, so the hide runs after that HUD has started or
            // detached.
            if (locked) {
                queue.add { hideInternal(weakFragmentManager) }
            } else {
                hideInternal(weakFragmentManager)
            }
        }

        private fun lock() {
            locked = true
        }

        /**
         * Hands the lock to the next job instead of clearing it; that job calls lock() again. Only
         * an empty queue unlocks. For example, with a show in flight and a hide queued, the show's
         * start callback runs the hide, the detach callback then finds the queue empty, and locked
         * becomes false. A job that finishes synchronously calls this again, draining the queue
         * recursively.
         */
        private fun tryReleaseLock() {
            val job = queue.poll()
            if (job != null) {
                job()
            } else {
                locked = false
            }
        }

        private fun hideInternal(weakFragmentManager: WeakReference<FragmentManager>) {
            lock()
            val fragmentManager = weakFragmentManager.get()
            // There is nothing to hide, so the lock is passed on at once.
            if (fragmentManager == null || fragmentManager.isDestroyed) {
                tryReleaseLock()
                return
            }
            val dialogFragment =
                fragmentManager.findFragmentByTag(TAG_ACTIVITY_HUD) as? ActivityHud
            if (dialogFragment == null) {
                tryReleaseLock()
                return
            }
            // The lock stays held until the HUD detaches. The callback removes itself on the first
            // matching detach, and false limits it to this manager's own fragments.
            fragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                        if (f.tag == TAG_ACTIVITY_HUD && f is ActivityHud) {
                            fm.unregisterFragmentLifecycleCallbacks(this)
                            tryReleaseLock()
                        }
                    }
                },
                false,
            )
            // Allows state loss, so a hide proceeds even after state is saved, unlike showHud.
            dialogFragment.dismissAllowingStateLoss()
        }

        private fun showOrUpdateInternal(
            fragmentManager: FragmentManager?,
            builder: ActivityHudArgumentsBuilder,
            immediateExecution: Boolean,
        ) {
            // A null manager is ignored.
            if (fragmentManager == null) return
            val weakFragmentManager = WeakReference(fragmentManager)
            if (locked) {
                queue.add { showHud(weakFragmentManager, builder, immediateExecution) }
            } else {
                showHud(
                    weakFragmentManager = weakFragmentManager,
                    builder = builder,
                    immediateExecution = immediateExecution,
                )
            }
        }

        private fun showHud(
            weakFragmentManager: WeakReference<FragmentManager>,
            builder: ActivityHudArgumentsBuilder,
            immediateExecution: Boolean,
        ) {
            lock()
            val fragmentManager = weakFragmentManager.get()
            // A show after state is saved is dropped, not retried, because committing then is not
            // allowed.
            if (fragmentManager == null || fragmentManager.isDestroyed || fragmentManager.isStateSaved) {
                tryReleaseLock()
                return
            }
            val arguments = builder.build()

            val dialogFragment =
                fragmentManager.findFragmentByTag(TAG_ACTIVITY_HUD) as? ActivityHud
            // A HUD that still has its view and is not being removed is updated in place, with new
            // argument keys overwriting old ones. Otherwise a new instance is added under the same tag.
            if (dialogFragment != null && !dialogFragment.isRemoving && dialogFragment.view != null) {
                // putAll overwrites keys; the builder always writes all three, including a null
                // message, so an update without a title hides the old message. If arguments is
                // null, nothing is merged.
                dialogFragment.arguments?.putAll(arguments)
                dialogFragment.updateView(initialUpdate = false)
                // No transaction was made, so the lock can be passed on immediately.
                tryReleaseLock()
                return
            }
            // The lock is released when the new HUD starts, or when it detaches without starting,
            // so a failed show does not leave the lock held.
            fragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {

                    private fun tryReleaseLock(f: Fragment, fm: FragmentManager) {
                        // Only fragments tagged and typed as the HUD count; other fragments in the
                        // manager are ignored.
                        if (f.tag == TAG_ACTIVITY_HUD && f is ActivityHud) {
                            fm.unregisterFragmentLifecycleCallbacks(this)
                            tryReleaseLock()
                        }
                    }

                    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                        tryReleaseLock(f, fm)
                    }

                    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                        tryReleaseLock(f, fm)
                    }
                },
                false,
            )
            val newFragmentInstance = ActivityHud().apply {
                // A new instance gets the whole bundle rather than merging into an old one.
                this.arguments = arguments
            }
            if (immediateExecution) {
                // This is needed here because [show] only guarantees the FragmentTransaction is committed,
                // but not immediately executed.
                newFragmentInstance.showNow(fragmentManager, TAG_ACTIVITY_HUD)
            } else {
                // The commit runs later; the lock makes queued requests wait until the fragment
                // starts.
                newFragmentInstance.show(fragmentManager, TAG_ACTIVITY_HUD)
            }
        }
    }
}
