/*
 * Lists access points as image cards in a RecyclerView, each showing the access point's name, its
 * device serial number and an image loaded from a content URI. Every item maps to a single view
 * type. For that type, onCreateViewHolder builds a full-width card with margins and wraps it in a
 * holder that keeps the adapter's click callback. bind fills the card and forwards taps on it to
 * that callback with the bound item.
 */
package com.amazon.kfb.install.activityflows.vcservice.accesspointlist

import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.AccessPointAndImage
import com.amazon.kfb.install.activityflows.base.BaseRecyclerViewAdapter
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.card.ImageCardView
import com.quarolor.android.safe.cell.ItemCellDecorate

import java.io.FileNotFoundException

class VcServiceAccessPointItemAdapter(
    private val onItemClicked: (AccessPointAndImage) -> Unit
) : BaseRecyclerViewAdapter<AccessPointAndImage>() {

    companion object {
        /**
         * onCreateViewHolder accepts only this view type and throws for any other.
         */
        private const val VIEW_TYPE_ACCESS_POINT = 2
    }

    override fun getItemViewType(position: Int): Int {
        // Every item here is an AccessPointAndImage, so each position reports the same view type.
        return when (val item = items[position]) {
            is AccessPointAndImage -> {
                VIEW_TYPE_ACCESS_POINT
            }
            else -> {
                throw IllegalStateException("Item view type not supported: ${item.javaClass.simpleName}" )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is VcServiceAccessPointViewHolder) {
            throw IllegalStateException("Invalid view holder: ${holder.javaClass.name}")
        }
        val item: AccessPointAndImage = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACCESS_POINT ->
                VcServiceAccessPointViewHolder.create(parent, onItemClicked)
            else ->
                throw IllegalStateException("Unknown view type: $viewType")
        }
    }


    class VcServiceAccessPointViewHolder(
        private val view: ImageCardView,
        private val itemClick: (AccessPointAndImage) -> Unit
    ) : RecyclerView.ViewHolder(view), ItemCellDecorate {

        companion object {
            fun create(parent: ViewGroup, onItemClicked: (AccessPointAndImage) -> Unit): VcServiceAccessPointViewHolder {
                val imageCard = ImageCardView(parent.context)
                // Left and right margins share one spacing value, and top and bottom margins share
                // another, all applied as layout margins.
                val paddingLeft = imageCard.resources.getDimensionPixelSize(R.dimen.spacing_0_75x)
                val paddingRight = imageCard.resources.getDimensionPixelSize(R.dimen.spacing_0_75x)
                val topMargin = imageCard.resources.getDimensionPixelSize(R.dimen.spacing_0_5x)
                val bottomMargin = imageCard.resources.getDimensionPixelSize(R.dimen.spacing_0_5x)
                // RecyclerView.LayoutParams are used because the card's parent is the
                // RecyclerView; the width fills the list and the height wraps the content.
                imageCard.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(paddingLeft, topMargin, paddingRight, bottomMargin)
                }

                val holder = VcServiceAccessPointViewHolder(
                    imageCard,
                    onItemClicked
                )
                return holder
            }
        }

        fun bind(accessPointAndImage: AccessPointAndImage) {
            LogUtils.debugWithTag("VcServiceAccessPointItemAdapter", "Access Point: ${accessPointAndImage.accessPoint.accessPointName}, ${accessPointAndImage.accessPoint.deviceSerialNumber}")
            view.text = accessPointAndImage.accessPoint.accessPointName
            view.subText = accessPointAndImage.accessPoint.deviceSerialNumber

            // When imageUri is null, the card's image is cleared.
            view.image = null
            // Clearing first also keeps a recycled card from showing the previous item's image
            // when the new item has no URI or loading fails.
            accessPointAndImage.imageUri?.let {
                try {
                    // A null context or resolver leaves the stream null and the card without an
                    // image; a URI that cannot be opened throws FileNotFoundException, which is
                    // handled below.
                    val inputStream = view.context?.contentResolver?.openInputStream(it)
                    // Drawable.createFromStream returns null when the data cannot be decoded,
                    // which also leaves the card without an image.
                    view.image = inputStream?.let { stream ->
                        Drawable.createFromStream(stream, it.toString())
                    }
                    inputStream?.close()
                } catch (fileNotFound: FileNotFoundException) {
                    // The failure is only logged, and the card stays bound with no image.
                    LogUtils.logSevere("VcServiceAccessPointItemAdapter", "couldn't set image for access point.", fileNotFound)
                }
            }

            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows.
            view.setOnClickListener { itemClick(accessPointAndImage) }
        }
    }
}
