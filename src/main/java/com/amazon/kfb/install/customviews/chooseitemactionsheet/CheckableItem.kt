package com.amazon.kfb.install.customviews.chooseitemactionsheet

import java.io.Serializable

/**
 * An item with custom text that can be selected
 * @param id: This is the equivalent of an index field, the client can use it
 * to identify the items in the list of CheckableItems, regardless of the order in which
 * they are added
 * @param text: provide the text you want to display on the list item
 * @param checked: pass the selected status of the item, optional field, defaults to unselected
 */
data class CheckableItem(val id: Int, val text: CharSequence, val checked: Boolean = false) : Serializable
