/*
 * Pairs each MenuItemType with a block that adds one titled entry to an ITEMS action-sheet
 * builder, and keeps a fixed list of these pairs. Each block calls item on the ITEMS value with a
 * function that sets only a string-resource title on the ItemBuilder.
 */
package com.amazon.kfb.install.activityflows.base

import com.amazon.kfb.install.R
import com.quarolor.android.safe.actionsheet.ITEMS
import com.quarolor.android.safe.actionsheet.ItemBuilder

/**
 * itemBlock takes ITEMS as its receiver; the private (ITEMS) -> Unit functions below fit this type
 * because Kotlin treats a receiver as the first parameter.
 */
data class MenuItemData(
    val type: MenuItemType,
    val itemBlock: ITEMS.() -> Unit
) {
    companion object {
        /**
         * Holds one entry for each MenuItemType, in the enum's declaration order, so a caller that
         * runs the blocks in list order adds the items in that order.
         */
        private val allItems: List<MenuItemData> =
            listOf(
                MenuItemData(MenuItemType.CALL_SUPPORT, ::addCallSupport),
                MenuItemData(MenuItemType.VIEW_WIRING_DIAGRAMS, ::addWiringDiagrams),
                MenuItemData(MenuItemType.MANUALS_AND_RESOURCES, ::addManualsAndResources),
                MenuItemData(MenuItemType.SIGN_OUT, ::addSignOut),
                MenuItemData(MenuItemType.DEBUG_MENU, ::addDebugMenu)
            )
        /**
         * Returns the same shared list on each call; no filtering by type happens here.
         */
        fun getAllItems() = allItems
        private fun addCallSupport(items: ITEMS) {
            items.item(::applyCallSupportTitle)
        }

        private fun applyCallSupportTitle(builder: ItemBuilder) =
            with(builder) {
                title(R.string.call_support)
            }

        private fun addWiringDiagrams(items: ITEMS) = with(items) {
            item(::applyWiringDiagramsTitle)
        }

        private fun applyWiringDiagramsTitle(builder: ItemBuilder) =
            with(builder) {
                title(R.string.view_wiring_diagrams)
            }

        private fun addManualsAndResources(items: ITEMS) {
            items.item(::applyManualsAndResourcesTitle)
        }

        private fun applyManualsAndResourcesTitle(builder: ItemBuilder) =
            with(builder) {
                title(R.string.manuals_and_resources)
            }

        private fun addSignOut(items: ITEMS) {
            items.item(::applySignOutTitle)
        }

        private fun applySignOutTitle(builder: ItemBuilder) =
            with(builder) {
                title(R.string.sign_out)
            }

        private fun addDebugMenu(items: ITEMS) {
            items.item(::applyDebugMenuTitle)
        }

        private fun applyDebugMenuTitle(builder: ItemBuilder) =
            with(builder) {
                title(R.string.debug_menu)
            }

    }
}
