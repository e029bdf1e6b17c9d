/*
 * Shows a bottom-sheet butter bar built from a ButterBarConfig stored under "config" in the
 * fragment arguments, and lets callers find, query and update a shown instance by dialog id
 * through the companion object. On attach it takes click and close listeners from the parent
 * fragment or, when there is none, from the host context, and clears them on detach. A
 * configuration change dismisses this instance and shows a new one under the same tag with a copy
 * of the arguments, with the scroll offset saved in them so onViewCreated can restore it. update()
 * writes the changes back into the stored config before changing the view, so a later re-created
 * copy shows the updated content.
 */
package com.quarolor.android.safe.feedback.butterbar

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.annotation.Keep as e
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quarolor.android.safe.feedback.BaseDialogFragment
import com.quarolor.android.safe.feedback.Change
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.dialog.OnCloseListener
import com.quarolor.android.safe.feedback.dialog.OnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.themeIdFromAttr
import com.quarolor.android.safe.shadow.exception.SafeThrowable
import com.quarolor.safe.report.crash.CrashReportUtil

class ButterBarFragment : BaseDialogFragment() {
    @e
    var onButtonClickListener: OnPrimaryButtonClickListener? = null
    /**
     * The parcelable variant is kept apart from the plain one; onAttach assigns each on its own,
     * so a host implementing both sets both fields.
     */
    internal var onButtonClickListenerParcelable: com.quarolor.android.safe.feedback.dialog.parcelable.OnPrimaryButtonClickListener? = null

    @e
    var onCloseListener: OnCloseListener? = null
    internal var onCloseListenerParcelable: com.quarolor.android.safe.feedback.dialog.parcelable.OnCloseListener? = null
    /**
     * Used by onStart if onAttach has not yet replaced it with the dialog id and screen info.
     */
    private var exceptionMessage = "fragment was not attached to context"

    /**
     * Read once and then cached: update() rewriting the "config" argument changes what a
     * re-created fragment reads, not this value. Throws if the key is absent or holds null.
     */
    override val configuration: ButterBarConfig by lazy {
        arguments?.getParcelable("config")
            ?: throw IllegalStateException("Config is not defined")
    }

    /**
     * Uses the companion's format, so the tags used by show and by find match; dialog id 7 gives
     * "ButterBarFragment#7".
     */
    override fun generateTag(dialogId: Int) = Companion.generateTag(dialogId)

    /**
     * Needs the view to exist; when layoutSetup is null it returns null and changes nothing.
     */
    private fun updateView(changes: List<Change>): Unit? = layoutSetup?.update(requireView(), changes)

    override fun onAttach(context: Context) {
        // A parent fragment takes precedence, so when nested, the activity is never checked, even
        // if the parent implements none of the listener types.
        super.onAttach(context)
        (parentFragment ?: context).let { token ->
            (token as? OnPrimaryButtonClickListener)?.let { onButtonClickListener = it }
            (token as? com.quarolor.android.safe.feedback.dialog.parcelable.OnPrimaryButtonClickListener)?.let { onButtonClickListenerParcelable = it }
            (token as? OnCloseListener)?.let { onCloseListener = it }
            (token as? com.quarolor.android.safe.feedback.dialog.parcelable.OnCloseListener)?.let { onCloseListenerParcelable = it }
        }
        exceptionMessage = "ButterBar ID=$dialogId. ${CrashReportUtil.getScreenInfo(context)}"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (layoutSetup as? ButterBarLayoutSetup)?.onConfigChanged()
        // Without a fragment manager the dialog is not re-shown, and only the layout setup is
        // notified.
        val fragmentManager = fragmentManager ?: return
        // Written into this fragment's arguments before they are copied below, so the replacement
        // starts at the same offset; 0 when the view or scroll view is missing.
        arguments?.putInt(
            KEY_SCROLL_Y,
            view?.findViewById<View>(R.id.contentScrollView)?.scrollY ?: 0
        )
        // Re-show the dialog with the same arguments so it is laid out for the new configuration
        val fragment = ButterBarFragment().apply { this.arguments = Bundle(this@ButterBarFragment.arguments) }
        // Read before dismiss so the replacement is added under the same tag and find() still
        // locates it by dialog id.
        val tag = this.tag
        dismiss()
        fragment.show(
            fragmentManager,
            tag
        )
    }

    /*-------------------------------------------------------------------------------------------//
                           D I A L O G   F R A G M E N T   C A L L B A C K S
    //-------------------------------------------------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for updateView and onConfigurationChanged.
        layoutSetup = ButterBarLayoutSetup(
            butterBarFragment = this,
            butterBarConfig = configuration
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.butterbar_layout, container, false)

    override fun onDetach() {
        super.onDetach()
        // Listeners are cleared here and set again on the next onAttach.
        onButtonClickListener = null
        onButtonClickListenerParcelable = null
        onCloseListener = null
        onCloseListenerParcelable = null
    }

    override fun onStart() {
        val message = exceptionMessage
        try {
            super.onStart()
        } catch (error: Throwable) {
            // Any failure in the base onStart is rethrown wrapped with the message naming the
            // butter bar id and screen.
            throw SafeThrowable(message, error)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getInt gives 0 when the key is absent, so a first show starts at the top.
            val scrollY = it.getInt(KEY_SCROLL_Y)
            view.findViewById<View>(R.id.contentScrollView)?.let { scrollView ->
                scrollView.scrollY = scrollY
            }
            // The delegate replaces the event text with text gathered from the view's children.
            ViewCompat.setAccessibilityDelegate(requireView(), object : AccessibilityDelegateCompat() {

                private fun populateAccessibilityEventText(
                    view: View,
                    event: AccessibilityEvent
                ) {
                    (view as? ViewGroup)?.let { viewGroup ->
                        viewGroup.children.forEach {
                            // TextViews add their text, nested groups are walked depth-first in
                            // child order, and other views add only a non-blank content
                            // description.
                            when (it) {
                                is TextView -> event.text.add(it.text)
                                is ViewGroup -> populateAccessibilityEventText(it, event)
                                else -> {
                                    it.contentDescription?.let { charSequence ->
                                        (if (charSequence.isBlank()) null else charSequence)?.let { validChars ->
                                            event.text.add(
                                                validChars
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun dispatchPopulateAccessibilityEvent(
                    host: View,
                    event: AccessibilityEvent
                ): Boolean = super.dispatchPopulateAccessibilityEvent(host, event).apply {
                    // Cleared after the default population so only the gathered child text
                    // remains; the return value of the base call is kept.
                    event.text.clear()
                    populateAccessibilityEventText(host, event)
                }
            })
        }
    }

    /**
     * The theme attribute depends on the blocking flag and is resolved against the current
     * context's theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog = ButterBarLayoutSetup(
        butterBarFragment = this,
        butterBarConfig = configuration
    ).getDialog(
        context = requireContext(),
        theme = requireContext().themeIdFromAttr(
            if (configuration.blocking) R.attr.safeButterBarBlockingTheme else R.attr.safeButterBarTheme
        )
    )

    /*-------------------------------------------------------------------------------------------//
                               C O M P A N I O N   O B J E C T
    //-------------------------------------------------------------------------------------------*/

    internal companion object {

        private const val TAG = "ButterBarFragment"

        // Arguments key holding the scroll offset passed from a dismissed instance to its
        // replacement.
        private const val KEY_SCROLL_Y = "scroll_y"

        const val ARG_UPDATE_CONTENT = "ARG_UPDATE_CONTENT"

        internal fun generateTag(dialogId: Int) = "$TAG#$dialogId"

        @JvmStatic
        fun find(fragmentManager: FragmentManager, dialogId: Int): ButterBarFragment? =
            fragmentManager.findFragmentByTag(
                generateTag(dialogId)
            ) as? ButterBarFragment

        @JvmStatic
        fun isCreated(fragmentManager: FragmentManager, dialogId: Int) =
            find(fragmentManager, dialogId) != null

        // False both when no fragment has that tag and when it exists but is not visible.
        @JvmStatic
        fun isVisible(fragmentManager: FragmentManager, dialogId: Int): Boolean =
            find(fragmentManager, dialogId)?.isVisible ?: false

        @JvmStatic
        fun newBuilder(): ButterBarBuilder = ButterBarBuilder()

        // Acts only on a visible fragment and returns null when it is missing, hidden, or the
        // built bundle has no ARG_UPDATE_CONTENT list.
        @JvmStatic
        fun update(
            fragmentManager: FragmentManager,
            dialogId: Int,
            builder: ButterBarUpdateBuilder.() -> Unit
        ): Unit? = find(fragmentManager, dialogId)?.let { fragment ->
            if (fragment.isVisible) fragment else null
        }?.let { fragment ->
            ButterBarUpdateBuilder().apply(builder).build().getParcelableArrayList<Change>(
                ARG_UPDATE_CONTENT
            )?.let { updates ->
                fragment.arguments?.let { arguments ->
                    arguments.getParcelable<ButterBarConfig>("config")?.let { config ->
                        config.update(updates).let {
                            // Saved in the arguments so a copy re-shown after a configuration
                            // change starts from the updated config.
                            arguments.putParcelable("config", it)
                        }
                    }
                }
                fragment.updateView(updates)
            }
        }
    }
}
