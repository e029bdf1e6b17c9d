/*
 * Gathers one entry's fields through chained setters and turns them into an Item, exposed as
 * AbsItem. No setter is required: a fresh builder builds an item with null texts, no icon or
 * background, not selected and enabled. enabled and selected are public and set directly, while
 * the other fields change only through their setters.
 */
package com.amazon.kfb.install.customviews.actionsheet

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceIcon
import com.quarolor.safe.core.common.resourceText

/**
 * Utility class to build an [Item]
 */
@ActionSheetDsl
internal class ItemBuilder {
    private var text: Text? = null
    private var textColor: Int? = null
    private var value: Text? = null
    private var icon: Icon? = null
    private var background: Icon? = null
    var enabled: Boolean = true
    var selected: Boolean = false

    /**
     * Each call creates a new Item from the current fields, so one builder can produce several
     * entries.
     */
    fun build(): AbsItem = Item(
        text = text,
        textColor = textColor,
        value = value,
        icon = icon,
        background = background,
        selected = selected,
        enabled = enabled,
    )

    /**
     * All title overloads share the text field, so the last call wins.
     */
    fun title(@StringRes title: Int): ItemBuilder = apply {
        text = resourceText(title)
    }

    /**
     * Left unset, the color stays null, and Item parcels that as a single 0.
     */
    fun titleColor(@ColorRes titleColor: Int): ItemBuilder = apply {
        textColor = titleColor
    }

    fun title(title: String): ItemBuilder = apply {
        text = rawText(title)
    }

    fun title(@StringRes title: Int, vararg args: Any): ItemBuilder = apply {
        text = resourceText(title, *args)
    }

    fun value(@StringRes value: Int): ItemBuilder = apply {
        this.value = resourceText(value)
    }

    /**
     * Despite the parameter name, this sets the value text, not the title.
     */
    fun value(title: String): ItemBuilder = apply {
        this.value = rawText(title)
    }

    fun value(@StringRes value: Int, vararg args: Any): ItemBuilder = apply {
        this.value = resourceText(value, *args)
    }

    @JvmOverloads
    fun icon(resId: Int, tintRes: Int? = null): ItemBuilder = apply {
        this.icon = resourceIcon(
            resId,
            tintRes,
        )
    }

    /**
     * Same pattern as icon, but it fills the background field.
     */
    @JvmOverloads
    fun background(resId: Int, tintRes: Int? = null): ItemBuilder = apply {
        this.background = resourceIcon(
            resId,
            tintRes,
        )
    }
}
