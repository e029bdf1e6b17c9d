/*
 * Builds action-sheet fragments and routes clicks from the media sheet. A media sheet offers
 * "replace" and, if allowed, "delete". A photo sheet offers library, camera and cancel. Both
 * getters first look up an existing fragment by id and build a new one only when none is found.
 * handleActionSheetClick depends on the media sheet's item order: position 0 is replace and
 * position 1 is delete.
 */
package com.amazon.kfb.install.util

import androidx.fragment.app.FragmentActivity
import com.amazon.kfb.install.R
import com.quarolor.android.safe.actionsheet.ActionSheetBuilder
import com.quarolor.android.safe.actionsheet.ActionSheetFragment
import com.quarolor.android.safe.actionsheet.ITEMS
import com.quarolor.android.safe.actionsheet.ItemBuilder

object CustomActionSheetUtils {

    /**
     * The order here sets the click positions. Replace always comes first, so it stays at position
     * 0 whether or not delete is shown.
     */
    private fun createItemAttributes(
        isDeleteImageOptionAllowed: Boolean
    ): List<ActionSheetItemAttributes> = if (isDeleteImageOptionAllowed) listOf(
        ActionSheetItemAttributes(
            iconResId = R.drawable.ic_loading,
            stringResId = R.string.replace_selected
        ),
        ActionSheetItemAttributes(
            iconResId = R.drawable.ic_trash_can_small,
            stringResId = R.string.delete
        )
    ) else listOf(
        ActionSheetItemAttributes(
            iconResId = R.drawable.ic_loading,
            stringResId = R.string.replace_selected
        )
    )

    /**
     * Adds one sheet item per attribute, in list order.
     */
    private fun ITEMS.buildItems(isDeleteImageOptionAllowed: Boolean) = createItemAttributes(
        isDeleteImageOptionAllowed,
    ).forEach { item { this.configureItem(it) } }

    private fun ItemBuilder.configureItem(
        itemAttributes: ActionSheetItemAttributes
    ) {
        // The icon is optional. Only the title is always set.
        itemAttributes.iconResId?.let { icon(it) }
        title(itemAttributes.stringResId)
    }

    /**
     * The photo sheet's three items carry only titles, with no icons.
     */
    private fun ITEMS.buildPhotoItems() {
        item { configurePhotoLibraryItem() }
        item { configureTakePhotoItem() }
        item { configureCancelItem() }
    }

    private fun ItemBuilder.configurePhotoLibraryItem() {
        title(R.string.add_photo_photo_lib_action)
    }

    private fun ItemBuilder.configureTakePhotoItem() {
        title(R.string.add_photo_take_photo_action)
    }

    private fun ItemBuilder.configureCancelItem() {
        title(R.string.add_photo_cancel)
    }

    fun handleActionSheetClick(
        id: Int,
        menuItemPosition: Int,
        onUploadClicked: () -> Unit,
        onDeleteClicked: () -> Unit
    ) {
        // 55699 is the fragment id of the media action sheet
        if (id == 55699) {
            // Other positions are ignored, and so are clicks from sheets with any other id.
            when (menuItemPosition) {
                0 -> onUploadClicked()
                1 -> onDeleteClicked()
            }
        }
    }

    fun getOrCreateMediaSheet(
        activity: FragmentActivity,
        isDeleteImageOptionAllowed: Boolean
    ): ActionSheetFragment {
        // Reusing a fragment that is already attached stops a second sheet being added. A reused
        // sheet keeps the items it was built with, even if isDeleteImageOptionAllowed has changed
        // since.
        val actionSheet = activity.supportFragmentManager.findFragmentById(55699)
                as? ActionSheetFragment
        return if (actionSheet == null) {
            ActionSheetBuilder().run {
                id(55699)
                title(activity.getString(R.string.add_or_edit_media))
                items { buildItems(isDeleteImageOptionAllowed) }
                // The fragment is only built here. Showing it is left to the caller.
                build()
            }
        } else {
            actionSheet
        }
    }

    fun getOrCreateSheet(
        activity: FragmentActivity,
        sheetId: Int
    ): ActionSheetFragment {
        // Same lookup-then-build pattern as the media sheet, but keyed by an id the caller
        // supplies.
        val existingSheet = activity.supportFragmentManager.findFragmentById(sheetId) as? ActionSheetFragment
        return existingSheet ?: ActionSheetBuilder().run {
            id(sheetId)
            title("\u200b")
            items { buildPhotoItems() }
            build()
        }
    }
}
