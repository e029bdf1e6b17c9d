/*
 * Shows the property types available for a job as a single-choice list and returns the chosen one
 * to the caller. The view model gets the launch extras, loads the list and tracks which entry is
 * chosen; this screen rebuilds the list whenever it changes and reports each check back by
 * position. When the view model emits Done, the screen sets an OK result carrying the type name
 * under "property_type" and closes. Callers start it through createIntent, which supplies the
 * "job" extra that the view model needs.
 */
package com.amazon.kfb.install.activityflows.jobs.propertytype

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.JobType
import com.amazon.kfb.install.data.proguardexempt.model.PropertyType
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.amazon.kfb.install.databinding.ActivityPropertyTypeBinding
import com.quarolor.android.safe.cell.ImageIconCell
import com.quarolor.android.safe.container.RadioGroup
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A screen for picking the property type of a job.
 */
class PropertyTypeActivity :
    LeoAbstractXmlBaseActivity<ActivityPropertyTypeBinding>() {

    override val layoutId = R.layout.activity_property_type

    override val logTag = "PropertyTypeActivity"

    /**
     * Passes the launch extras, or an empty Bundle when there are none, as the parameter Koin uses
     * to build the view model.
     */
    override val viewModel: PropertyTypeViewModel by viewModel {
        parametersOf(intent?.extras ?: Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        observePropertyTypes()
        observeEvents()
    }

    private fun setupToolbar() {
        // Lockbox install jobs are titled after their job type; every other job is titled with the
        // first line of its address.
        val title = if (viewModel.job.type == JobType.INSTALL_LOCKBOX) {
            viewModel.job.type.getToolbarTitle(this)
        } else {
            viewModel.job.getAddressLine1()
        }
        setUpToolbar(binding.toolbar, title)
    }

    private fun observePropertyTypes() {
        // Each update clears the group and adds one cell per type in list order, so a cell's child
        // index always equals its index in the list.
        viewModel.propertyTypes.observe(this) { propertyTypes ->
            binding.radioGroup.removeAllViews()
            propertyTypes.forEach { propertyType ->
                val typeCell = createTypeCell(propertyType)
                binding.radioGroup.addView(typeCell)
            }
        }

        binding.radioGroup.setCheckedChildListener(object : RadioGroup.CheckedChildListener {
            override fun onCheckedChange(checkedChild: View, userChanged: Boolean) {
                // userChanged is ignored, so checks made in code also change the selection; the
                // child index maps straight to the list because of how the cells are added.
                viewModel.selectIndex(
                    index = binding.radioGroup.indexOfChild(checkedChild)
                )
            }
        })
    }

    private fun createTypeCell(propertyType: PropertyType): ImageIconCell {
        return ImageIconCell(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            checkable = true
            // The radio icon's tint comes from a colour state list, so the icon's colour follows
            // the cell's checked state.
            rightIcon = context.getDrawable(R.drawable.ic_radio_box)
            rightIconTint = context.getColorStateList(R.color.checkable_color)
            text = context.getString(propertyType.displayNameRes)
            subText = context.getString(propertyType.descriptionRes)
            // Each generated cell gets its own id.
            id = View.generateViewId()
            val horizontalPaddingPx =
                this@PropertyTypeActivity.resources.getDimensionPixelSize(R.dimen.spacing_1_5x)
            // Only left padding is set; the other three sides are set to zero.
            setPadding(horizontalPaddingPx, 0, 0, 0)
        }
    }

    private fun observeEvents() {
        viewModel.events.observe(this) { event ->
            when (val eventIfNotHandled = event.getEventIfNotHandled()) {
                is PropertyTypeEvent.Done -> {
                    val result = Intent().apply {
                        // The extra holds the chosen type's name string, not the enum value.
                        putExtra("property_type", eventIfNotHandled.propertyType)
                    }
                    setResult(RESULT_OK, result)
                    finish()
                }

                null -> {}
            }
        }
    }

    companion object {
        fun createIntent(context: Context, job: Job): Intent {
            return Intent(context, PropertyTypeActivity::class.java).apply {
                // The view model reads this "job" extra with a non-null assertion.
                putExtra("job", job)
            }
        }
    }
}
