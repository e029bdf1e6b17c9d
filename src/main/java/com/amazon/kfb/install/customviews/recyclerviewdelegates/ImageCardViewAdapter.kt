/*
 * An adapter for ImageCardViewItem lists that adds no members to the AsyncDiffAdapter it extends.
 */
package com.amazon.kfb.install.customviews.recyclerviewdelegates

import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.recycler.adapter.AsyncDiffAdapter

class ImageCardViewAdapter : AsyncDiffAdapter<ImageCardViewItem, RecyclerView.ViewHolder>()
