package com.quarolor.android.safe.feedback.snackbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.databinding.SafeSnackbarBinding
import com.quarolor.safe.core.utils.isAccessibilityServiceEnabled

/**
 * A snackbar is a Material Design component that presents a short message. It can optionally include one action.
 *
 * Use static methods [make] to create new snackbar instances.
 *
 * Use LENGTH constants to specify snackbar's duration. Passed durations are ignored while TalkBack is enabled,
 * see [getDuration].
 *
 */
public class Snackbar private constructor(
    parent: ViewGroup,
    content: View,
    callback: com.google.android.material.snackbar.ContentViewCallback
) : BaseTransientBottomBar<Snackbar>(parent, content, callback) {
    /**
     * The binding wraps the content view passed to the constructor, so every setter below edits
     * that inflated layout directly.
     */
    private val binding: SafeSnackbarBinding = SafeSnackbarBinding.bind(content)
    private var hasAction = false
    private var canSwipeDismiss: Boolean = true

    init {
        // The flag is read on every swipe attempt, so setCanSwipeToDismiss takes effect even after
        // the snackbar is shown.
        setBehavior(object : Behavior() {
            override fun canSwipeDismissView(child: View): Boolean {
                return canSwipeDismiss && super.canSwipeDismissView(child)
            }
        })
    }

    /**
     * Read again on every access, so TalkBack being turned on or off is seen by the next
     * getDuration or show call. Anything but true, null included, counts as disabled.
     */
    private val isTalkBackEnabled: Boolean
        get() = context.isAccessibilityServiceEnabled(
            R.string.safe_core_a11y_service_talkback
        ) == true

    /**
     * Under TalkBack the snackbar never times out, so the user has time to reach it. The stored
     * duration is kept and applies again once TalkBack is off.
     */
    override fun getDuration(): Int {
        return if (isTalkBackEnabled) BaseTransientBottomBar.LENGTH_INDEFINITE else super.getDuration()
    }

    /**
     * hasAction makes show() move accessibility focus to the snackbar under TalkBack. Calling this
     * again replaces the text and the listener.
     */
    public fun setAction(text: CharSequence, listener: () -> Unit): Snackbar {
        hasAction = true
        with(binding.action) {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener {
                // Dismissal is dispatched before the listener runs, with DISMISS_EVENT_ACTION, so
                // dismiss callbacks see the action as the reason.
                dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION)
                listener()
            }
        }
        return this
    }

    public fun setAction(@StringRes resId: Int, listener: () -> Unit): Snackbar {
        // getText keeps styled spans in the resource, unlike setText(resId), which uses getString.
        val text = context.getText(resId)
        setAction(text, listener)
        return this
    }

    public fun setCanSwipeToDismiss(canSwipe: Boolean): Snackbar {
        canSwipeDismiss = canSwipe
        return this
    }

    public fun setIcon(@DrawableRes drawableRes: Int): Snackbar {
        with(binding.snackbarIcon) {
            setImageResource(drawableRes)
            visibility = View.VISIBLE
        }
        return this
    }

    public fun setIconTint(@ColorInt tintColor: Int): Snackbar {
        // This and setIconTintRes write the same tint list, so the last call wins.
        binding.snackbarIcon.imageTintList = ColorStateList.valueOf(tintColor)
        return this
    }

    public fun setIconTintRes(@ColorRes tintColor: Int): Snackbar {
        binding.snackbarIcon.imageTintList = AppCompatResources.getColorStateList(context, tintColor)
        return this
    }

    public fun setText(text: CharSequence) {
        binding.text.text = text
        // The whole bar is announced with the message text by accessibility services.
        view.contentDescription = text
    }

    public fun setText(@StringRes resId: Int) {
        // getString drops any styling in the resource.
        setText(context.getString(resId))
    }

    override fun show() {
        // TalkBack is checked at show time, not when the action was set.
        if (hasAction && isTalkBackEnabled) {
            // Registered before super.show() so the first onShown is not missed.
            addCallback(object : BaseCallback<Snackbar>() {
                override fun onShown(transientBottomBar: Snackbar) {
                    with(transientBottomBar.view) {
                        // Forcefully move accessibility focus onto the snackbar so its action can be reached.
                        performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    // Removed after one run, so the focus move happens once per show() call.
                    removeCallback(this)
                }
            })
        }
        super.show()
    }

    public companion object {
        private const val TAG = "Snackbar"

        /**
         * Milliseconds; used when make is called without a duration.
         */
        private const val DEFAULT_DURATION = 6000

        /**
         * Show the Snackbar for a long duration. The value is the
         * same as in [com.quarolor.android.safe.feedback.snackbar.Snackbar.LENGTH_LONG].
         */
        public const val LENGTH_LONG: Int =
            com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_LONG

        /**
         * Sentinel for "no width cap"; any other value is compared against the layout's max width.
         */
        private const val UNSPECIFIED = -1

        /** Show the Snackbar for a short duration after which it will be dismissed. */
        public const val LENGTH_SHORT: Int =
            com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_SHORT

        /**
         * Show the Snackbar indefinitely until it's swiped (right/left), user interacts with its action or when another
         * Snackbar needs to be shown.
         *
         * The value is the same as in [com.quarolor.android.safe.feedback.snackbar.Snackbar.LENGTH_INDEFINITE].
         */
        public const val LENGTH_INDEFINITE: Int =
            BaseTransientBottomBar.LENGTH_INDEFINITE

        /**
         * Shared by every snackbar made afterwards in the process. When non-null it replaces the
         * duration passed to make, LENGTH_INDEFINITE included; null restores the callers'
         * durations.
         */
        private var customDuration: Int? = null

        private fun build(view: View, context: Context, maxWidthPx: Int): Snackbar {
            // Throws when the anchor has no CoordinatorLayout or FrameLayout above it.
            val parent = findSuitableParent(view) ?: throw IllegalStateException(
                "No suitable parent found from the given view. Please provide a valid view."
            )

            val customView = LayoutInflater.from(context).inflate(
                R.layout.safe_snackbar, parent, false
            )
            // The cap only narrows: a value at or above the default max width is ignored. It is
            // also ignored when the layout root is not a ConstraintLayout.
            if (maxWidthPx != UNSPECIFIED && maxWidthPx < customView.resources.getDimensionPixelSize(R.dimen.safe_snackbar_content_max_width)) {
                (customView as? ConstraintLayout)?.maxWidth = maxWidthPx
            }

            val contentViewCallback: com.google.android.material.snackbar.ContentViewCallback =
                ContentViewCallback()

            val snackbar = Snackbar(parent, customView, contentViewCallback)

            // One listener is added per snackbar. When the anchor leaves the window the snackbar
            // is dismissed, and the listener is removed once the snackbar is dismissed.
            val attachListener =
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // no-op
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        view.removeOnAttachStateChangeListener(this)
                        snackbar.dismiss()
                    }
                }
            view.addOnAttachStateChangeListener(attachListener)
            snackbar.addCallback(object : BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    view.removeOnAttachStateChangeListener(attachListener)
                }
            })
            return snackbar
        }

        /**
         * The nearest CoordinatorLayout wins. Otherwise the decor content FrameLayout is used, and
         * failing that the highest FrameLayout passed. Returns null when none of these exist.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            var fallback: ViewGroup? = null
            var currentView: View? = view
            do {
                if (currentView is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return currentView
                } else if (currentView is FrameLayout) {
                    if (currentView.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a
                        // CoL in the hierarchy, so use it.
                        return currentView
                    }

                    // It's not the content view but we'll use it as our
                    // fallback
                    fallback = currentView
                }

                if (currentView != null) {
                    // Else, we will loop and crawl up the view hierarchy and try
                    // to find a parent
                    val parent = currentView.parent
                    // The top of a hierarchy has a parent that is not a View, which ends the walk.
                    currentView = if (parent is View) parent else null
                }
            } while (currentView != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }

        public fun setCustomDuration(duration: Int?) {
            customDuration = duration
        }

        /**
         * Clears the default background and pads only the sides and bottom. The first child must
         * have FrameLayout.LayoutParams or the cast throws.
         */
        private fun setStyle(snackbar: Snackbar, context: Context) {
            snackbar.view?.apply {
                background = null
                val padding = context.resources.getDimensionPixelOffset(R.dimen.safe_snackbar_content_padding)
                setPadding(padding, 0, padding, padding)
                val childAt = getChildAt(0)
                val content = childAt.layoutParams as FrameLayout.LayoutParams
                content.gravity = Gravity.CENTER_HORIZONTAL
                // Reassigned so the gravity change requests a new layout.
                childAt.layoutParams = content
            }
        }

        /**
         * Make a Snackbar for the given view that will show the given text for the given duration [LENGTH_INDEFINITE],
         * [LENGTH_SHORT] or [LENGTH_LONG] or any milliseconds.
         */
        @JvmStatic
        @JvmOverloads
        public fun make(
            view: View,
            @StringRes resId: Int,
            duration: Int = DEFAULT_DURATION,
            maxWidthPx: Int = UNSPECIFIED
        ): Snackbar {
            val textString: String = view.context.getString(resId)
            return make(view, textString, duration, maxWidthPx)
        }

        /**
         * Make a Snackbar for the given view that will show the given text for the given duration [LENGTH_INDEFINITE],
         * [LENGTH_SHORT] or [LENGTH_LONG] or any milliseconds.
         */
        @JvmStatic
        @JvmOverloads
        public fun make(
            view: View,
            text: CharSequence,
            duration: Int = DEFAULT_DURATION,
            maxWidthPx: Int = UNSPECIFIED
        ): Snackbar {
            val context: Context = view.context
            var effectiveDuration = duration
            val snackbar = build(view, context, maxWidthPx)
            setStyle(snackbar, context)
            snackbar.setText(text)
            // Overrides the caller's value, so every snackbar shows for the same time while it is
            // set.
            customDuration?.let { customDuration ->
                Log.d(TAG, "Using custom duration $customDuration instead of $effectiveDuration ")
                effectiveDuration = customDuration
            }
            // Under TalkBack getDuration still reports LENGTH_INDEFINITE, whatever is stored here.
            snackbar.setDuration(effectiveDuration)
            return snackbar
        }
    }

    /**
     * Leaves the content without its own enter or exit animation.
     */
    private class ContentViewCallback : com.google.android.material.snackbar.ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {
            // no-op
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            // no-op
        }
    }
}
