/*
 * Wraps a button view for a RecyclerView and adds NoDividersDecorate, declaring no members of its
 * own.
 */
package com.quarolor.android.safe.template.dsl.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.android.safe.cell.NoDividersDecorate

internal class TextButtonViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), NoDividersDecorate
