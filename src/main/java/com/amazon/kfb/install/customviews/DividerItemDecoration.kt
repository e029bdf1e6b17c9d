/*
 * Draws a horizontal divider drawable below every visible child of a RecyclerView, painting it
 * over the items.
 */
package com.amazon.kfb.install.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R

class DividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    val divider: Drawable

    init {
        // The !! throws NullPointerException at construction if the drawable resource resolves to
        // null.
        divider = ContextCompat.getDrawable(context, R.drawable.recycler_view_divider)!!
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Each attached child, the last one included, gets a divider whose top sits just past its
        // bottom margin and whose height is the drawable's intrinsic height. For example, bottom
        // 200, bottomMargin 8 and intrinsic height 2 give bounds 208 to 210. Horizontally it spans
        // from the child's left padding to the parent width minus the child's right padding.
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val top = view.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(view.paddingLeft, top, parent.width - view.paddingRight, bottom)
            divider.draw(c)
        }
    }
}
