/*
 * A bottom-sheet action sheet base that shows a RecyclerView filled by a subclass adapter, an
 * optional footer and a close button, set up from a RichActionSheetConfig read lazily from the
 * arguments bundle. onAttach takes listeners from the parent fragment, or from the host context
 * when there is no parent, and onDetach clears them. On close, dismiss and cancel those listeners
 * get the configured id and payload. onCreateView creates the binding, onViewCreated wires the
 * footer, arguments, adapter and scroll handling, and onShow keeps the footer pinned and the
 * bottom shadows current while the sheet slides. The binding is dropped in onDestroy, so binding
 * accessors throw after that.
 */
package com.quarolor.android.safe.actionsheet.rich

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quarolor.android.safe.actionsheet.BaseActionSheetFragment
import com.quarolor.android.safe.actionsheet.OnCancelListener
import com.quarolor.android.safe.actionsheet.OnCloseListener
import com.quarolor.android.safe.actionsheet.OnDismissListener
import com.quarolor.android.safe.actionsheet.R
import com.quarolor.android.safe.actionsheet.databinding.ViewRichActionSheetBinding
import com.quarolor.android.safe.button.module.SideButtonModule
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.recycler.decoration.DividerItemDecoration
import com.quarolor.safe.core.utils.isAccessibilityServiceEnabled

/**
 * Subclasses must supply the adapter and may override the footer type, argument reading, item
 * decoration and touch helper.
 */
public abstract class AbsRichActionSheetFragment : BaseActionSheetFragment() {
    private var _binding: ViewRichActionSheetBinding? = null
    private var onShowListener: DialogInterface.OnShowListener? = null
    private var onCancelListener: OnCancelListener? = null
    /**
     * The plain and parcelable listener variants are held separately, and each one that is set
     * gets its own call.
     */
    private var onCancelListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnCancelListener? = null
    private var onDismissListener: OnDismissListener? = null
    private var onDismissListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnDismissListener? = null
    private var onCloseListener: OnCloseListener? = null
    private var onCloseListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnCloseListener? = null
    /**
     * Stays null until readArguments copies the id from the configuration, and while it is null no
     * close, dismiss or cancel listener is called.
     */
    private var actionSheetId: Int? = null
    /**
     * Read once on first access, and null when there are no arguments or no value under
     * CONFIG_ARG.
     */
    private val configuration: RichActionSheetConfig? by lazy {
        arguments?.getParcelable(CONFIG_ARG)
    }

    // 0: no footer, 1: sticky action bar, 2: button module row
    protected open val footerType: Int by lazy {
        // The default only ever yields 0 or 1, so only an override can choose the button module
        // row (2).
        if (configuration?.bottomBar == null) {
            0
        } else {
            1
        }
    }
    /**
     * Null for type 0, which is why accommodateFooter checks footerType before using footer with
     * !!.
     */
    private val footer: View?
        get() = when (footerType) {
            1 -> binding.stickyButtonModule
            2 -> binding.buttonModuleHolder.buttonModule
            else -> null
        }
    /**
     * True only while the fragment has a context and the TalkBack service is enabled.
     */
    private val isTalkBackEnabled: Boolean
        get() = context?.isAccessibilityServiceEnabled(R.string.safe_core_a11y_service_talkback) == true
    /**
     * Valid only between onCreateView and onDestroy, and the !! throws outside that window.
     */
    protected val binding: ViewRichActionSheetBinding
        get() = _binding!!
    protected val actionButton: Button
        get() = binding.actionButton
    protected val buttonModule: ButtonModule
        get() = internalButtonModule
    /**
     * Set by initFooter during onViewCreated, so reading buttonModule before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var internalButtonModule: ButtonModule
    /**
     * Reused on each slide callback so that no Rect is allocated per frame.
     */
    private val footerRect = Rect()
    private val rect = Rect()

    @CallSuper
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // By default the close button is read after the list, and initFooter may move it after a
        // footer button instead.
        binding.closeButton.accessibilityTraversalAfter = binding.recyclerView.id
        // Runs before readArguments, so the wrapper and footer visibility are ready before any
        // subclass override of readArguments uses buttonModule.
        initFooter()
        readArguments(arguments)
        binding.recyclerView.adapter = provideAdapter()
        binding.recyclerView.addItemDecoration(provideItemDecoration())
        val itemTouchHelper = provideItemTouchHelper()
        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    // -1 checks upward scrolling, so the close button casts a shadow once content
                    // is hidden above it.
                    binding.closeButton.showShadow = binding.recyclerView.canScrollVertically(-1)
                    updateShadows()
                }
            }
        )
        // Listeners are notified only when an id was configured, but the sheet is dismissed in
        // every case, so onDismiss listeners also fire after a close.
        binding.closeButton.setOnClickListener {
            actionSheetId?.let {
                onCloseListener?.onClose(actionSheet = this, id = it, payload = configuration?.payload)
                onCloseListenerParcelable?.onClose(
                    actionSheet = this,
                    id = it,
                    payload = configuration?.payloadParcelable
                )
            }
            dismiss()
        }
    }

    private fun initFooter() {
        internalButtonModule = ButtonModuleWrapper(binding.buttonModuleHolder.buttonModule)

        when (footerType) {
            0 -> hideFooter()
            1, 2 -> showFooter()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins when present, and each interface is checked on its own so one
        // object can receive several kinds of callbacks.
        val listener = parentFragment ?: context
        if (listener is DialogInterface.OnShowListener) {
            onShowListener = listener
        }
        if (listener is OnCancelListener) {
            onCancelListener = listener
        }
        if (listener is com.quarolor.android.safe.actionsheet.parcelable.OnCancelListener) {
            onCancelListenerParcelable = listener
        }
        if (listener is OnDismissListener) {
            onDismissListener = listener
        }
        if (listener is com.quarolor.android.safe.actionsheet.parcelable.OnDismissListener) {
            onDismissListenerParcelable = listener
        }
        if (listener is OnCloseListener) {
            onCloseListener = listener
        }
        if (listener is com.quarolor.android.safe.actionsheet.parcelable.OnCloseListener) {
            onCloseListenerParcelable = listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        onShowListener = null
        onCancelListener = null
        onCancelListenerParcelable = null
        onDismissListener = null
        onDismissListenerParcelable = null
        onCloseListener = null
        onCloseListenerParcelable = null
    }

    override fun onShow(dialog: DialogInterface, behavior: BottomSheetBehavior<*>) {
        // With TalkBack on, the peek height becomes the full screen height so the sheet opens
        // fully instead of collapsed.
        if (isTalkBackEnabled) {
            // show the whole sheet at once while TalkBack is on
            behavior.peekHeight = resources.displayMetrics.heightPixels
        }
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // no-op
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                    // Negative offsets mean the sheet is moving below its peek height toward
                    // hidden, so only offsets from 0 up reposition the footer and shadows.
                    if (slideOffset >= 0) {
                        accommodateFooter()
                        updateShadows()
                    }
                }
            }
        )
        // recyclerView initialization
        requireView().post(
            Runnable {
                // view binding may be null here in case dialog's dismissed before this runnable is processed
                _binding ?: return@Runnable
                // Posted so that it runs after layout, when the list and container have their
                // sizes and the first item may already be bound.
                accommodateFooter()
                updateShadows()
                requestAccessibilityFocus()
            }
        )
        // propagate onShow
        onShowListener?.onShow(dialog)
    }

    // puts the accessibility focus on the first item when it's available
    private fun requestAccessibilityFocus() {
        // Returns null when the list is empty or position 0 is not laid out yet, and then no focus
        // is requested.
        binding.recyclerView.findViewHolderForAdapterPosition(0)?.let {
            it.itemView.requestFocus()
            it.itemView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // propagate callbacks
        actionSheetId?.let { id ->
            onDismissListener?.onDismiss(actionSheet = this, id = id, payload = configuration?.payload)
            // Runs for every dismissal, including those started by the close button and, after
            // onCancel, by back or outside touches.
            onDismissListenerParcelable?.onDismiss(
                actionSheet = this,
                id = id,
                payload = configuration?.payloadParcelable
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // propagate callback
        actionSheetId?.let { id ->
            onCancelListener?.onCancel(actionSheet = this, id = id, payload = configuration?.payload)
            // A cancel from back or an outside touch reaches these listeners first, and onDismiss
            // follows.
            onCancelListenerParcelable?.onCancel(actionSheet = this, id = id, payload = configuration?.payloadParcelable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, and the runnable posted in onShow checks
        // for null because it may run after this.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewRichActionSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * The base dialog id is used only when no configuration was passed.
     */
    override val dialogId: Int
        get() = configuration?.id ?: super.dialogId

    /**
     * Produces the same tag format that the companion's find looks up.
     */
    override fun generateTag(dialogId: Int): String = Companion.generateTag(dialogId)

    protected open fun readArguments(arguments: Bundle?) {
        configuration?.let { originConfig ->

            actionSheetId = originConfig.id

            // Without a bottom bar the action button keeps its layout defaults.
            originConfig.bottomBar?.let { bottomBar ->
                with(actionButton) {
                    text = bottomBar.actionButtonText
                    isEnabled = bottomBar.actionButtonEnabled
                }
            }

            // The dialog may still be null here, and then the dim flag stays as it is.
            if (!originConfig.hasBackgroundScrim) {
                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    protected open fun provideItemTouchHelper(): ItemTouchHelper? = null

    /**
     * Draws dividers between items but none above the first one.
     */
    protected open fun provideItemDecoration(): RecyclerView.ItemDecoration = DividerItemDecoration(
        context = requireContext(),
        drawFirstItemTopDivider = false
    )

    /**
     * Hides both footer kinds and points the close button's traversal back to the list.
     */
    protected fun hideFooter() {
        binding.stickyButtonModule.isVisible = false
        internalButtonModule.isVisible = false
        binding.closeButton.accessibilityTraversalAfter = binding.recyclerView.id
    }

    protected fun showFooter() {
        when (footerType) {
            1 -> {
                binding.stickyButtonModule.isVisible = true
                internalButtonModule.isVisible = false
                binding.closeButton.accessibilityTraversalAfter = binding.actionButton.id
            }

            2 -> {
                binding.stickyButtonModule.isVisible = false
                internalButtonModule.isVisible = true
                // The last button of the module is chosen by its type, so the close button is read
                // after the footer's final control.
                val buttonModuleId = when (binding.buttonModuleHolder.buttonModule) {
                    is VerticalButtonModule -> com.quarolor.android.safe.button.R.id.bottomButton
                    is SideButtonModule -> com.quarolor.android.safe.button.R.id.rightButton
                    else -> 0
                }
                binding.closeButton.accessibilityTraversalAfter =
                    requireView().findViewById<View>(buttonModuleId).id
            }
        }
    }

    protected abstract fun provideAdapter(): RecyclerView.Adapter<*>

    internal fun updateShadows() {
        // 1 checks downward scrolling, so the bottom shadow and border show only while content
        // remains below the visible area.
        binding.shadowableBottom.isVisible = binding.recyclerView.canScrollVertically(1)
        binding.depthBorderBottom.isVisible = binding.recyclerView.canScrollVertically(1)
    }

    /**
     * Implemented by ButtonModuleWrapper around the layout's button module, letting subclasses
     * drive the footer buttons through buttonModule.
     */
    public interface ButtonModule {
        var primaryBtnDisabledClickable: Boolean
        var secondaryBtnDisabledClickable: Boolean
        var primaryBtnText: CharSequence?
        var secondaryBtnText: CharSequence?
        var onPrimaryBtnClick: () -> Unit
        var onSecondaryBtnClick: () -> Unit
        var isVisible: Boolean
        var primaryBtnEnabled: Boolean
        var secondaryBtnEnabled: Boolean
    }

    internal fun accommodateFooter() {
        if (footerType != 0) {
            // keep the footer pinned to the bottom of the visible container
            binding.container.getLocalVisibleRect(footerRect)
            // For example, with a visible container bottom of 1800 and a footer bottom of 2000 the
            // offset is -200, which lifts the footer and both shadow views 200 px to the visible
            // edge.
            val footerOffset = footerRect.bottom - footer!!.bottom
            val offset = footerOffset.toFloat()
            footer!!.translationY = offset
            binding.shadowableBottom.translationY = offset
            binding.depthBorderBottom.translationY = offset
            // Forces a redraw so the moved views are shown at once.
            requireView().invalidate()
        }
    }

    public companion object {
        /**
         * Bundle argument for [RichActionSheetConfig]
         */
        public const val CONFIG_ARG: String = "RICH_ACTION_SHEET_CONFIG"
        /**
         * Prefix of every fragment tag built by generateTag.
         */
        private const val TAG = "RICH_ACTION_SHEET"

        @JvmStatic
        public fun find(fragmentManager: FragmentManager, dialogId: Int): AbsRichActionSheetFragment? {
            // Returns null when no fragment has the tag or the one found is not a rich action
            // sheet.
            return fragmentManager.findFragmentByTag(generateTag(dialogId)) as? AbsRichActionSheetFragment
        }

        /**
         * For example, dialog id 7 gives the tag "RICH_ACTION_SHEET#7".
         */
        internal fun generateTag(dialogId: Int): String = "$TAG#$dialogId"

        /**
         * Creates [Bundle] with the configuration argument for a rich action sheet fragment.
         *
         * @param config Configuration to show rich action sheet with.
         * @return [Bundle] to be passed to the fragment as its arguments.
         */
        @JvmStatic
        public fun bundleOf(config: RichActionSheetConfig): Bundle =
            androidx.core.os.bundleOf(CONFIG_ARG to config)
    }
}
