/*
 * Shows a loading placeholder as a single RecyclerView row holding one SkeletonLoader, which
 * itself draws itemsCount placeholder entries of the given type.
 */
package com.quarolor.android.safe.recycler.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.loading.SkeletonLoader
import com.quarolor.android.safe.loading.SkeletonType

class SkeletonLoaderAdapter @JvmOverloads constructor(
    private val itemsCount: Int,
    private val type: SkeletonType = SkeletonType.IconCell
) : RecyclerView.Adapter<SkeletonLoaderAdapter.SkeletonVH>() {
    /**
     * Always one row, because the number of placeholder entries is passed to the SkeletonLoader
     * instead.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: SkeletonVH, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SkeletonVH(
            SkeletonLoader(parent.context, skeletonType = type, itemsCount = itemsCount).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )

    inner class SkeletonVH(private val skeletonView: SkeletonLoader) : RecyclerView.ViewHolder(skeletonView) {
        fun bind() {
            // Runs on every bind, so the animation starts again whenever the row is rebound.
            skeletonView.startAnimation()
        }
    }
}
