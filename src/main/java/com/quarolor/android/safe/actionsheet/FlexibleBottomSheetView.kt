/*
 * A MotionLayout that shows a bottom sheet: a header with title, subtext, a close button and a
 * down arrow, above one of two content slots. One slot holds a plain view and the other holds a
 * fragment. Each setContent overload shows its own slot and sets the other to GONE. contentHeight
 * reads and resizes the slots. animationProgress moves this layout's transition and the header's
 * progress together. isFitToParent lets the sheet fill its parent's AT_MOST height.
 */
package com.quarolor.android.safe.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarolor.android.safe.actionsheet.databinding.SafeViewFlexibleBottomSheetBinding

class FlexibleBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * onMeasure reads this flag. Both setContent overloads reset it to false, so set it after
     * choosing content if the sheet should fill its parent.
     */
    internal var isFitToParent: Boolean = false

    /**
     * The getter returns the height of the visible slot, checking the fragment container first,
     * and 0 when neither slot is VISIBLE. The setter treats value as a height measured from the
     * top and subtracts each container's top. For example, value 600 with a top of 120 gives 480.
     * Both containers are resized, visible or not.
     */
    internal var contentHeight: Int
        get() = when {
            binding.contentContainer.visibility == View.VISIBLE -> binding.contentContainer.height
            binding.viewContainer.visibility == View.VISIBLE -> binding.viewContainer.height
            else -> 0
        }
        set(value) {
            binding.contentContainer.updateLayoutParams {
                height = value - binding.contentContainer.top
            }
            binding.viewContainer.updateLayoutParams {
                height = value - binding.viewContainer.top
            }
        }

    var title: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }

    var subText: CharSequence?
        get() = binding.subText.text
        set(value) {
            binding.subText.text = value
            // An empty or null subtext hides the row so it takes no space.
            binding.subText.isVisible = !value.isNullOrEmpty()
        }

    var onClose: ((view: View) -> Unit)? = null
        set(value) {
            field = value
            // The listener reads onClose when clicked, not the value captured here, so a later
            // reassignment takes effect. Nothing happens on a click while onClose is null. The
            // close button has no listener until onClose is assigned once.
            binding.closeButton.setOnClickListener { view -> onClose?.invoke(view) }
        }

    /**
     * The two-argument inflate attaches the inflated layout to this view.
     */
    private val binding: SafeViewFlexibleBottomSheetBinding =
        SafeViewFlexibleBottomSheetBinding.inflate(LayoutInflater.from(context), this)

    init {
        // This runs after binding is initialised, because initialisers run in declaration order,
        // so the scene can find the inflated children. setTransition picks start to end, so
        // setProgress has a transition to drive.
        loadLayoutDescription(R.xml.safe_view_flexible_bottom_sheet_scene)
        setTransition(R.id.start, R.id.end)
    }

    fun animationProgress(progress: Float) {
        this.setProgress(progress)
        // Both use the same value, so progress 0.5 puts the sheet and the header halfway.
        binding.header.setProgress(progress)
    }

    fun setContent(view: View) {
        isFitToParent = false
        // Clearing first keeps only the new view in the slot.
        binding.viewContainer.removeAllViews()
        binding.viewContainer.addView(view)
        binding.viewContainer.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.GONE
    }

    fun setContent(fragment: Fragment, fragmentManager: FragmentManager) {
        isFitToParent = false
        // replace swaps out any fragment already in the container. commit() is scheduled, so the
        // fragment's view may not exist yet when this returns.
        fragmentManager.beginTransaction().replace(R.id.contentContainer, fragment).commit()
        binding.viewContainer.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only an AT_MOST height becomes EXACTLY at the same size: AT_MOST 900 becomes EXACTLY
        // 900, so the sheet fills the space. EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (isFitToParent && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setOnArrowDownClickListener(listener: OnClickListener) {
        binding.downIconView.setOnClickListener(listener)
    }

}
