/*
 * Shows one access point row. bind stores the TestUnlockItem, pushes it into the data binding and
 * applies the pending bindings at once, then sets the image and the count text color from the
 * item's status. Row clicks and clicks on the status view pass the item and the position given at
 * bind time to the two listeners supplied by the adapter.
 */
package com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.adapter

import android.net.Uri
import android.view.View
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseDataBindingViewHolder
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockListItem
import com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.data.TestUnlockStatus
import com.amazon.kfb.install.customviews.LoadingSuccessFailureView
import com.amazon.kfb.install.databinding.RecyclerViewItemAccessPointTestUnlockDemoBinding
import com.quarolor.safe.core.utils.getColorFromAttributes

class TestUnlockDemoViewHolder(
    private val binding: RecyclerViewItemAccessPointTestUnlockDemoBinding,
    private val itemClickListener: (TestUnlockItem, Int) -> Unit,
    private val itemIconClickListener: (TestUnlockItem, Int) -> Unit
) : BaseDataBindingViewHolder<TestUnlockListItem>(binding) {
    /**
     * Set on every bind; loadImage and resolveStatusColor read it, so they must not run before
     * bind.
     */
    private lateinit var item: TestUnlockItem
    private val root: View = binding.root

    override fun bind(item: Any?, position: Int) {
        // The cast throws for any other type; the adapter creates this holder only for
        // TestUnlockItem rows.
        this.item = item as TestUnlockItem

        binding.setTestUnlockItem(this.item)
        binding.executePendingBindings()

        loadImage()
        applyStatusColor()
        root.setOnClickListener { itemClickListener(item, position) }
        root.findViewById<LoadingSuccessFailureView>(R.id.accessPointStatusView).setOnClickListener {
            itemIconClickListener(
                item,
                position
            )
        }
    }

    private fun loadImage() {
        val unitImageUri = item.imageUriString

        if (unitImageUri != null) {
            // ImageView skips setImageURI when the URI equals the current one, so clearing it
            // first makes a recycled holder load the image again.
            binding.iconImageView.setImageURI(null)
            binding.iconImageView.setImageURI(Uri.parse(unitImageUri))
        } else {
            // Rows without an image URI show the placeholder, which also replaces any image left
            // from an earlier bind.
            binding.iconImageView.setImageResource(R.drawable.ic_access_point_placeholder)
        }
    }

    private fun applyStatusColor() {
        binding.countText.setTextColor(resolveStatusColor())
    }

    private fun resolveStatusColor() =
        root.context.getColorFromAttributes(
            when (item.testUnlockStatus) {
                // Only FAILED uses the negative color, and every other status uses the primary
                // color; both are theme attributes resolved from the row's context.
                TestUnlockStatus.FAILED -> R.attr.colorNegativeBase
                else -> R.attr.colorPrimaryBase
            }
        )

    companion object
}
