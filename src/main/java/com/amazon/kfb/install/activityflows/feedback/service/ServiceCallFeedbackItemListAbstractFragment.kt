package com.amazon.kfb.install.activityflows.feedback.service

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentServiceCallFeedbackItemListAbstractBinding
import com.quarolor.android.safe.cell.RightIconCell
import com.quarolor.safe.core.utils.getColorFromAttributes
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Base class for the reason / resolution list fragments. Each subclass
 * observes the matching LiveData from [ServiceCallFeedbackViewModel].
 */
abstract class ServiceCallFeedbackItemListAbstractFragment :
    LeoAbstractBaseFragment<FragmentServiceCallFeedbackItemListAbstractBinding>() {

    override val layoutId: Int = R.layout.fragment_service_call_feedback_item_list_abstract

    /**
     * Scoped to the activity, so every step fragment shares one view model and its selections
     * outlive any single fragment.
     */
    override val viewModel: ServiceCallFeedbackViewModel by activityViewModel()

    abstract val titleRes: Int

    /**
     * Called from [onViewCreated] after the description text is bound. Subclasses
     * should subscribe to their LiveData source here and call [populateItems].
     */
    abstract fun observeItems()

    /**
     * Called when a list item is tapped. Subclasses dispatch the selection to
     * the shared [ServiceCallFeedbackViewModel].
     */
    abstract fun onItemSelected(itemText: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTitle()
        observeItems()
    }

    /**
     * Populates [FragmentServiceCallFeedbackItemListAbstractBinding.description]
     * with the localized prompt for this step. Subclasses pick their own string.
     */
    private fun bindTitle() {
        binding.description.setText(requireContext().getString(titleRes))
    }

    /**
     * Rebuilds the list given a fresh set of values.
     */
    protected fun populateItems(items: List<String>) {
        // LiveData may emit more than once, so the list is rebuilt from scratch; without clearing,
        // rows and dividers would be appended twice.
        binding.itemsList.removeAllViews()
        val context = requireContext()
        items.forEachIndexed { index, item ->
            val cell = createReasonCell(index, item) { onItemSelected(it) }
            binding.itemsList.addView(cell)

            val divider = View(context)
            val dividerParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                1
            )
            // Every row, including the last, is followed by a one-pixel divider. Inner dividers
            // are inset on the left by spacing_1_5x; the final one spans the full width.
            if (index != items.lastIndex) {
                dividerParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.spacing_1_5x),
                    0,
                    0,
                    0
                )
            }
            divider.layoutParams = dividerParams
            divider.setBackgroundColor(
                context.getColorFromAttributes(R.attr.colorDivider)
            )
            binding.itemsList.addView(divider)
        }
    }

    private fun createReasonCell(
        index: Int,
        itemString: String,
        onClick: (String) -> Unit,
    ): RightIconCell {
        val context = requireContext()
        val cell = RightIconCell(context)
        cell.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        cell.setText(itemString)
        // Cells are built in code, so each one gets a freshly generated id.
        cell.id = View.generateViewId()
        // The index is zero-based, so the first row's description is formatted with 0, the second
        // with 1.
        cell.contentDescription = context.getString(R.string.service_call_feedback_reason_code, index)
        cell.setOnClickListener { onClick(itemString) }
        return cell
    }
}
