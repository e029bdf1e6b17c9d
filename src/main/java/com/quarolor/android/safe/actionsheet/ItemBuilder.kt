/*
 * ItemBuilder gathers the fields of one action-sheet row through chained setters, and build turns
 * them into an Item. title, subText and value each have four overloads: a string resource, a
 * formatted resource with arguments, a String and a CharSequence. The last call for a field wins.
 * Fields never set stay null, selected stays false and payload stays null.
 */
package com.quarolor.android.safe.actionsheet

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Icon
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceIcon
import com.quarolor.safe.core.common.resourceText

@ActionSheetDsl
public class ItemBuilder {
    private var text: Text? = null
    private var subText: Text? = null
    private var value: Text? = null

    private var background: Icon? = null
    private var icon: Icon? = null

    /**
     * This is public and mutable so that DSL blocks can assign it directly; it has no chained
     * setter.
     */
    public var selected: Boolean = false

    private var payload: Parcelable? = null

    public fun title(@StringRes resId: Int): ItemBuilder {
        text = resourceText(resId)
        return this
    }

    public fun subText(@StringRes resId: Int): ItemBuilder {
        subText = resourceText(resId)
        return this
    }

    public fun value(@StringRes resId: Int): ItemBuilder {
        value = resourceText(resId)
        return this
    }

    @JvmOverloads
    public fun icon(@DrawableRes resId: Int, @ColorRes tintRes: Int? = null): ItemBuilder {
        icon = resourceIcon(resId, tintRes)
        return this
    }

    @JvmOverloads
    public fun background(@DrawableRes resId: Int, @ColorRes tintRes: Int? = null): ItemBuilder {
        background = resourceIcon(resId, tintRes)
        return this
    }

    public fun payload(payload: Parcelable?): ItemBuilder {
        this.payload = payload
        return this
    }

    /**
     * A String argument matches both this and the CharSequence overload; Kotlin picks this one
     * because String is the more specific type.
     */
    public fun title(title: String): ItemBuilder {
        this.text = rawText(title)
        return this
    }

    public fun subText(title: String): ItemBuilder {
        this.subText = rawText(title)
        return this
    }

    public fun value(title: String): ItemBuilder {
        this.value = rawText(title)
        return this
    }

    public fun title(title: CharSequence): ItemBuilder {
        this.text = rawText(title)
        return this
    }

    public fun subText(title: CharSequence): ItemBuilder {
        this.subText = rawText(title)
        return this
    }

    public fun value(title: CharSequence): ItemBuilder {
        this.value = rawText(title)
        return this
    }

    /**
     * A call with only a resource id goes to the non-vararg title(resId), because Kotlin prefers
     * it. This overload is used only when arguments follow.
     */
    public fun title(@StringRes resId: Int, vararg args: Any?): ItemBuilder {
        this.text = resourceText(resId, *args)
        return this
    }

    public fun subText(@StringRes resId: Int, vararg args: Any?): ItemBuilder {
        this.subText = resourceText(resId, *args)
        return this
    }

    public fun value(@StringRes resId: Int, vararg args: Any?): ItemBuilder {
        this.value = resourceText(resId, *args)
        return this
    }

    /**
     * Each call makes a new Item from the current fields. The setters replace fields rather than
     * change them, so reusing the builder leaves items already built unchanged.
     */
    public fun build(): AbsItem {
        return Item(
            text = this.text,
            subText = this.subText,
            value = this.value,
            icon = this.icon,
            background = this.background,
            selected = this.selected,
            payload = this.payload
        )
    }
}
