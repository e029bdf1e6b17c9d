package com.amazon.kfb.install.customviews.recyclerviewdelegates

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.recycler.adapter.AsyncDiffAdapter

/**
 * Items are diffed as ImageCardViewItem, while holders keep the generic RecyclerView type.
 */
@StabilityInferred(parameters = 0)
class ImageCardViewAdapter : AsyncDiffAdapter<ImageCardViewItem, RecyclerView.ViewHolder>()
