/*
 * Shows a bottom-sheet dialog that lists items from a CustomizedActionSheetConfig stored under
 * CONFIG_ARG in the arguments. Items can be picked one at a time (SINGLE) or checked and then
 * confirmed with an action button (MULTI). onAttach collects listener interfaces from the parent
 * fragment or host. onViewCreated reads the config, fills the texts and builds an Adapter with
 * mode-specific callbacks. Cell clicks flow from Adapter.ViewHolder.bind into those callbacks,
 * which report the config id to the listeners. The MULTI footer is pinned to the visible bottom by
 * accommodateFooter. A configuration change rebuilds the fragment from a copy of the arguments, so
 * state that must survive is written back into them.
 */
package com.amazon.kfb.install.customviews.actionsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.util.setVisibleOrGone
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarolor.android.safe.actionsheet.OnCancelListener
import com.quarolor.android.safe.actionsheet.OnCheckedItemsChangedListener
import com.quarolor.android.safe.actionsheet.OnCloseListener
import com.quarolor.android.safe.actionsheet.OnDismissListener
import com.quarolor.android.safe.actionsheet.OnItemSelectedListener
import com.quarolor.android.safe.actionsheet.OnItemsSelectedListener
import com.quarolor.android.safe.button.DefaultMainButton
import com.quarolor.android.safe.cell.DividerDecoration
import com.quarolor.android.safe.cell.DividerOffsets
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.android.safe.cell.ItemCellDecorate

/**
 * This fragment is showing a prompt to user like this.
 *
 *   ——————————————————
 *    {Close}
 *
 *   Title
 *   Description Text
 *
 *   -
 *   - Items
 *   -
 *
 *   {Action Button}
 *   ——————————————————
 *
 * @see CustomizedActionSheetConfig for detail.
 */
class CustomizedActionSheetFragment : BottomSheetDialogFragment() {
    /**
     * Read lazily on first use, in the scroll listener; fragment resources need an attached
     * context, so this must not be read before onAttach.
     */
    private val titleElevation: Float by lazy {
        resources.getDimension(R.dimen.title_elevation)
    }

    private val footerElevation: Float by lazy {
        resources.getDimension(R.dimen.footer_elevation)
    }

    /**
     * Used as the list's bottom margin in MULTI mode so the footer does not cover the last cells.
     */
    private val footerHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.footer_height)
    }

    /**
     * Max width of the dialog window, applied when the screen is wider.
     */
    private val maxWidth: Int by lazy {
        // onResume compares this against the screen width; for example, with 600 px here and a
        // 1200 px wide screen, the window is narrowed to 600 px.
        resources.getDimensionPixelSize(R.dimen.tablet_layout_content_width)
    }

    /**
     * Visible area of the container, reused for every footer update.
     */
    private val footerRect = Rect()

    /**
     * This listener and the other listener fields are filled only in onAttach, by type-checking
     * the parent fragment or host; a null field means the host does not implement that interface.
     */
    private var onItemsSelectedListener: OnItemsSelectedListener? = null

    private var onCloseListener: OnCloseListener? = null

    private var onShowListener: DialogInterface.OnShowListener? = null

    private var onDismissListener: OnDismissListener? = null

    /**
     * Stays SINGLE until onViewCreated reads the config; the scroll listener checks it to decide
     * whether the footer gets elevation.
     */
    private var mode: Mode = Mode.SINGLE

    /**
     * Holds adapter positions of checked items in MULTI mode; as a set, a repeated position is
     * ignored, and it keeps insertion order. Listeners receive this very set object, not a
     * snapshot.
     */
    private val itemsSelected: MutableSet<Int> = LinkedHashSet()

    private var onCancelListener: OnCancelListener? = null

    private var onCheckedItemsChangedListener: OnCheckedItemsChangedListener? = null

    private var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * The setter pushes the adapter into the RecyclerView through requireView, so assigning it
     * before the view exists throws IllegalStateException.
     */
    var adapter: Adapter? = null
        set(value) {
            field = value

            requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                this.adapter = value
            }
        }

    /**
     * Id of this action sheet, passed to the listeners.
     */
    private var actionSheetId: Int? = null

    /**
     * Moves the footer so it stays at the bottom of the visible part of the container.
     */
    internal fun accommodateFooter() {
        // getLocalVisibleRect fills footerRect with the part of the container that is on screen,
        // in the container's own coordinates.
        requireView().findViewById<FrameLayout>(R.id.container).getLocalVisibleRect(footerRect)
        requireView().findViewById<FrameLayout>(R.id.footer).run {
            // Shifts the footer by the gap between the visible bottom and its laid-out bottom; for
            // example, visible bottom 800 and footer bottom 1200 give translationY -400, lifting
            // the footer into view.
            translationY = (footerRect.bottom - requireView().findViewById<FrameLayout>(R.id.footer).bottom).toFloat()
        }
    }

    /**
     * Update caller parsed arguments with the action button enabled status.
     *
     * This way a recreated dialog is shown with the
     * updated enable/disable action button status.
     */
    private fun updateActionButtonEnabled(value: Boolean) {
        // If there are no arguments nothing is written; if the bundle holds no config, a null is
        // put back under CONFIG_ARG.
        arguments?.apply {
            val oldConfig: CustomizedActionSheetConfig? = getParcelable(CONFIG_ARG)
            putParcelable(
                CONFIG_ARG,
                oldConfig?.copy(
                    actionButtonEnabled = value
                )
            )
        }.also { this.arguments = it }
    }

    /**
     * Reads the live button state, not the stored config, so it needs the view to exist.
     */
    fun isActionButtonEnabled(): Boolean =
        requireView().findViewById<DefaultMainButton>(R.id.actionButton).isEnabled

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes precedence; when one exists, the host context is not checked for
        // any listener interface.
        val callback = parentFragment ?: context

        if (callback is DialogInterface.OnShowListener) {
            onShowListener = callback
        }

        if (callback is OnItemSelectedListener) {
            onItemSelectedListener = callback
        }

        if (callback is OnItemsSelectedListener) {
            onItemsSelectedListener = callback
        }

        if (callback is OnCheckedItemsChangedListener) {
            onCheckedItemsChangedListener = callback
        }

        if (callback is OnCancelListener) {
            onCancelListener = callback
        }

        if (callback is OnDismissListener) {
            onDismissListener = callback
        }

        if (callback is OnCloseListener) {
            onCloseListener = callback
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // actionSheetId is set only when onViewCreated found a config; without one, cancel is not
        // reported.
        actionSheetId?.run {
            onCancelListener?.onCancel(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // When the fragment is not attached to a manager, nothing happens. Otherwise a fresh
        // instance gets a copy of the arguments, this one is dismissed, and the copy is shown
        // under the same manager and tag. The new instance inflates its layout for the new
        // configuration.
        val oldFragmentManager = fragmentManager
        if (oldFragmentManager != null) {
            CustomizedActionSheetFragment().apply {
                Bundle(this@CustomizedActionSheetFragment.arguments).also {
                    this.arguments = it
                }
            }.also { newDialog ->
                val tag = tag

                // Dismissing fires onDismiss, so the dismiss listener hears about this instance
                // even though a replacement follows.
                dismiss()

                newDialog.show(oldFragmentManager, tag)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog so the theme applies
        // to it; 0 is STYLE_NORMAL.
        setStyle(0, R.style.ActionSheet)

        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet view exists only once the dialog is shown, so behaviour setup and the show
            // callback run here.
            setOnShowListener { dialog: DialogInterface ->
                val bottomSheet = (this as BottomSheetDialog).findViewById<FrameLayout>(R.id
                    .design_bottom_sheet)

                // If the material sheet container is not found, the behaviour is not configured
                // and onShowListener is not called.
                if (bottomSheet != null) {
                    // This is where you can configure settings for the Bottom Sheet Behavior
                    val behavior = BottomSheetBehavior.from(bottomSheet)

                    // set bottom sheet default height
                    behavior.setPeekHeight((resources.displayMetrics.heightPixels * FILL_SCREEN_PERCENT).toInt())

                    // Only onSlide reacts; a non-negative offset means the sheet is between
                    // collapsed and expanded, and the footer is re-pinned as the visible area
                    // changes.
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            if (slideOffset >= 0f) {
                                accommodateFooter()
                            }
                        }
                    })

                    // Posted so it runs after layout, when the visible rect and footer bounds are
                    // real.
                    bottomSheet.post {
                        accommodateFooter()
                    }

                    onShowListener?.onShow(dialog)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here, because the dialog fragment places the returned view
        // itself.
        return inflater.inflate(R.layout.view_customized_action_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        actionSheetId?.run {
            onDismissListener?.onDismiss(this)
        }
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.run {
            // Only narrows wide screens; on screens at or under maxWidth, the window keeps its
            // theme size.
            if (resources.displayMetrics.widthPixels > maxWidth) {
                setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize UI and setup listeners in order.

        /**
         * 1. Initialize logic values.
         */
        arguments?.run {
            // Without a config, no text, id, mode or adapter is set, so the list stays empty and
            // the close, cancel and dismiss callbacks that need actionSheetId never fire.
            val config: CustomizedActionSheetConfig? = getParcelable(CONFIG_ARG)

            if (config != null) {
                /**
                 * 1.1 initialize text contents.
                 */
                config.title?.setText(requireView().findViewById(R.id.titleTextView))

                config.description?.setText(requireView().findViewById(R.id.subTitleTextView))

                // The subtitle is made visible only when a description exists; otherwise its
                // visibility from the layout stands.
                if (config.description != null) {
                    requireView().findViewById<TextView>(R.id.subTitleTextView).setVisibleOrGone(true)
                }

                // The config holds a string resource id, which is resolved against the view's
                // context here.
                config.closeButtonContentDescriptionResId?.run {
                    requireView().findViewById<ImageButton>(R.id.closeButton).contentDescription =
                        view.context.getString(this)
                }

                config.actionButton?.setText(requireView().findViewById(R.id.actionButton))

                /**
                 * 1.2 prepare parsed values.
                 */
                this@CustomizedActionSheetFragment.mode = config.mode

                // Stored so the close, cancel and dismiss callbacks, which run outside this block,
                // can report the sheet id.
                actionSheetId = config.id

                /**
                 * 1.3 create and set adapter.
                 */
                if (this@CustomizedActionSheetFragment.mode == Mode.MULTI) {
                    // Each toggle adds or removes the position and then reports the whole current
                    // set, so listeners see the complete selection after every change.
                    val onMultiSelectionChangedListener: (position: Int, selected: Boolean) -> Unit =
                        { position: Int, selected: Boolean ->
                            if (selected) {
                                itemsSelected.add(position)
                            } else {
                                itemsSelected.remove(position)
                            }

                            onCheckedItemsChangedListener?.onCheckedItemsChanged(config.id, itemsSelected)
                        }

                    // Assigning the property also attaches the adapter to the RecyclerView through
                    // its setter.
                    adapter = Adapter(
                        config.items,
                        config.mode,
                        onMultiSelectionChangedListener = onMultiSelectionChangedListener
                    )

                    // The footer with the action button is only shown in MULTI mode; in SINGLE
                    // mode a click both picks and closes.
                    requireView().findViewById<FrameLayout>(R.id.footer).setVisibleOrGone(true)

                    (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams as ViewGroup
                    .MarginLayoutParams).also {
                        it.bottomMargin = footerHeight
                    }

                    // start with the items already selected in the config
                    itemsSelected.addAll(config.items.filter { item -> item is Item && item.selected }.map { item ->
                        config.items.indexOf(item)
                    })

                    // apply saved or default action button enable status.
                    config.actionButtonEnabled?.run {
                        // Only applied when the config carries a value, either saved by
                        // setActionButtonEnabled or set by the caller; otherwise the layout
                        // default remains.
                        requireView().findViewById<DefaultMainButton>(R.id.actionButton).isEnabled = this
                    }

                    // report the selected items and close
                    requireView().findViewById<DefaultMainButton>(R.id.actionButton).setOnClickListener {
                        // Reports config.id with the live set, then dismisses, which also triggers
                        // onDismiss.
                        onItemsSelectedListener?.onItemsSelected(config.id, itemsSelected)

                        dismiss()
                    }
                } else {
                    // Forwards the clicked position and closes at once, so SINGLE mode yields
                    // exactly one pick per showing.
                    val onItemSelectedListener: (position: Int) -> Unit = { position: Int ->
                        this@CustomizedActionSheetFragment.onItemSelectedListener?.onItemSelected(config.id, position)

                        dismiss()
                    }

                    // Only the single-pick callback is passed, so the MULTI callback stays the
                    // default no-op.
                    adapter = Adapter(
                        config.items,
                        config.mode,
                        onItemSelectedListener
                    )
                }
            }
        }

        /**
         * 2. initialize close button.
         */
        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            // Dismiss is not a cancel, so the close button reports onClose and then onDismiss,
            // never onCancel.
            actionSheetId?.let {
                onCloseListener?.onClose(it)
            }

            dismiss()
        }

        /**
         * 3. Initialize list.
         */
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            // Divider offsets per cell come from the ViewHolder's ItemCellDecorate methods.
            addItemDecoration(DividerDecoration(requireContext()))
        }

        // add scroll listener for showing elevation changes.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // set title elevation while the list is scrolled away from the top.
                requireView().findViewById<ConstraintLayout>(R.id.titleLayout).run {
                    // canScrollVertically(-1) is true once the list has left its top, so the title
                    // gains elevation only while content sits beneath it.
                    if (recyclerView.canScrollVertically(-1)) {
                        elevation = titleElevation
                    } else {
                        elevation = 0f
                    }
                }

                // set footer elevation.
                if (mode == Mode.MULTI) {
                    // canScrollVertically(1) is true while more content lies below, so the footer
                    // is elevated only while it covers items.
                    if (recyclerView.canScrollVertically(1)) {
                        requireView().findViewById<FrameLayout>(R.id.footer).run {
                            elevation = footerElevation
                        }
                    } else {
                        requireView().findViewById<FrameLayout>(R.id.footer).run {
                            elevation = 0f
                        }
                    }
                }
            }
        })
    }

    /**
     * Enable or disable action button.
     *
     * - Set [isActionButtonEnabled] to enabled or disabled.
     * - Save this value to arguments so we can show dialog with enable / disable status next time.
     */
    fun setActionButtonEnabled(value: Boolean) {
        // Writes the config first so a rebuild after a configuration change shows the same state,
        // then updates the live button.
        updateActionButtonEnabled(value)

        requireView().findViewById<DefaultMainButton>(R.id.actionButton).isEnabled = value
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the action sheet with the default tag.
     */
    fun show(fragmentManager: FragmentManager) {
        // Uses TAG, so a caller that passes no tag always gets the same one.
        show(fragmentManager, TAG)
    }

    /**
     * Adapter.
     *
     * Shows each of [items] as a checkable [IconValueCell].
     *
     * @param items: The items in this adapter.
     * @param mode: [Mode]
     * @param onItemSelectedListener: Notified while an item is clicked in mode of SINGLE selection.
     * @param onMultiSelectionChangedListener: Notified while an item is toggled in mode of MULTI selection.
     */
    open class Adapter(
        protected val items: List<AbsItem>,
        protected val mode: Mode,
        protected val onItemSelectedListener: (position: Int) -> Unit = { _: Int -> },
        protected val onMultiSelectionChangedListener: (position: Int, selected: Boolean) -> Unit = { _: Int, _: Boolean
            ->
        }
    ) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        /**
         * Initialize and handle logic within [ViewHolder] including showing decoration or try
         * handling click in cell.
         */
        open inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), ItemCellDecorate {

            /**
             * Only Item instances are bound; other AbsItem types get no content and no click
             * handler.
             */
            open fun bind(item: AbsItem, position: Int) {
                val holder: IconValueCell = itemView as IconValueCell

                if (item is Item) {
                    // A null text still reaches setText as null, which keeps a recycled cell from
                    // showing a previous item's text.
                    item.text?.getText(holder.context).let {
                        holder.setText(it)
                    }

                    // Text color is set only when the item defines one.
                    item.textColor?.let { holder.setTextColor(it) }

                    item.value?.getText(holder.context).let {
                        holder.setValueText(it)
                    }

                    // Icon, tint and background are always passed, even when null.
                    holder.setIcon(item.icon?.getIcon(holder.context))

                    holder.setIconTint(item.icon?.getIconTint(holder.context))

                    holder.setBackground(item.background?.getIcon(holder.context))

                    holder.setBackgroundTintList(item.background?.getIconTint(holder.context))

                    holder.setSelected(item.selected)

                    holder.setChecked(item.selected)

                    holder.setEnabled(item.enabled)

                    // toggle the item and notify the listener of the current mode.
                    holder.setOnClickListener {
                        // Toggles through isSelected and writes the result back to the item, so a
                        // rebind shows the same state.
                        holder.isSelected = !holder.isSelected // simulate toggle with `isSelected`.

                        item.selected = holder.isSelected

                        when (mode) {
                            // The position is the one captured at bind time.
                            Mode.SINGLE -> onItemSelectedListener.invoke(position)
                            Mode.MULTI -> onMultiSelectionChangedListener.invoke(position, holder.isSelected)
                        }
                    }
                }
            }

            /**
             * Casts assume the cell implements DividerOffsets; the divider insets come from the
             * cell itself.
             */
            override fun getLeftOffset(): Int = (itemView as DividerOffsets).dividerLeftOffset()

            override fun getRightOffset(): Int = (itemView as DividerOffsets).dividerRightOffset()
        }

        // One cell per item; no view types are used.
        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position], position)
        }

        // Cells are built in code rather than inflated, full width, and made checkable so
        // setChecked takes effect.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            IconValueCell(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                isCheckable = true
            }.let {
                ViewHolder(it)
            }
    }

    /**
     * Selection mode of the action sheet.
     */
    enum class Mode {
        /**
         * One item is picked and the sheet is dismissed.
         */
        SINGLE,
        /**
         * Several items can be checked and confirmed with the action button.
         */
        MULTI
    }

    companion object {
        /**
         * The default tag used by show(FragmentManager).
         */
        private const val TAG = "ACTION_SHEET"

        /**
         * The key under which the config is read in onViewCreated and rewritten by
         * updateActionButtonEnabled.
         */
        const val CONFIG_ARG = "ACTION_SHEET_CONFIG"

        /**
         * By default, [CustomizedActionSheetFragment] fills up 65% height of the screen.
         */
        private const val FILL_SCREEN_PERCENT = 0.65f

        /**
         * Entry point for callers; the builder type is CustomizedActionSheetBuilder.
         */
        @JvmStatic
        fun newBuilder(): CustomizedActionSheetBuilder = CustomizedActionSheetBuilder()
    }
}
