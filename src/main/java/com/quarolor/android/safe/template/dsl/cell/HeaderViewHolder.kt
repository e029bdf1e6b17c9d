/*
 * View holder for header rows that adds no members of its own and only mixes SectionCellDecorate
 * into RecyclerView.ViewHolder.
 */
package com.quarolor.android.safe.template.dsl.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.cell.SectionCellDecorate

internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    SectionCellDecorate
