/*
 * One picker row, holding a key, a label, and selection and enabled flags.
 */
package com.amazon.kfb.install.activityflows.multiselectpicker

data class MultiSelectPickerItem<T>(val key: Any?, val pickerItemText: String, val isSelected: Boolean = false, val isEnabled : Boolean = true)
