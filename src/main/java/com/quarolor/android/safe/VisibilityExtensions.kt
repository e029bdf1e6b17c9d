/*
 * Reports RecyclerView items as they become visible or hidden, and checks whether a single view is
 * on screen. A lifecycle observer drives item tracking. On resume it takes a snapshot and starts
 * listening to scrolls. Each scroll compares positions against a list of flags. On pause it stops
 * listening and reports every visible item as hidden. The single-view check waits for any pending
 * layout before measuring.
 */
package com.quarolor.android.safe

import android.graphics.Rect
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addItemVisibilityListener(
    lifecycleOwner: LifecycleOwner,
    listener: ItemVisibilityListener
) {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        // One flag per adapter position: set when the item is reported fully visible, cleared once
        // it is not even partly visible.
        private val visibilityList = mutableListOf<Boolean>()
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateVisibility()
            }
        }

        private fun updateVisibility() {
            val itemsCount = adapter?.itemCount ?: 0
            // The list is cleared only when the adapter is empty and otherwise matches the count.
            // Entries past a smaller count are reported hidden if visible and then dropped.
            when {
                itemsCount == 0 ->
                    visibilityList.clear()
                visibilityList.isEmpty() ->
                    visibilityList.addAll(
                        List(itemsCount) { false }
                    )
                visibilityList.size < itemsCount ->
                    repeat(itemsCount - visibilityList.size) {
                        visibilityList.add(false)
                    }
                // Shrinking from 5 items to 3 removes index 4 and then index 3, reporting each one
                // hidden if its flag was true.
                visibilityList.size > itemsCount ->
                    for (i in visibilityList.size - 1 downTo itemsCount) {
                        if (visibilityList.removeAt(i)) {
                            listener.onItemVisibilityChanged(i, false)
                        }
                    }
            }
            for (i in 0 until itemsCount) {
                val isPartiallyVisible = this@addItemVisibilityListener.isItemVisible(i, false)
                val isVisible = this@addItemVisibilityListener.isItemVisible(i)
                // Becoming visible needs the item completely on screen, while becoming hidden
                // needs it completely off, so a partly visible item keeps its last reported state.
                if (!visibilityList[i] && isVisible) {
                    visibilityList[i] = true
                    listener.onItemVisibilityChanged(i, true)
                } else if (visibilityList[i] && !isVisible && !isPartiallyVisible) {
                    visibilityList[i] = false
                    listener.onItemVisibilityChanged(i, false)
                }
            }
        }

        // Snapshots before registering so items already on screen are reported without waiting for
        // a scroll.
        override fun onResume(owner: LifecycleOwner) {
            updateVisibility()

            this@addItemVisibilityListener.addOnScrollListener(scrollListener)
        }

        override fun onPause(owner: LifecycleOwner) {
            this@addItemVisibilityListener.removeOnScrollListener(scrollListener)
            // Flags are cleared as well as reported, so the next resume reports the visible items
            // again.
            visibilityList.forEachIndexed { index, isVisible ->
                if (isVisible) {
                    visibilityList[index] = false
                    listener.onItemVisibilityChanged(index, false)
                }
            }
        }
    })
}

/**
 * Calls [result] with whether the view currently is in user's visible area.
 */
fun View.checkIsVisible(result: (Boolean) -> Unit) {
    // A laid-out view with no pending layout can be measured now; otherwise measuring waits for
    // the next layout change.
    if (isLaidOut && !isLayoutRequested) {
        checkIsVisibleCheck(result, this)
    } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener fires once: it removes itself, and the check is posted to run after
                // this layout callback returns.
                v.removeOnLayoutChangeListener(this)
                post { checkIsVisibleCheck(result, this@checkIsVisible) }
            }
        })
    }
}


private fun checkIsVisibleCheck(
    function: (Boolean) -> Unit,
    view: View
) {
    val rect = Rect()
    // A view counts as visible only when some part of it is on screen with non-zero width and
    // height.
    val isVisible = view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0
    function(isVisible)
}
fun RecyclerView.isItemVisible(adapterPosition: Int, completely: Boolean = true): Boolean {
    // Requires a LinearLayoutManager or a subclass; the cast throws for any other layout manager
    // or for none.
    val manager = layoutManager as LinearLayoutManager
    val firstVisiblePosition =
        if (completely) manager.findFirstCompletelyVisibleItemPosition() else manager.findFirstVisibleItemPosition()
    val lastVisiblePosition =
        if (completely) manager.findLastCompletelyVisibleItemPosition() else manager.findLastVisibleItemPosition()
    // When nothing qualifies, both finders return NO_POSITION (-1), so the range -1..-1 matches no
    // valid adapter position.
    return adapterPosition in firstVisiblePosition..lastVisiblePosition
}
