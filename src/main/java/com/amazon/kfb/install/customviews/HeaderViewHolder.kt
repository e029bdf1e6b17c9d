/*
 * RecyclerView view holder for a list section header. create inflates the header layout, whose
 * root must be a TextView or the cast throws, and bindHeader sets its text from a string resource
 * and optionally its view id. Divider offsets come from the TextView when it implements
 * DividerOffsets, and are 0 otherwise.
 */
package com.amazon.kfb.install.customviews

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazon.kfb.install.R
import com.quarolor.android.safe.cell.DividerOffsets
import com.quarolor.android.safe.cell.ItemCellDecorate

class HeaderViewHolder(private val textView: TextView) :
    RecyclerView.ViewHolder(textView), ItemCellDecorate {

    companion object {
        fun create(parent: ViewGroup) =
            HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_recyler_view_basic_header, parent, false) as TextView
            )
    }

    fun bindHeader(headerTextResourceId: Int, id: Int? = null) {
        with(textView) {
            text = context.getString(headerTextResourceId)

            // A null id leaves the view's existing id untouched.
            id?.run {
                this@with.id = this
            }
        }
    }

    override val leftOffset: Int
        get() = (textView as? DividerOffsets)?.dividerLeftOffset() ?: 0

    override val rightOffset: Int
        get() = (textView as? DividerOffsets)?.dividerRightOffset() ?: 0
}
