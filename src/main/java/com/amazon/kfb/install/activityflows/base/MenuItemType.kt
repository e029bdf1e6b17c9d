/*
 * Names the five menu entries that MenuItemData maps to item blocks.
 */
package com.amazon.kfb.install.activityflows.base

enum class MenuItemType {
    CALL_SUPPORT,
    VIEW_WIRING_DIAGRAMS,
    MANUALS_AND_RESOURCES,
    SIGN_OUT,
    DEBUG_MENU
}
