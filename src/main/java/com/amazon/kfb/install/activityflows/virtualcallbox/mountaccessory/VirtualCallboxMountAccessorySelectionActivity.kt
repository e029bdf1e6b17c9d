/*
 * Shows mount accessory choices as image cards and passes the user's pick to the view model. Koin
 * builds the view model from the launching intent's extras, so the job and mode flag written by
 * createIntent reach it. In onCreate the activity observes the view model's selectable mount types
 * and wraps each one in a MountAccessoryCardViewItem for the adapter. It also observes the view
 * model's events. A card click calls selectMountType, and a Continue event either closes the
 * screen in edit selection mode or opens the scan activity for the same job.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractActivity
import com.amazon.kfb.install.customviews.recyclerviewdelegates.ImageCardViewAdapter
import com.amazon.kfb.install.customviews.recyclerviewdelegates.ImageCardViewDelegate
import com.amazon.kfb.install.customviews.recyclerviewdelegates.ImageCardViewItem
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxMountAccessorySelectionBinding
import com.amazon.kfb.install.logging.LogUtils

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VirtualCallboxMountAccessorySelectionActivity : VcPlateInstallAbstractActivity<ActivityVirtualCallboxMountAccessorySelectionBinding>() {

    override val layoutId = R.layout.activity_virtual_callbox_mount_accessory_selection
    override val logTag = "VirtualCallboxMountAccessorySelectionActivity"
    override fun getToolbarTitle(): String? = getString(R.string.virtual_callbox_common_toolbar_title)

    /**
     * The parameters holder carries the whole extras bundle, including the "job" extra, so the
     * view model reads its inputs from there rather than from the activity.
     */
    override val viewModel: VirtualCallboxMountAccessorySelectionViewModel by viewModel {
        createParametersHolder()
    }

    /**
     * The flag is read from the intent once, on first use, and cached for the activity's lifetime.
     */
    private val editSelectionMode by lazy { readEditSelectionMode() }
    private val adapter by lazy { createAdapter() }
    override fun getToolbar(): Toolbar? = binding.toolbar

    // ==================== Adapter Setup ====================

    private fun createAdapter(): ImageCardViewAdapter {
        val adapter = ImageCardViewAdapter().apply {
            // Each card click is routed back through handleItemClick, so the adapter itself holds
            // no selection logic.
            addDelegate(ImageCardViewDelegate { item ->
                handleItemClick(item)
            })
        }
        return adapter
    }

    private fun handleItemClick(item: ImageCardViewItem) {
        LogUtils.log(logTag, "Item clicked: ${item.getText(this)}")
        // Only the wrapper built in submitMountTypes carries mount data; any other item type is
        // reported to the view model as an error instead of being ignored.
        if (item is MountAccessoryCardViewItem) {
            viewModel.selectMountType(item.getMountTypeData())
        } else {
            viewModel.postError(IllegalStateException("Item is not MountAccessoryCardViewItem"))
        }
    }

    // ==================== Event Handling ====================

    private fun handleSelectionEvent(event: VirtualCallboxMountAccessorySelectionEvent) {
        when (event) {
            is VirtualCallboxMountAccessorySelectionEvent.Continue -> {
                // In edit mode the user came from a later step, so finishing returns there instead
                // of pushing the scan screen again.
                if (isEditSelectionMode()) {
                    finish()
                } else {
                    startActivity(
                        VirtualCallboxScanMountAccessoryActivity.createIntent(
                            context = this@VirtualCallboxMountAccessorySelectionActivity,
                            job = viewModel.job
                        )
                    )
                }
            }
        }
    }

    private fun isEditSelectionMode() = editSelectionMode
    /**
     * A missing intent or a missing extra both give false, so a plain launch behaves as the
     * normal, non-edit flow.
     */
    private fun readEditSelectionMode(): Boolean = intent?.getBooleanExtra("is_edit_selection_mode", false) ?: false

    private fun onEventReceived(event: Event<VirtualCallboxMountAccessorySelectionEvent>) {
        // Only a non-null result is handled, so an event already taken from its wrapper is not
        // acted on twice.
        event.getEventIfNotHandled()?.let { eventType ->
            handleSelectionEvent(eventType)
        }
    }

    private fun submitMountTypes(list: List<VirtualCallboxMountAccessorySelectionViewModel.SelectableMountTypeData>) {
        adapter.submitList(list.map { MountAccessoryCardViewItem(it) })
    }

    private fun createParametersHolder(): ParametersHolder {
        // With no intent extras, an empty Bundle is passed so the view model always gets a
        // non-null argument.
        return parametersOf(intent?.extras ?: Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observe events
        viewModel.event.observe(this) { event ->
            onEventReceived(event)
        }

        // Setup RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Each emission is copied into a List and rewrapped, so the adapter receives a fresh set
        // of card items every time.
        viewModel.selectableMountTypes.observe(this) { submitMountTypes(it.toList()) }
    }

    // ==================== Card View Item Implementation ====================
    class MountAccessoryCardViewItem(
        private val mountTypeData: VirtualCallboxMountAccessorySelectionViewModel.SelectableMountTypeData
    ) : ImageCardViewItem {

        /**
         * When the data has no mount type, the card is given no image.
         */
        override fun getImage(context: Context): Drawable? = mountTypeData.mountType?.getImageDrawable(context)
        override fun getText(context: Context): String = mountTypeData.description
        override fun getSubText(context: Context): String = mountTypeData.subDescription

        fun getMountTypeData() = mountTypeData
    }

    companion object {
        /**
         * Creates an intent to launch the Mount Accessory Selection Activity.
         *
         * @param context The context to launch the activity from.
         * @param job The job passed to the activity.
         * @param isEditSelectionMode Whether the activity is in edit selection mode.
         * @return The intent to launch the activity.
         */
        fun createIntent(context: Context, job: Job, isEditSelectionMode: Boolean = false): Intent =
            Intent(context, VirtualCallboxMountAccessorySelectionActivity::class.java).apply {
                // These keys must match the ones read in readEditSelectionMode and from the extras
                // bundle passed to the view model.
                putExtra("job", job)
                putExtra("is_edit_selection_mode", isEditSelectionMode)
            }
    }
}
