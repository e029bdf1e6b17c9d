/*
 * Shows each DevicePortItem as an image card naming the access point and the port. The card's
 * action label reads "test successful" in a positive colour or "ready" in a primary colour, and an
 * optional picture is loaded from a content URI. All cards come from one layout under a single
 * view type. A tap passes the bound port back through the click callback given to the adapter.
 */
package com.amazon.kfb.install.activityflows.finaltestunlock

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseRecyclerViewAdapter
import com.amazon.kfb.install.activityflows.finaltestunlock.data.DevicePortItem
import com.amazon.kfb.install.data.proguardexempt.model.DevicePort
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.card.ImageCardView
import com.quarolor.safe.core.utils.getResIdFromAttribute
import java.io.FileNotFoundException

class FinalTestUnlockItemAdapter(
    private val onItemClicked: (DevicePort: DevicePort) -> Unit
) : BaseRecyclerViewAdapter<DevicePortItem>() {

    /**
     * DevicePortItem is the only supported item type. Any other item throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is DevicePortItem -> DevicePortViewHolder.VIEW_TYPE
            else -> throw IllegalStateException("Item view type not supported: ${item.javaClass.simpleName}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DevicePortViewHolder -> {
                val item = items[position]
                // Cards are recycled, so every bind reapplies the current item's text, status and
                // image.
                holder.bind(item.devicePort, item.testUnlockSuccessful, item.imageUri)
            }
            else -> throw IllegalStateException("Invalid view holder: ${holder.javaClass.name}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DevicePortViewHolder.VIEW_TYPE -> DevicePortViewHolder.create(parent, onItemClicked)
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    class DevicePortViewHolder(
        private val cardView: ImageCardView,
        private val itemClick: (DevicePort: DevicePort) -> Unit
    ) :
        RecyclerView.ViewHolder(cardView) {

        fun bind(devicePort: DevicePort, testUnlockSuccessful: Boolean, imageUri: Uri?) {
            cardView.text = devicePort.accessPointFriendlyName
            cardView.subText = devicePort.friendlyName
            // Text and colour both follow testUnlockSuccessful. When it is true, the card shows
            // test_successful with colorPositiveBase; when it is false, it shows ready with
            // colorPrimaryBase.
            cardView.actionText = cardView.context.getString(if (testUnlockSuccessful) { R.string.test_successful } else { R.string.ready })
            // The theme attribute is first resolved to a resource id, and that id is then loaded
            // as a colour state list.
            cardView.actionColor =
                cardView.context.getColorStateList(
                cardView.context.getResIdFromAttribute(
                    if (testUnlockSuccessful) { R.attr.colorPositiveBase } else { R.attr.colorPrimaryBase }
                )
            )

            // The previous image is cleared first, so with no URI the card shows no image.
            cardView.image = null
            imageUri?.let {
                try {
                    // Only FileNotFoundException is caught. A missing file is logged, and the card
                    // image is left empty.
                    val stream = cardView.context.contentResolver.openInputStream(it)
                    cardView.image = Drawable.createFromStream(stream, imageUri.toString())
                    stream?.close()
                } catch (exception: FileNotFoundException) {
                    LogUtils.logSevere(FinalTestUnlockItemAdapter::class.java.simpleName, "Couldn't set" +
                            " image for device port.", exception)
                }
            }

            // The listener is replaced on each bind, so a tap reports the port currently bound
            // rather than one from an earlier position.
            cardView.setOnClickListener { onCardClicked(devicePort, it) }
        }

        private fun onCardClicked(devicePort: DevicePort, view: View) {
            itemClick(devicePort)
        }

        companion object {

            /**
             * getItemViewType and onCreateViewHolder must agree on this value, or
             * onCreateViewHolder throws.
             */
            const val VIEW_TYPE = 2

            fun create(
                parent: ViewGroup,
                onItemClicked: (DevicePort: DevicePort) -> Unit
            ): DevicePortViewHolder {
                // attachToRoot is false because RecyclerView attaches the view itself. The
                // layout's root must be an ImageCardView, or the cast throws ClassCastException.
                return DevicePortViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.view_final_test_unlock_item,
                            parent, false) as ImageCardView,
                    onItemClicked
                )
            }
        }
    }
}
