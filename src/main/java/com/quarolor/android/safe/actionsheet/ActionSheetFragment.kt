/*
 * Shows a bottom action sheet whose settings come from an ActionSheetConfig stored in the fragment
 * arguments, and lists a header followed by the configured items in a RecyclerView. In SINGLE
 * mode, tapping an item reports its index and dismisses the sheet. In MULTI mode, taps toggle
 * items into a set of positions and a list of payloads, and the footer action button reports that
 * selection. Listeners are picked up from the parent fragment or the host context in onAttach and
 * cleared in onDetach. The view binding exists only from onCreateView to onDestroyView, so the
 * footer and shadow code that runs from posts, slides and scrolls checks for it first.
 */
package com.quarolor.android.safe.actionsheet

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quarolor.android.safe.actionsheet.databinding.ViewActionSheetBinding
import com.quarolor.android.safe.area.DescriptionArea
import com.quarolor.android.safe.cell.DividerDecoration
import com.quarolor.android.safe.cell.DividerOffsets
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.android.safe.cell.ItemCellDecorate
import com.quarolor.android.safe.cell.SectionCellDecorate

class ActionSheetFragment : BaseActionSheetFragment() {

    companion object {
        const val CONFIG_ARG = "ACTION_SHEET_CONFIG"

        private const val TAG = "ACTION_SHEET"

        /**
         * Joins TAG and the id, so dialog id 7 gives "ACTION_SHEET#7"; find looks up this exact
         * string, so it only works for a sheet added under the same tag.
         */
        internal fun generateTag(dialogId: Int) = "$TAG#$dialogId"

        /**
         * Returns null both when no fragment has the tag and when the fragment found is some other
         * type.
         */
        @JvmStatic
        fun find(fragmentManager: FragmentManager, dialogId: Int): ActionSheetFragment? =
            fragmentManager.findFragmentByTag(generateTag(dialogId)) as? ActionSheetFragment

        @JvmStatic
        fun newBuilder(): ActionSheetBuilder = ActionSheetBuilder()
    }

    //region ViewBinding

    private var _binding: ViewActionSheetBinding? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, so callbacks that
     * can run outside that window test _binding instead.
     */
    internal val binding get() = _binding!!

    //endregion

    var adapter: Adapter? = null
        set(value) {
            field = value
            // Because the setter goes through binding, the adapter may only be assigned while the
            // view exists.
            binding.recyclerView.adapter = value
        }

    //region Listeners

    private var onShowListener: DialogInterface.OnShowListener? = null
    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var onItemsSelectedListener: OnItemsSelectedListener? = null
    private var onCheckedItemsChangedListener: OnCheckedItemsChangedListener? = null
    private var onCancelListener: OnCancelListener? = null
    private var onDismissListener: OnDismissListener? = null
    private var onCloseListener: OnCloseListener? = null

    //# Parcelable listeners

    private var onCancelListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnCancelListener? = null
    private var onDismissListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnDismissListener? = null
    private var onCloseListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnCloseListener? = null
    private var onItemSelectedListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnItemSelectedListener? =
        null
    private var onItemsSelectedListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnItemsSelectedListener? =
        null
    private var onCheckedItemsChangedListenerParcelable: com.quarolor.android.safe.actionsheet.parcelable.OnCheckedItemsChangedListener? =
        null

    //endregion

    private val footerHeight: Int by lazy { resources.getDimensionPixelSize(R.dimen.footer_height) }
    /**
     * Reused by accommodateFooter for every call rather than allocating a new Rect on each slide
     * frame.
     */
    private val footerRect = Rect()

    /**
     * Stays null until onViewCreated, and the cancel, dismiss and close callbacks only fire once
     * it is set, so a sheet closed before its view was created reports nothing.
     */
    private var actionSheetId: Int? = null

    private var mode: Mode = Mode.SINGLE

    /**
     * Holds indexes into config.items, not adapter positions, because cells are bound with
     * position - 1; being a set, adding an index twice keeps one entry.
     */
    private val itemsSelectedPositions = mutableSetOf<Int>()

    /**
     * Kept in the order items were checked and may contain duplicates; unchecking removes only the
     * first element equal to that item's payload.
     */
    private val itemsSelectedPayloads = mutableListOf<Parcelable?>()

    private val rect = Rect()

    /**
     * Read once on first access and throws if the arguments hold no config, so any member that
     * touches it needs the arguments set first.
     */
    private val config by lazy {
        arguments?.getParcelable<ActionSheetConfig?>(CONFIG_ARG)
            ?: throw IllegalArgumentException("There is no configuration in arguments")
    }

    override val dialogId: Int get() = config.id

    /**
     * Changes both the live button and the stored arguments, so the value outlives this instance.
     */
    var isActionButtonEnabled: Boolean
        get() = binding.actionButton.isEnabled
        set(value) {
            updateActionButtonEnabled(value)
            binding.actionButton.isEnabled = value
        }

    /**
     * Writes a copy of the config with the new flag back into the arguments; this instance keeps
     * its already loaded config, but a new instance made from these arguments gets the flag
     * through the actionButtonEnabled check in onViewCreated.
     */
    private fun updateActionButtonEnabled(value: Boolean) {
        //Info: Replace config and then upload argument.
        arguments = arguments?.apply { putParcelable(CONFIG_ARG, config.copy(actionButtonEnabled = value)) }
    }

    /**
     * Does nothing in SINGLE mode, where the footer stays hidden; otherwise it pins the footer to
     * the visible bottom of the container.
     */
    internal fun accommodateFooter() = binding.run {
        if (footer.visibility != View.VISIBLE) return@run

        container.getLocalVisibleRect(footerRect)
        // Example: if the container's visible rect ends at 1200 px and the footer's bottom is 1500
        // px, every part is shifted by -300 px, so the footer sits at the visible edge while the
        // sheet is partly collapsed.
        val translationY = (footerRect.bottom - footer.bottom).toFloat()
        footer.translationY = translationY
        shadowableBottom.translationY = translationY
        depthBorderBottom.translationY = translationY
        // Forces a redraw so the translated views appear on the current frame.
        requireView().invalidate()
    }

    /**
     * Ignores the parameter and always uses this sheet's own id from the config.
     */
    override fun generateTag(dialogId: Int): String = Companion.generateTag(this.dialogId)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // When there is a parent fragment, the context is never checked, so listeners implemented
        // by the activity are ignored in that case.
        val listeners = parentFragment ?: context
        if (listeners is DialogInterface.OnShowListener) onShowListener = listeners
        if (listeners is OnItemSelectedListener) onItemSelectedListener = listeners
        // An object implementing both the plain and the parcelable form of a listener is stored
        // twice, and both calls are made for each event.
        if (listeners is com.quarolor.android.safe.actionsheet.parcelable.OnItemSelectedListener) onItemSelectedListenerParcelable = listeners
        if (listeners is OnItemsSelectedListener) onItemsSelectedListener = listeners
        if (listeners is com.quarolor.android.safe.actionsheet.parcelable.OnItemsSelectedListener) onItemsSelectedListenerParcelable = listeners
        if (listeners is OnCheckedItemsChangedListener) onCheckedItemsChangedListener = listeners
        if (listeners is com.quarolor.android.safe.actionsheet.parcelable.OnCheckedItemsChangedListener) onCheckedItemsChangedListenerParcelable =
            listeners
        if (listeners is OnCancelListener) onCancelListener = listeners
        if (listeners is com.quarolor.android.safe.actionsheet.parcelable.OnCancelListener) onCancelListenerParcelable = listeners
        if (listeners is OnDismissListener) onDismissListener = listeners
        if (listeners is com.quarolor.android.safe.actionsheet.parcelable.OnDismissListener) onDismissListenerParcelable = listeners
        if (listeners is OnCloseListener) onCloseListener = listeners
        if (listeners is com.quarolor.android.safe.actionsheet.parcelable.OnCloseListener) onCloseListenerParcelable = listeners
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        actionSheetId?.let { actionSheetId ->
            onCancelListener?.onCancel(this, actionSheetId, config.payload)
            onCancelListenerParcelable?.onCancel(this, actionSheetId, config.payloadParcelable)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Returns when the fragment is no longer attached to a manager; nothing is recreated then.
        val fragmentManager = fragmentManager ?: return

        //Info: Prepare new instance of ActionSheetFragment with the old configuration.
        val actionSheetFragment = ActionSheetFragment().apply { arguments = Bundle(this@ActionSheetFragment.arguments) }

        //Info: We retain the old tag.
        val tag = tag

        // Dismisses first and then shows under the same tag, so find with the same id returns the
        // new instance.
        dismiss()

        //Info: Then show new ActionSheet.
        actionSheetFragment.show(fragmentManager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewActionSheetBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropped here so that the binding getter fails, and the guarded callbacks skip, once the
        // view is gone.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()

        // Every listener reference is cleared, so no event can reach a host the fragment has left.
        onShowListener = null
        onItemSelectedListener = null
        onItemSelectedListenerParcelable = null
        onItemsSelectedListener = null
        onItemsSelectedListenerParcelable = null
        onCheckedItemsChangedListener = null
        onCheckedItemsChangedListenerParcelable = null
        onCancelListener = null
        onCancelListenerParcelable = null
        onDismissListener = null
        onDismissListenerParcelable = null
        onCloseListener = null
        onCloseListenerParcelable = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        actionSheetId?.let { actionSheetId ->
            onDismissListener?.onDismiss(this, actionSheetId, config.payload)
            onDismissListenerParcelable?.onDismiss(this, actionSheetId, config.payloadParcelable)
        }
    }

    override fun onShow(dialog: DialogInterface, behavior: BottomSheetBehavior<*>) {
        // The sheet moves the footer and shadows as it is dragged, so they are recomputed on each
        // slide.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                /* no-op */
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // In BottomSheetBehavior, offsets from 0 to 1 run from collapsed to expanded,
                // while negative ones mean it is hiding, and those are skipped.
                if (_binding != null && slideOffset >= 0f) {
                    accommodateFooter()
                    updateShadows()
                }
            }
        })

        // Posted so the footer and shadows are measured after the view has been laid out.
        requireView().post {
            //Info: If destroyView was before executing this code, we don't know which could be the scenario, so we avoid crashing.
            if (_binding == null) return@post

            accommodateFooter()
            updateShadows()
        }

        onShowListener?.onShow(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = binding.run {
        super.onViewCreated(view, savedInstanceState)

        // Clearing FLAG_DIM_BEHIND removes the dimming of the screen behind the sheet.
        if (!config.hasBackgroundScrim) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        //region Action button

        config.actionButton?.setText(actionButton)

        //endregion

        mode = config.mode
        actionSheetId = config.id
        // The header is always element 0, so adapter positions are one ahead of the indexes in
        // config.items.
        val items = buildList {
            add(config.headerItem)
            addAll(config.items)
        }

        if (mode == Mode.MULTI) {
            adapter = Adapter(
                items,
                config.mode,
                onMultiSelectionChangedListener = { position, selected ->
                    if (selected) {
                        itemsSelectedPositions.add(position)
                        // Here the position is already an index into config.items; entries that
                        // are not Item add a null payload.
                        itemsSelectedPayloads.add((config.items[position] as? Item)?.payload)
                    } else {
                        itemsSelectedPositions.remove(position)
                        itemsSelectedPayloads.remove((config.items[position] as? Item)?.payload)
                    }
                    onCheckedItemsChangedListener?.onCheckedItemsChanged(this@ActionSheetFragment, config.id, itemsSelectedPositions, config.payload)
                    onCheckedItemsChangedListenerParcelable?.onCheckedItemsChanged(this@ActionSheetFragment, config.id, itemsSelectedPositions, config.payloadParcelable, itemsSelectedPayloads)
                }
            )

            //Info: When mode is multi-choice the action button executes the selection listeners.
            footer.isVisible = true
            (recyclerView.layoutParams as MarginLayoutParams).bottomMargin = footerHeight
            // Seeds the selection from items preset as selected; indexOf returns the first equal
            // item, so equal duplicates share one index.
            itemsSelectedPositions.addAll(config.items.filterIsInstance<Item>().filter(Item::selected).map(config.items::indexOf))
            // Items without a payload are left out here, unlike toggles made later, which add
            // null.
            itemsSelectedPayloads.addAll(config.items.filterIsInstance<Item>().filter(Item::selected).mapNotNull(Item::payload))
            // A null flag leaves the button as the layout defines it.
            config.actionButtonEnabled?.let(actionButton::setEnabled)

            // The action button reports the current selection and then closes the sheet.
            actionButton.setOnClickListener {
                onItemsSelectedListener?.onItemsSelected(this@ActionSheetFragment, config.id, itemsSelectedPositions, config.payload)
                onItemsSelectedListenerParcelable?.onItemsSelected(this@ActionSheetFragment, config.id, itemsSelectedPositions, config.payloadParcelable, itemsSelectedPayloads)
                dismiss()
            }

            // Orders accessibility traversal so the close button comes after the action button.
            closeButton.setAccessibilityTraversalAfter(actionButton.id)
        } else {
            adapter = Adapter(
                items,
                config.mode,
                onItemSelectedListener = { position ->
                    onItemSelectedListener?.onItemSelected(this@ActionSheetFragment, config.id, position, config.payload)
                    onItemSelectedListenerParcelable?.onItemSelected(this@ActionSheetFragment, config.id, position, config.payloadParcelable, (config.items[position] as? Item)?.payload)
                    dismiss()
                }
            )

            // With no footer, the close button comes after the list in accessibility order.
            closeButton.setAccessibilityTraversalAfter(recyclerView.id)
        }

        // Close reports to the close listeners and then dismisses, which also triggers onDismiss.
        closeButton.setOnClickListener {
            actionSheetId?.let { actionSheetId ->
                onCloseListener?.onClose(this@ActionSheetFragment, actionSheetId, config.payload)
                onCloseListenerParcelable?.onClose(this@ActionSheetFragment, actionSheetId, config.payloadParcelable)
            }
            dismiss()
        }

        //region List

        recyclerView.addItemDecoration(DividerDecoration(requireContext()))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("SyntheticAccessor")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The close button shows a shadow whenever the list is scrolled away from the top.
                closeButton.showShadow = recyclerView.canScrollVertically(-1)
                updateShadows()
            }
        })

        // Runs once before the first draw so the bottom shadow matches the list's initial scroll
        // state.
        view.doOnPreDraw { updateShadows() }

        //endregion
    }

    //Shows the bottom shadow while the list can still scroll down.
    internal fun updateShadows() = binding.run {
        // A value of true means there is still content below the visible part of the list.
        val canScroll = recyclerView.canScrollVertically(1)
        shadowableBottom.isVisible = canScroll
        depthBorderBottom.isVisible = canScroll
    }

    enum class Mode {
        SINGLE,
        MULTI,
    }

    open class Adapter(
        protected val items: List<AbsItem>,
        protected val mode: Mode,
        protected val onItemSelectedListener: (Int) -> Unit = {},
        protected val onMultiSelectionChangedListener: (Int, Boolean) -> Unit = { _, _ -> },
    ) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        // Position 0 is always the header, so items must start with the header item.
        override fun getItemViewType(position: Int): Int = when (position) {
            0 -> ViewType.Header.ordinal
            else -> ViewType.Cell.ordinal
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            when (viewType) {
                ViewType.Header.ordinal -> createHeader(parent)
                ViewType.Cell.ordinal -> createIconValueCell(parent)
                else -> createIconValueCell(parent)
            }

        // Cells get position - 1, their index in config.items, which the click callbacks depend
        // on.
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (holder) {
                is HeaderVH -> holder.bind(items[0], 0)
                is CellVH -> holder.bind(items[position], position - 1)
            }
        }

        // Includes the header, so the count is one more than config.items.
        override fun getItemCount(): Int = items.size

        private fun createHeader(parent: ViewGroup): ViewHolder {
            val descriptionArea = DescriptionArea(parent.context).toSheetHeader().apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                isImageMode = false
                setButtonText(null)
            }
            return HeaderVH(descriptionArea)
        }

        private inner class HeaderVH(private val descArea: DescriptionArea) :
            ViewHolder(descArea), SectionCellDecorate {
            override fun bind(item: AbsItem, position: Int) = descArea.run {
                // If element 0 is not a HeaderItem, the header view keeps whatever it last showed.
                if (item is HeaderItem) {
                    setText(item.text?.getText(context))
                    setSubText(item.subText?.getText(context))
                    setIcon(item.icon?.getIcon(context))
                    iconTint = item.icon?.getIconTint(context)
                }
            }
        }

        private fun createIconValueCell(parent: ViewGroup): ViewHolder {
            val cell = IconValueCell(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // Checkboxes appear only in MULTI mode.
                checkable = mode == Mode.MULTI
            }
            return CellVH(cell)
        }

        private inner class CellVH(private val cell: IconValueCell) : ViewHolder(cell) {

            /**
             * Assumes the cell view implements DividerOffsets; the cast throws otherwise.
             */
            override val leftOffset get() = (itemView as DividerOffsets).dividerLeftOffset()

            override val rightOffset get() = (itemView as DividerOffsets).dividerRightOffset()

            /**
             * Items that are not Item leave the cell's previous content and click listener in
             * place.
             */
            override fun bind(item: AbsItem, position: Int) = cell.run {
                if (item is Item) {
                    setText(item.text?.getText(context))
                    setSubText(item.subText?.getText(context))
                    valueText = item.value?.getText(context)
                    setIcon(item.icon?.getIcon(context))
                    setIconTint(item.icon?.getIconTint(context))
                    background = item.background?.getIcon(context)
                    backgroundTintList = item.background?.getIconTint(context)

                    isSelected = item.selected
                    setChecked(item.selected)

                    // Set again on every bind because holders are recycled; the lambda captures
                    // this bind's item and position.
                    setOnClickListener {
                        // Toggles in both modes; in SINGLE mode the selection change is followed
                        // by dismissal.
                        isSelected = !isSelected
                        // Stored in the Item itself so a recycled cell shows the same state when
                        // it is bound again.
                        item.selected = isSelected
                        when (mode) {
                            Mode.SINGLE -> onItemSelectedListener(position)
                            Mode.MULTI -> onMultiSelectionChangedListener(position, isSelected)
                        }
                    }
                }
            }
        }

        // The ordinals serve as the integer view types.
        private enum class ViewType {
            Header,
            Cell,
        }

        open inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), ItemCellDecorate {
            /**
             * Does nothing by default; the header and cell holders override it.
             */
            open fun bind(item: AbsItem, position: Int) {}
        }

    }

}
