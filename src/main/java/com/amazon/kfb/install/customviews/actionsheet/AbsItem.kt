package com.amazon.kfb.install.customviews.actionsheet

/**
 * Common type of the entries shown in [CustomizedActionSheetFragment]
 */
interface AbsItem
