/*
 * Turns a list of AdapterItem values into RecyclerView rows: section headers, devices still in
 * setup progress, and existing devices whose setup is complete, pending or awaiting verification.
 * getItemViewType maps each item class to a view type id, and onCreateViewHolder builds the
 * matching holder, with every device row inflating the same ImageIconCell layout. onBindViewHolder
 * then casts the item at that position back to its class and passes its data to the holder.
 * Need-verify items share the pending holder, which picks its subtext from the device's status.
 * Row clicks reach the two constructor callbacks, and clicks on disabled existing-device rows are
 * only logged.
 */
package com.amazon.kfb.install.activityflows.deviceslist

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseRecyclerViewAdapter
import com.amazon.kfb.install.customviews.HeaderViewHolder
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.DeviceStatus
import com.amazon.kfb.install.data.proguardexempt.model.getAcuType
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.quarolor.android.safe.cell.ImageIconCell
import com.quarolor.android.safe.cell.ItemCellDecorate
import com.quarolor.safe.core.utils.getColorFromAttributes

/**
 * The first callback receives the DeviceProgress of a new-device row. The second receives the
 * Device of an enabled existing-device row, whether complete, pending or needing verification.
 */
class DeviceListAdapter(
    private val onNewLeoDeviceClicked: (DeviceProgress) -> Unit,
    private val onExistingLeoDeviceClicked: (Device) -> Unit
) : BaseRecyclerViewAdapter<DeviceListAdapter.AdapterItem>() {

    companion object {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they
         * only need to differ from one another.
         */
        private const val headerViewType = 1
        private const val newLeoDeviceViewType = 3
        private const val existingLeoDeviceSetupCompleteViewType = 4
        private const val existingLeoDeviceSetupPendingViewType = 5
        private const val needVerifyViewType = 8
    }

    /**
     * Because DeviceItem and ExistingLeoDeviceAbstractItem are open abstract subclasses, the when
     * cannot be exhaustive, and any other subclass reaches the else branch and throws. For
     * example, a HeaderItem at position 0 yields 1, and an ExistingLeoDeviceSetupNeedVerifyItem
     * yields 8.
     */
    override fun getItemViewType(position: Int): Int {
        val itemCellDecorate = items[position]
        return when (itemCellDecorate) {
            is AdapterItem.HeaderItem -> headerViewType
            is AdapterItem.NewLeoDeviceItem -> newLeoDeviceViewType
            is AdapterItem.ExistingLeoDeviceSetupCompleteItem -> existingLeoDeviceSetupCompleteViewType
            is AdapterItem.ExistingLeoDeviceSetupPendingItem -> existingLeoDeviceSetupPendingViewType
            is AdapterItem.ExistingLeoDeviceSetupNeedVerifyItem -> needVerifyViewType
            else -> error("Item view type not supported: " + itemCellDecorate.javaClass.simpleName)
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having paired this holder with the item's view type;
     * a mismatch throws ClassCastException. The complete and pending branches cast only to the
     * abstract existing-device item, so need-verify items bound by the pending holder pass too.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val adapterItem = items[position] as AdapterItem.HeaderItem
                holder.bindHeader(adapterItem.headerTextResourceId)
            }
            is NewLeoDeviceViewHolder -> {
                val adapterItem = items[position] as AdapterItem.NewLeoDeviceItem
                holder.bind(adapterItem.deviceProgress)
            }
            is ExistingLeoDeviceSetupCompleteViewHolder -> {
                val adapterItem = items[position] as AdapterItem.ExistingLeoDeviceAbstractItem
                holder.bind(adapterItem.device, adapterItem.isEnabled)
            }
            is ExistingLeoDeviceSetupPendingViewHolder -> {
                val adapterItem = items[position] as AdapterItem.ExistingLeoDeviceAbstractItem
                holder.bind(adapterItem.device, adapterItem.isEnabled)
            }
            else -> error("Invalid view holder: " + holder.javaClass.name)
        }
    }

    /**
     * Device rows inflate without attaching to the parent, because RecyclerView attaches them
     * itself. The cast to ImageIconCell requires that layout's root to be that cell type. An id
     * not in the companion object throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> {
                HeaderViewHolder.create(parent)
            }
            newLeoDeviceViewType -> {
                NewLeoDeviceViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_device_list_item, parent, false) as ImageIconCell,
                    onNewLeoDeviceClicked,
                )
            }
            existingLeoDeviceSetupCompleteViewType -> {
                ExistingLeoDeviceSetupCompleteViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_device_list_item, parent, false) as ImageIconCell,
                    onExistingLeoDeviceClicked)
            }
            // Devices that need verification reuse the pending view holder.
            existingLeoDeviceSetupPendingViewType, needVerifyViewType -> {
                ExistingLeoDeviceSetupPendingViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_device_list_item, parent, false) as ImageIconCell,
                    onExistingLeoDeviceClicked)
            }
            else -> {
                error("Unknown view type: $viewType")
            }
        }
    }

    /**
     * Row models for the adapter; only HeaderItem is not a DeviceItem.
     */
    sealed class AdapterItem {
        class HeaderItem(val headerTextResourceId: Int) : AdapterItem()

        /**
         * Common supertype of device rows, and the element type of the view model's devices list,
         * so that list cannot hold headers.
         */
        abstract class DeviceItem : AdapterItem()

        class NewLeoDeviceItem(val deviceProgress: DeviceProgress) : DeviceItem()

        /**
         * isEnabled decides the row's enabled state and whether clicks reach the callback; the
         * complete holder also dims its colors with it.
         */
        abstract class ExistingLeoDeviceAbstractItem(val device: Device, val isEnabled: Boolean) :
            DeviceItem()

        class ExistingLeoDeviceSetupPendingItem(device: Device, isEnabled: Boolean) :
            ExistingLeoDeviceAbstractItem(device, isEnabled)

        class ExistingLeoDeviceSetupNeedVerifyItem(device: Device, isEnabled: Boolean) :
            ExistingLeoDeviceAbstractItem(device, isEnabled)

        class ExistingLeoDeviceSetupCompleteItem(device: Device, isEnabled: Boolean) :
            ExistingLeoDeviceAbstractItem(device, isEnabled)
    }

    /**
     * Renders a device known only from local progress, so it always shows pending text and a
     * warning icon, and clicks are never blocked.
     */
    class NewLeoDeviceViewHolder(
        private val view: ImageIconCell,
        private val itemClick: (DeviceProgress) -> Unit
    ) : RecyclerView.ViewHolder(view), ItemCellDecorate {
        fun bind(deviceProgress: DeviceProgress) {
            view.subText = view.context.getString(R.string.setup_pending)
            view.subTextColor =
                ColorStateList.valueOf(
                    view.context.getColorFromAttributes(R.attr.colorSecondaryBase)
                )

            view.rightIcon = ContextCompat.getDrawable(view.context, R.drawable.warning)
            view.rightIconTint =
                ColorStateList.valueOf(view.context.getColorFromAttributes(R.attr.colorSecondaryBase))

            // Falls back to the unassigned string when no installation location has been recorded.
            val bottomText =
                deviceProgress.installationDetailsProgress.installationLocation
                    ?: view.context.getString(R.string.unassigned)
            view.bottomText = bottomText
            view.text = deviceProgress.deviceSerialNumber
            view.icon =
                ContextCompat.getDrawable(
                    view.context,
                    deviceProgress.acuType.getAcuImageId()
                )
            view.contentDescription =
                deviceProgress.deviceSerialNumber
            // Setting a new listener on each bind replaces the one from the item this recycled
            // holder showed before.
            view.setOnClickListener {
                itemClick(deviceProgress)
            }
        }

        override val leftOffset get() = view.dividerLeftOffset()

        override val rightOffset get() = view.dividerRightOffset()
    }

    class ExistingLeoDeviceSetupCompleteViewHolder(
        private val view: ImageIconCell,
        private val itemClick: (Device) -> Unit
    ) : RecyclerView.ViewHolder(view), ItemCellDecorate {

        /**
         * Forwards the click only for enabled rows; for disabled rows it logs the device id and
         * returns Unit.
         */
        private fun onItemClick(isEnabled: Boolean, holder: ExistingLeoDeviceSetupCompleteViewHolder, device: Device, view: View) {
            return if (isEnabled) {
                holder.itemClick.invoke(device)
            } else {
                LogUtils.logInfoWithTag(
                    "DeviceListAdapter",
                    "Device: ${device.id} clicked, but was disabled."
                )
            }
        }

        fun bind(
            device: Device,
            isEnabled: Boolean
        ) {
            // One derived color serves the title, bottom text and right icon tint. With isEnabled
            // false, all three use colorContentDisabled and the subtext uses
            // colorPositiveDisabled; with true they use colorContentBase and colorPositiveBase.
            val textColor = ColorStateList.valueOf(
                view.context.getColorFromAttributes(
                    if (isEnabled) R.attr.colorContentBase else R.attr.colorContentDisabled
                )
            )
            view.text = device.deviceSerialNumber
            view.textColor = textColor
            view.subText = view.context.getString(R.string.setup_complete)
            view.subTextColor =
                ColorStateList.valueOf(
                    view.context.getColorFromAttributes(
                        if (isEnabled) R.attr.colorPositiveBase else R.attr.colorPositiveDisabled
                    )
                )
            val bottomText = device.deviceInstallationPlace
                ?: view.context.getString(R.string.unknown)
            view.bottomText = bottomText
            view.bottomTextColor = textColor
            view.rightIconTint = textColor
            view.isEnabled = isEnabled
            view.icon = view.context.getDrawable(getAcuType(device).getAcuImageId())
            view.contentDescription = device.deviceSerialNumber
            view.setOnClickListener {
                onItemClick(isEnabled, this, device, it)
            }
        }

        override val leftOffset get() = view.dividerLeftOffset()

        override val rightOffset get() = view.dividerRightOffset()
    }

    class ExistingLeoDeviceSetupPendingViewHolder(
        private val view: ImageIconCell,
        private val itemClick: (Device) -> Unit
    ) : RecyclerView.ViewHolder(view), ItemCellDecorate {

        private fun onItemClick(isEnabled: Boolean, holder: ExistingLeoDeviceSetupPendingViewHolder, device: Device, view: View) {
            return if (isEnabled) {
                holder.itemClick.invoke(device)
            } else {
                LogUtils.logInfoWithTag(
                    "DeviceListAdapter",
                    "Device: ${device.id} clicked, but was disabled."
                )
            }
        }

        /**
         * The subtext is chosen by the device's status, not by the item class: NEED_VERIFY gives
         * needs_attention, and any other status gives setup_pending.
         */
        private fun getSubTextResId(it: Device): Int =
            if (it.status == DeviceStatus.NEED_VERIFY) {
                R.string.needs_attention
            } else {
                R.string.setup_pending
            }

        fun bind(
            device: Device,
            isEnabled: Boolean
        ) {
            view.text = device.deviceSerialNumber
            // Unlike the complete holder, colors here do not change with isEnabled; only the
            // view's enabled state and click handling do.
            view.textColor =
                ColorStateList.valueOf(view.context.getColorFromAttributes(R.attr.colorContentBase))
            view.subText = view.context.getString(getSubTextResId(device))
            view.subTextColor =
                ColorStateList.valueOf(view.context.getColorFromAttributes(R.attr.colorSecondaryBase))
            // The bottom line and its color are written only for devices not in NEED_VERIFY.
            if (device.status != DeviceStatus.NEED_VERIFY) {
                view.bottomText =
                    device.deviceInstallationPlace
                        ?: view.context.getString(R.string.unknown)
                view.bottomTextColor =
                    ColorStateList.valueOf(view.context.getColorFromAttributes(R.attr.colorContentBase))
            }

            view.rightIcon =
                ContextCompat.getDrawable(
                    view.context, R.drawable.warning)
            view.rightIconTint =
                ColorStateList.valueOf(view.context.getColorFromAttributes(R.attr.colorSecondaryBase))

            view.isEnabled = isEnabled
            view.icon = view.context.getDrawable(getAcuType(device).getAcuImageId())
            view.contentDescription = device.deviceSerialNumber
            view.setOnClickListener {
                onItemClick(isEnabled, this, device, it)
            }
        }

        override val leftOffset get() = view.dividerLeftOffset()

        override val rightOffset get() = view.dividerRightOffset()
    }
}
