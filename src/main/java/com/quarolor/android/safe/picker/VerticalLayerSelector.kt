/*
 * A vertical picker view that lists layers in a RecyclerView laid out in reverse and reports row
 * taps by index. setLayers swaps the list while keeping the scroll position. It shows the up and
 * down buttons only when there are more than five items. Each button jumps five rows, clamped to
 * the list ends, and then calls any extra listener the host has set. A scroll listener and a
 * posted check keep each button enabled only while the list can still move that way. The view also
 * builds its shadow configuration from dimension resources.
 */
package com.quarolor.android.safe.picker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.picker.databinding.SafeViewVerticalLayerSelectorBinding
import com.quarolor.android.safe.picker.databinding.SafeViewVerticalLayerSelectorItemBinding
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shape.ShapeAppearance

class VerticalLayerSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Shadowable {

    companion object {
        /**
         * Used three ways: the count passed to the layout manager, the jump size of each scroll
         * button, and the item count above which the buttons appear.
         */
        private const val MAX_VISIBLE_LEVELS = 5
    }

    private val binding: SafeViewVerticalLayerSelectorBinding
    private val adapter: Adapter

    /**
     * Extra callbacks that run after a button's own scroll has started; null until set.
     */
    private var scrollUpBtnClickListener: View.OnClickListener? = null
    private var scrollDownBtnClickListener: View.OnClickListener? = null

    /**
     * The setter only shows or hides the alert dot on the up button; the stored value is never
     * read back from the view.
     */
    var showScrollUpBtnAlertIndicator: Boolean = false
        set(value) {
            field = value
            binding.upBtnIndicator.visibility = if (value) VISIBLE else GONE
        }
    var showScrollDownBtnAlertIndicator: Boolean = false
        set(value) {
            field = value
            binding.downBtnIndicator.visibility = if (value) VISIBLE else GONE
        }

    var scrollUpBtnAlertIndicatorContentDescription: CharSequence
        get() = binding.upBtnIndicator.contentDescription
        set(value) {
            binding.upBtnIndicator.contentDescription = value
        }
    var scrollDownBtnAlertIndicatorContentDescription: CharSequence
        get() = binding.downBtnIndicator.contentDescription
        set(value) {
            binding.downBtnIndicator.contentDescription = value
        }

    /**
     * Receives the adapter position of a tapped row; taps do nothing while this is null.
     */
    var itemSelectedListener: ((Int) -> Unit)? = null

    init {
        setBackgroundResource(R.drawable.safe_vertical_layer_selector_bg)
        orientation = VERTICAL
        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        binding = SafeViewVerticalLayerSelectorBinding.inflate(LayoutInflater.from(context), this)
        // The lambda reads itemSelectedListener at tap time, so a listener assigned after
        // construction still receives taps.
        adapter = Adapter { index ->
            itemSelectedListener?.invoke(index)
        }
        binding.recyclerView.apply {
            // With reverseLayout, position 0 sits at the bottom and higher positions stack upward,
            // which is why the up button moves toward larger positions.
            layoutManager = LimitLayoutManager(
                context = context,
                orientation = LinearLayoutManager.VERTICAL,
                reverseLayout = true
            ).apply {
                setMaxCount(MAX_VISIBLE_LEVELS)
            }
            adapter = this@VerticalLayerSelector.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateScrollButtonsState(recyclerView)
                }
            })
        }
        // Example: if the last fully visible position is 4 and there are 12 items, the target is
        // 9. With 7 items, 9 is past the last index, so the target clamps to 6.
        binding.scrollUpBtn.setOnClickListener { v ->
            val lastVisibleItemPosition =
                (binding.recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() + MAX_VISIBLE_LEVELS
            binding.recyclerView.smoothScrollToPosition(
                if (lastVisibleItemPosition <= adapter.itemCount - 1) {
                    lastVisibleItemPosition
                } else {
                    adapter.itemCount - 1
                }
            )
            scrollUpBtnClickListener?.onClick(v)
        }
        // Example: if the first fully visible position is 7, the target is 2. If it is 3, then -2
        // clamps to 0.
        binding.scrollDownBtn.setOnClickListener { v ->
            val firstVisibleItemPosition =
                (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() - MAX_VISIBLE_LEVELS
            binding.recyclerView.smoothScrollToPosition(if (firstVisibleItemPosition >= 0) firstVisibleItemPosition else 0)
            scrollDownBtnClickListener?.onClick(v)
        }
    }

    /**
     * Each button is enabled only while the list can still scroll in its direction: -1 checks
     * upward and 1 checks downward.
     */
    private fun updateScrollButtonsState(recyclerView: RecyclerView) {
        binding.scrollUpBtn.isEnabled = recyclerView.canScrollVertically(-1)
        binding.scrollDownBtn.isEnabled = recyclerView.canScrollVertically(1)
    }

    override val shadowConfig: ShadowConfig
        get() {
        // The integer radius is the first ShadowConfig argument, and the float radius shapes all
        // four corners. The horizontal offset is 0 and the vertical offset comes from resources.
        val bgRadius = resources.getDimensionPixelSize(R.dimen.safe_vertical_layer_selector_bg_radius)
        val dy = resources.getDimensionPixelSize(R.dimen.safe_vertical_layer_selector_shadow_y)
        val bgRadiusFloat = resources.getDimension(R.dimen.safe_vertical_layer_selector_bg_radius)
        val shapeAppearance = ShapeAppearance.RoundCorner(
            bgRadiusFloat, bgRadiusFloat, bgRadiusFloat, bgRadiusFloat
        )
        return ShadowConfig(bgRadius, 0, dy, shapeAppearance)
    }

    fun scrollToPosition(position: Int) {
        binding.recyclerView.smoothScrollToPosition(position)
    }

    fun scrollToSelectedLayer() {
        // Scrolls to the first selected item only. With no selected item it returns without
        // scrolling.
        val index = adapter.items.indexOfFirst { it.isSelected }
        if (index < 0) {
            return
        }
        binding.recyclerView.smoothScrollToPosition(index)
    }

    fun setLayers(layers: List<Layer>) {
        // keep the scroll position while the items are replaced
        val state = binding.recyclerView.layoutManager?.onSaveInstanceState()
        adapter.items = layers
        // The restore runs after the items setter has called notifyDataSetChanged, so the saved
        // state is applied to the new list.
        binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
        val showBtn = adapter.itemCount > MAX_VISIBLE_LEVELS
        binding.scrollUpBtn.visibility = if (showBtn) VISIBLE else GONE
        binding.scrollDownBtn.visibility = if (showBtn) VISIBLE else GONE

        // Posting runs the enable check later on the UI thread instead of before the new items are
        // laid out. It is skipped when the buttons are hidden.
        if (showBtn) {
            binding.recyclerView.post {
                updateScrollButtonsState(binding.recyclerView)
            }
        }
    }

    fun setScrollUpBtnClickListener(listener: View.OnClickListener) {
        scrollUpBtnClickListener = listener
    }

    fun setScrollDownBtnClickListener(listener: View.OnClickListener) {
        scrollDownBtnClickListener = listener
    }

    private class Adapter(
        val itemSelectedListener: (Int) -> Unit,
    ) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {

        /**
         * Each assignment redraws every row through notifyDataSetChanged, with no diffing.
         */
        var items: List<Layer> = emptyList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                SafeViewVerticalLayerSelectorItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            with(holder.binding) {
                checkBox.text = items[position].text
                checkBox.isChecked = items[position].isSelected
                checkBox.contentDescription = items[position].contentDescription
                // The alert dot shows only when the item has an alertIndicator. Otherwise its
                // content description is set to null.
                indicator.visibility =
                    if (items[position].alertIndicator != null) View.VISIBLE else View.GONE
                indicator.contentDescription = items[position].alertIndicator?.contentDescription
                // A tap anywhere on the row reports the bound position to the selector; the
                // checkbox state itself is not changed here.
                layer.setOnClickListener {
                    itemSelectedListener(position)
                }
            }
        }

        inner class ViewHolder(
            val binding: SafeViewVerticalLayerSelectorItemBinding
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
