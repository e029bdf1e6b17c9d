/*
 * Wraps a NestedScrollView in a frame that overlays top and bottom shadow strips and thin depth
 * borders on the scrolled content. These show only while the content can still scroll in that
 * direction. Children given to this view are forwarded into the inner scroll view, so the overlays
 * must be attached through super.addView. Each inner scroll event and each layout pass runs
 * updateShadows to re-check scrollability, then passes the event to the listener set on this view.
 * Scroll-indicator metrics and nested-scrolling calls are answered by the inner scroll view.
 */
package com.quarolor.android.safe.container

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.ScrollingView
import androidx.core.widget.NestedScrollView
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shadow.ShadowableFrameLayout
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.toPx
import kotlin.math.max

class SafeScrollView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShadowableFrameLayout(context, attrs, defStyleAttr),
  NestedScrollingChild3,
  ScrollingView {

  /**
   * Height of the depth borders, in dp
   */
  private val depthBorderHeightDp = 1
  /**
   * Pixel height of each shadow strip: the shadow radius plus its y offset, so the strip can hold
   * a shadow pushed that far.
   */
  private val shadowSize = resources.getDimensionPixelSize(R.dimen.raised_shadow_radius) + resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset)

  private val topShadowView: ShadowableTop
  private val bottomShadowView: ShadowableBottom

  private val topDepthBorder: View
  private val bottomDepthBorder: View

  /**
   * Set through setOnScrollChangeListener and called from the inner scroll callback after the
   * shadows are refreshed.
   */
  private var onScrollChangeListener: OnScrollChangeListener? = null

  /**
   * Holds all content children, since addView redirects to it.
   */
  val nestedScrollView: NestedScrollView

  /**
   * Shows the top and bottom shadows over the content while it can be scrolled in that direction.
   * When disabled, the shadows and depth borders are hidden.
   */
  var overScrollShadow: Boolean = true
    set(value) {
      field = value

      if (value) {
        updateShadows()
      } else {
        // Hiding rather than removing keeps the overlay views attached, so re-enabling only needs
        // updateShadows to set visibility again.
        listOf(topShadowView, bottomShadowView, topDepthBorder, bottomDepthBorder)
          .forEach { it.visibility = View.INVISIBLE }
      }
    }

  @ColorInt
  var depthBorderColor = context.getColorFromAttributes(R.attr.colorDepthBorder)
    set(value) {
      field = value
      topDepthBorder.setBackgroundColor(value)
      bottomDepthBorder.setBackgroundColor(value)
    }

  /**
   * Read only by updateShadows, so a change takes effect on the next scroll event or layout pass.
   */
  var showTopShadow = true

  var showBottomShadow = true

  var isFillViewport: Boolean
    get() = nestedScrollView.isFillViewport
    set(value) {
      nestedScrollView.isFillViewport = value
    }

  init {
    topShadowView = ShadowableTop(context)
    bottomShadowView = ShadowableBottom(context)

    topDepthBorder = View(context)
    bottomDepthBorder = View(context)

    nestedScrollView = NestedScrollView(context)

    if (attrs != null) {
      val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SafeScrollView, defStyleAttr, 0)

      // Setting the property runs its setter, which already refreshes or hides the overlays; every
      // overlay view is created above, so this is safe to call here.
      overScrollShadow = styledAttrs.getBoolean(R.styleable.SafeScrollView_scrollView_overScrollShadow, true)
      depthBorderColor = styledAttrs.getColor(R.styleable.SafeScrollView_scrollView_depthBorderColor, depthBorderColor)
      showTopShadow = styledAttrs.getBoolean(R.styleable.SafeScrollView_scrollView_showTopShadow, true)
      showBottomShadow = styledAttrs.getBoolean(R.styleable.SafeScrollView_scrollView_showBottomShadow, true)
      nestedScrollView.isFillViewport = styledAttrs.getBoolean(R.styleable.SafeScrollView_scrollView_fillViewport, false)

      styledAttrs.recycle()
    }

    // The colour is also applied here, so the default is used when no XML override runs the setter.
    topDepthBorder.setBackgroundColor(depthBorderColor)
    bottomDepthBorder.setBackgroundColor(depthBorderColor)

    // Each overlay is appended at index childCount, after the scroll view, so FrameLayout draws it
    // over the scrolled content.
    super.addView(nestedScrollView, childCount, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

    super.addView(topShadowView, childCount, FrameLayout.LayoutParams(MATCH_PARENT, shadowSize).apply {
      // The negative margin moves the strip up by its own height, just past the top edge.
      topMargin = -shadowSize
    })

    super.addView(bottomShadowView, childCount, FrameLayout.LayoutParams(MATCH_PARENT, shadowSize).apply {
      // With bottom gravity, the negative bottom margin pushes the strip just below the bottom
      // edge.
      bottomMargin = -shadowSize
      gravity = Gravity.BOTTOM
    })

    // The depth borders are left out of the layout editor preview; updateShadows still sets their
    // visibility either way.
    if (!isInEditMode) {
      super.addView(topDepthBorder, childCount, FrameLayout.LayoutParams(MATCH_PARENT, depthBorderHeightDp.toPx))
      super.addView(bottomDepthBorder, childCount, FrameLayout.LayoutParams(MATCH_PARENT, depthBorderHeightDp.toPx).apply {
        gravity = Gravity.BOTTOM
      })
    }

    // Shadows are refreshed before the outside listener runs, and the listener receives the inner
    // NestedScrollView as the scrolled view, not this wrapper.
    nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
        scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
      if (overScrollShadow) {
        updateShadows()
      }

      onScrollChangeListener?.onScrollChange(scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
    })
  }

  /**
   * canScrollVertically(-1) is true when content is hidden above, and (1) when content is hidden
   * below. The shadow and border on each side share one visibility.
   */
  private fun updateShadows() {
    // -1 checks scrolling up, 1 checks scrolling down
    val topVisibility = if (showTopShadow && nestedScrollView.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
    val bottomVisibility = if (showBottomShadow && nestedScrollView.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE

    topShadowView.visibility = topVisibility
    topDepthBorder.visibility = topVisibility

    bottomShadowView.visibility = bottomVisibility
    bottomDepthBorder.visibility = bottomVisibility
  }

  // Children are placed inside the inner scroll view
  override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    // Inflated and programmatic children both come through here. NestedScrollView accepts only one
    // direct child, so a second content child fails there.
    nestedScrollView.addView(child, index, params)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Scrollability can change when sizes change without any scroll, so the shadows are rechecked
    // after layout too.
    if (overScrollShadow) {
      updateShadows()
    }
  }

  override fun computeHorizontalScrollExtent() = nestedScrollView.width

  override fun computeHorizontalScrollOffset() = nestedScrollView.scrollX

  /**
   * Range equals extent, so the horizontal indicator never shows anything to scroll.
   */
  override fun computeHorizontalScrollRange() = nestedScrollView.width

  override fun computeVerticalScrollExtent() = nestedScrollView.height

  /**
   * Negative overscroll is clamped to 0 so the indicator offset never goes below the top.
   */
  override fun computeVerticalScrollOffset() = max(0, nestedScrollView.scrollY)

  /**
   * Builds the vertical range from the inner scroll view's first child and widens it by the
   * distance scrolled past either end. Example: height 500 with no padding and a child bottom of
   * 1200 gives 1200 and overscrollBottom 700. A scrollY of -30 gives 1230, and 750 gives 1250.
   */
  override fun computeVerticalScrollRange(): Int {
    val scrollView = nestedScrollView
    val count = scrollView.childCount

    // The visible height inside the inner scroll view's padding, returned as the whole range when
    // there is no child.
    val contentHeight = scrollView.height - scrollView.paddingBottom - scrollView.paddingTop

    if (count == 0) {
      return contentHeight
    }

    val child = scrollView.getChildAt(0)
    // This cast assumes the child carries FrameLayout.LayoutParams and throws for any other type.
    val lp = child.layoutParams as FrameLayout.LayoutParams

    var scrollRange = child.bottom + lp.bottomMargin
    val scrollY = scrollView.scrollY
    val overscrollBottom = max(0, scrollRange - contentHeight)
    if (scrollY < 0) {
      scrollRange -= scrollY
    } else if (scrollY > overscrollBottom) {
      scrollRange += scrollY - overscrollBottom
    }

    return scrollRange
  }

  /**
   * The nested-scrolling methods below delegate to the inner scroll view, so this wrapper reports
   * that view's nested-scroll state.
   */
  override fun dispatchNestedPreScroll(
    dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int
  ): Boolean = nestedScrollView.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

  override fun dispatchNestedScroll(
    dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray
  ) {
    nestedScrollView.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
  }

  override fun dispatchNestedScroll(
    dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
  ): Boolean = nestedScrollView.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

  override fun hasNestedScrollingParent(type: Int): Boolean = nestedScrollView.hasNestedScrollingParent(type)

  /**
   * Overrides the View method, so a listener set on this wrapper is only stored and gets its calls
   * from the inner scroll view instead.
   */
  override fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
    onScrollChangeListener = listener
  }

  override fun startNestedScroll(axes: Int, type: Int): Boolean = nestedScrollView.startNestedScroll(axes, type)

  override fun stopNestedScroll(type: Int) {
    nestedScrollView.stopNestedScroll(type)
  }

  /**
   * Shadow source for the top strip. It uses the raised shadow radius and the positive y offset.
   */
  private class ShadowableTop @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
  ) : View(context, attrs, defStyleAttr), Shadowable {

    override val shadowConfig: ShadowConfig = ShadowConfig(
      resources.getDimensionPixelSize(R.dimen.raised_shadow_radius),
      0,
      resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset),
      ShapeAppearance.Rectangle
    )
  }

  private class ShadowableBottom @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
  ) : View(context, attrs, defStyleAttr), Shadowable {

    /**
     * Same as the top strip, but the y offset is negated so the shadow is cast the other way,
     * upward.
     */
    override val shadowConfig: ShadowConfig = ShadowConfig(
      resources.getDimensionPixelSize(R.dimen.raised_shadow_radius),
      0,
      -resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset),
      ShapeAppearance.Rectangle
    )
  }
}
