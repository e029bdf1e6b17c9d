/*
 * Preset decoration that registers four divider delegates. It adds a fifth for a top divider
 * unless drawFirstItemTopDivider is false.
 */
package com.quarolor.android.safe.recycler.decoration

import android.content.Context

import com.quarolor.android.safe.recycler.decoration.delegate.DividerCalloutCardContainerDelegate
import com.quarolor.android.safe.recycler.decoration.delegate.DividerDescriptionAreaDecorationDelegate
import com.quarolor.android.safe.recycler.decoration.delegate.DividerOffsetsDecorationDelegate
import com.quarolor.android.safe.recycler.decoration.delegate.DividerOnTopDecorationDelegate
import com.quarolor.android.safe.recycler.decoration.delegate.DividerTextFieldCellDelegate

class DividerItemDecoration @JvmOverloads constructor(
	context: Context,
	drawFirstItemTopDivider: Boolean = true
) : ItemDecoration() {
	init {
		addDelegate(DividerOffsetsDecorationDelegate(context))
		addDelegate(DividerDescriptionAreaDecorationDelegate(context))
		addDelegate(DividerTextFieldCellDelegate(context))
		addDelegate(DividerCalloutCardContainerDelegate(context))

		if (drawFirstItemTopDivider) {
			addDelegate(DividerOnTopDecorationDelegate(context))
		}
	}
}
