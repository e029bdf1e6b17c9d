/*
 * Hosts a FlexibleBottomSheetView for a CoordinatorLayout, can pin a footer "button module" to the
 * bottom edge, and supplies its own CoordinatorLayout behavior. Children added after construction
 * are rerouted into the inner view as content, and title and subText can come from XML attributes.
 * The inner Interactor, exposed as `interactor`, records the sheet state, drives the header
 * progress and corner rounding, and moves the footer together with the bottom shadow and depth
 * border. Every footer change and most content changes go through reset, which sets progress to 0
 * and, once laid out, returns an expanded sheet that fits its parent to progress 1.
 */
package com.quarolor.android.safe.actionsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.annotation.Keep as e
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quarolor.android.safe.actionsheet.databinding.SafeViewFlexibleBottomSheetContentBinding
import com.quarolor.android.safe.shadow.ShadowConfig
import com.quarolor.android.safe.shadow.Shadowable
import com.quarolor.android.safe.shadow.ShadowableFrameLayout
import com.quarolor.android.safe.shape.ShapeAppearance
import com.quarolor.safe.core.utils.getColorFromAttributes

@e
class FlexibleBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShadowableFrameLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {

    /**
     * Strip anchored to the bottom edge that hosts a ShadowableBottom; it stays GONE unless a
     * visible footer needs a shadow above it.
     */
    private val bottomShadowView: ShadowableFrameLayout
    private val bottomDepthBorder: View
    /**
     * Shadow radius plus shadow y offset in pixels, for example 8 + 4 = 12; it is the height of
     * the shadow strip and the distance its child is pushed below.
     */
    private val shadowHeight: Int

    /**
     * Inflated with attachToParent true while `inited` is still false, so the overridden addView
     * passes the root to super.addView instead of treating it as content.
     */
    private val binding = SafeViewFlexibleBottomSheetContentBinding.inflate(
        LayoutInflater.from(context), this, true)

    private val contentHeightReceiver: FlexibleBottomSheetView = binding.flexibleBottomSheetView
    @e
    var footer: () -> View? = { buttonModule }
    internal val interactor: FlexibleBottomSheetInteractionContract = Interactor()
    internal var contentHeight: Int
        get() = contentHeightReceiver.contentHeight
        set(value) {
            contentHeightReceiver.contentHeight = value
        }

    private val behavior: FlexibleBottomSheetV2Behavior
    private var buttonModule: View? = null
    private val header = binding.flexibleBottomSheetView.findViewById<MotionLayout>(R.id.header)
    private var inited = false
    /**
     * Each assignment re-registers the inner view's close handler, which calls the lambda captured
     * at that assignment; a null value makes closing do nothing.
     */
    var onClose: ((View) -> Unit)? = null
        set(value) {
            field = value
            binding.flexibleBottomSheetView.setOnClose {
                value?.invoke(it)
            }
        }

    init {
        shadowHeight =
            context.resources.getDimensionPixelSize(R.dimen.card_shadow_radius) + context.resources.getDimensionPixelSize(
                R.dimen.card_shadow_y_offset)

        bottomShadowView = ShadowableFrameLayout(context).apply {
            // The child is shadowHeight tall with a matching negative bottom margin, so it lies
            // just below the strip's bottom edge.
            addView(ShadowableBottom(context), FrameLayout.LayoutParams(-1, shadowHeight).apply {
                bottomMargin = -shadowHeight
                gravity = Gravity.BOTTOM
            })
            visibility = GONE
        }

        bottomDepthBorder = View(context).apply {
            setBackgroundColor(getColorFromAttributes(context, R.attr.colorDepthBorder))
            visibility = GONE
        }

        // Built from the same attrs; getBehavior returns it, so CoordinatorLayout uses it without
        // a layout_behavior attribute.
        behavior = FlexibleBottomSheetV2Behavior(context, attrs)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FlexibleBottomSheet,
                defStyleAttr,
                0)
            // Goes through the title setter, so the accessibility pane title is set as well.
            title = typedArray.getText(R.styleable.FlexibleBottomSheet_sheet_title)
            subText = typedArray.getText(R.styleable.FlexibleBottomSheet_sheet_subText)
            typedArray.recycle()
        }

        // Default close action hides the sheet; setOnCloseButtonClickListener replaces it.
        onClose = {
            hide()
        }

        binding.flexibleBottomSheetView.setOnArrowDownClickListener {
            BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }

        // Added at index childCount so the shadow and border draw above the content and any
        // earlier children.
        binding.root.addView(bottomShadowView, binding.root.childCount, FrameLayout.LayoutParams(-1, shadowHeight).apply {
            gravity = Gravity.BOTTOM
        })

        binding.root.addView(bottomDepthBorder,
            binding.root.childCount,
            FrameLayout.LayoutParams(-1, context.resources.getDimensionPixelSize(R.dimen.safe_depth_border_width)).apply {
                gravity = Gravity.BOTTOM
            })

        // From here on, addView calls on this sheet become setContent calls.
        inited = true
    }

    var title: CharSequence?
        get() = binding.flexibleBottomSheetView.title
        set(value) {
            binding.flexibleBottomSheetView.title = value
            ViewCompat.setAccessibilityPaneTitle(this, value)
        }
    var subText: CharSequence?
        get() = binding.flexibleBottomSheetView.subText
        set(value) {
            binding.flexibleBottomSheetView.subText = value
        }

    /**
     * Children declared inside the sheet in XML arrive here after init and become the content;
     * their index and params are ignored.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (inited) {
            setContent(child)
        } else {
            super.addView(child, index, params)
        }
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> = behavior

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Turning off clipping here and on the parent lets the shadow below the strip and the
        // translated footer draw outside the bounds.
        clipChildren = false
        (parent as? ViewGroup)?.clipChildren = false
    }

    /**
     * Makes the sheet hideable before hiding it. BottomSheetBehavior.from throws
     * IllegalArgumentException when the view's behavior is not a BottomSheetBehavior, and the
     * catch then falls back to GONE.
     */
    private fun hide() = try {
        val bottomSheetBehavior = BottomSheetBehavior.from(this@FlexibleBottomSheet)
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior
    } catch (exception: IllegalArgumentException) {
        visibility = GONE
    }

    /**
     * Resets progress to 0 before running the change, then after layout restores progress 1 when
     * the sheet is expanded and fits its parent. If a layout is pending, it waits for one layout
     * pass, and the listener removes itself so the check runs only once.
     */
    private fun reset(callback: () -> Unit) {
        interactor.animate(0F)
        callback.invoke()

        // Once laid out, an expanded sheet that fits its parent goes back to full progress
        val isLaidOut = ViewCompat.isLaidOut(this) && !isLayoutRequested
        if (isLaidOut) {
            if (interactor.state == BottomSheetBehavior.STATE_EXPANDED && interactor.isFitToParent) {
                if (interactor.lastProgress != 1F) {
                    interactor.animate(1F)
                }
            }
        } else {
            addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        if (interactor.state == BottomSheetBehavior.STATE_EXPANDED && interactor.isFitToParent) {
                            if (interactor.lastProgress != 1F) {
                                interactor.animate(1F)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Shadow strip and depth border always switch together.
     */
    private fun showBottomShadow(condition: Boolean) {
        bottomShadowView.visibility = if (condition) {
            VISIBLE
        } else {
            GONE
        }

        bottomDepthBorder.visibility = if (condition) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Assigns the params back even when the margin is unchanged, which requests a layout. The cast
     * requires FrameLayout params. A 120 px footer gives the content a 120 px bottom margin, so
     * the content ends at the footer's top.
     */
    private fun updateBottomMargin(view: View, margin: Int) {
        with(view.layoutParams as FrameLayout.LayoutParams) {
            if (bottomMargin != margin) {
                bottomMargin = margin
            }
            view.layoutParams = this
        }
    }

    /**
     * Replaces the footer: the old one is removed and the new one is added last, full width and
     * wrap height at the bottom, so it draws over the content.
     */
    fun setButtonModule(module: View?) {
        reset {
            binding.root.removeView(buttonModule)
            module?.also {
                binding.root.addView(
                    it,
                    binding.root.childCount,
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.BOTTOM
                    })
            }
            buttonModule = module

            showBottomShadow(
                buttonModule != null && buttonModule?.visibility == View.VISIBLE
            )

            // The footer's height is known only after layout, so an unlaid footer defers the
            // margin update to its first layout; with no footer the content margin drops to 0.
            buttonModule?.let { button ->
                if (ViewCompat.isLaidOut(button) && !button.isLayoutRequested) {
                    updateBottomMargin(binding.flexibleBottomSheetView, button.measuredHeight)
                } else {
                    button.addOnLayoutChangeListener(
                        object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int,
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                updateBottomMargin(binding.flexibleBottomSheetView, v.measuredHeight)
                            }
                        })
                }
            } ?: updateBottomMargin(binding.flexibleBottomSheetView, 0)
        }
    }

    /**
     * Skips reset and only forces fit-to-contents before handing the fragment to the inner view.
     */
    fun setContent(fragment: Fragment, fragmentManager: FragmentManager) {
        behavior.isFitToContents = true
        binding.flexibleBottomSheetView.setContent(fragment, fragmentManager)
    }

    /**
     * The callback is registered before the fragment is set, so its view creation cannot be
     * missed. With recursive false, fragments of child managers are not reported.
     */
    fun setContent(fragment: Fragment, fragmentManager: FragmentManager, onContentCreated: () -> Unit) {
        reset {
            val lifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?,
                ) {
                    if (fragment != f) return // ignore other fragments
                    // Unregisters on the first matching view creation, so onContentCreated runs at
                    // most once.
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    onContentCreated.invoke()
                }
            }
            fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false)

            setContent(fragment, fragmentManager)
        }
    }

    fun setContent(
        view: View,
    ) {
        reset {
            behavior.isFitToContents = true
            binding.flexibleBottomSheetView.setContent(view)
        }
    }

    /**
     * Replaces the default close action; with hideSheet false, closing only calls the listener and
     * the sheet stays put.
     */
    fun setOnCloseButtonClickListener(listener: ((View) -> Unit)?, hideSheet: Boolean = false) {
        onClose = {
            listener?.invoke(it)
            if (hideSheet)
                hide()
        }
    }

    /**
     * Plain view whose rectangle ShadowConfig uses the card shadow radius and the negated y
     * offset.
     */
    class ShadowableBottom @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : View(context, attrs, defStyleAttr), Shadowable {

        override val shadowConfig = ShadowConfig(
            context.resources.getDimensionPixelSize(R.dimen.card_shadow_radius),
            0,
            -context.resources.getDimensionPixelSize(R.dimen.card_shadow_y_offset),
            ShapeAppearance.Rectangle)
    }

    internal inner class Interactor : FlexibleBottomSheetInteractionContract {
        /**
         * Starts as STATE_HIDDEN and changes only through onStateChanged, which `state` reports
         * back.
         */
        private var internalState: Int = BottomSheetBehavior.STATE_HIDDEN

        private val isFitToParentReceiver: FlexibleBottomSheetView = binding.flexibleBottomSheetView
        override var isFitToParent: Boolean
            get() = isFitToParentReceiver.isFitToParent
            set(value) {
                isFitToParentReceiver.isFitToParent = value
            }
        /**
         * Progress 0 counts as an expanded header, so a freshly reset sheet reports true.
         */
        override val isHeaderExpanded: Boolean get() = binding.flexibleBottomSheetView.progress == 0F
        private var buttonModuleAnimator: ValueAnimator? = null
        override var lastProgress: Float = 0F
        private var canAnimateFooter: Boolean = true

        /**
         * Only a progress of exactly 1 removes the rounded corners. lastProgress is what reset
         * compares against to skip a repeat animation.
         */
        override fun animate(progress: Float) {
            lastProgress = progress
            binding.flexibleBottomSheetView.animationProgress(progress)
            binding.root.setHasRoundedCorners(progress != 1F)
        }

        override val hasFooter: Boolean
            get() = buttonModule != null && buttonModule?.visibility == View.VISIBLE

        override fun onStateChanged(state: Int) {
            internalState = state
            // INVISIBLE rather than GONE keeps the footer's space in the layout, but hasFooter and
            // contentMeasuredHeight then treat it as absent.
            buttonModule?.visibility = if (state == BottomSheetBehavior.STATE_HIDDEN) View.INVISIBLE else View.VISIBLE
            // An expanded sheet with a visible footer drops the shadow; translateFooter applies
            // the same rule on later moves.
            if (state == BottomSheetBehavior.STATE_EXPANDED && hasButtonModule()) {
                showBottomShadow(false)
            }
        }

        override val contentMeasuredHeight: Int
            get() = binding.flexibleBottomSheetView.measuredHeight + (buttonModule?.takeIf { view -> view.visibility == View.VISIBLE }?.measuredHeight
                ?: 0)

        override val state: Int
            get() = internalState

        /**
         * @param y vertical translation to apply to the footer
         */
        override fun translateFooter(y: Float) {
            // shift is the footer's top edge relative to the bottom: y = 50 and a visible 120 px
            // footer give -70. If the sheet height plus shift is less than the header height (300
            // - 70 = 230 < 240), the footer slides out instead of following.
            buttonModule?.also { button ->
                val shift =
                    y - (if (button.visibility == View.VISIBLE) button.height else 0)
                if (this@FlexibleBottomSheet.height + shift < header.height) {
                    // canAnimateFooter stays false after a slide-out begins, so repeated calls do
                    // not restart it until the sheet grows back enough for the other branch.
                    if (canAnimateFooter) {
                        animateButtonModuleDisappearance(y.toInt())
                    }
                } else {
                    canAnimateFooter = true
                    // Moving the footer up while a slide-out runs cancels it, so the animator does
                    // not overwrite the direct translation set next.
                    if (button.visibility == View.VISIBLE && button.translationY > y) {
                        buttonModuleAnimator?.cancel()
                    }

                    button.translationY = y
                    showBottomShadow(!(state == BottomSheetBehavior.STATE_EXPANDED || !hasButtonModule()))

                    // Moving shadow and border by shift keeps them at the footer's top edge.
                    bottomShadowView.translationY = shift
                    bottomDepthBorder.translationY = shift
                }
            }
        }

        /**
         * Same test as hasFooter: present and VISIBLE.
         */
        private fun hasButtonModule(): Boolean = buttonModule != null && buttonModule?.visibility == View.VISIBLE

        /**
         * Slides a visible footer from y to y + its height over 200 ms, with the shadow kept at
         * translation minus height. For y = 50 and height 120 the footer goes 50 to 170 and the
         * shadow -70 to 50. It does nothing while an animation is running.
         */
        private fun animateButtonModuleDisappearance(y: Int) {
            buttonModule?.takeIf { buttonModule ->
                buttonModule.visibility == View.VISIBLE && buttonModuleAnimator?.isRunning != true
            }?.also { buttonModule ->

                canAnimateFooter = false
                buttonModuleAnimator = ValueAnimator.ofInt(y, y + buttonModule.height)
                buttonModuleAnimator?.also { animator ->
                    animator.duration = 200L
                    animator.addUpdateListener { _ ->
                        val translation = (animator.animatedValue as Int).toFloat()
                        val shadowTranslation = translation - buttonModule.height
                        buttonModule.translationY = translation
                        bottomShadowView.translationY = shadowTranslation
                        bottomDepthBorder.translationY = shadowTranslation
                    }
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationCancel(animation: Animator) {
                            // Clearing the field on cancel and end lets the next slide-out pass
                            // the isRunning guard and build a fresh animator.
                            buttonModuleAnimator?.removeAllListeners()
                            buttonModuleAnimator = null
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            buttonModuleAnimator?.removeAllListeners()
                            buttonModuleAnimator = null
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    animator.start()
                }
            }
        }
    }
}
