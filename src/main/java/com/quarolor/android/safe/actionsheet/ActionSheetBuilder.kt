/*
 * Collects the settings of an action sheet through chained setters that each return the same
 * builder, then turns them into an ActionSheetFragment. Title, description and icon are written
 * into one HeaderItem, items build up in a list, and the other options are plain fields with
 * defaults. build packs everything into an ActionSheetConfig parcelable stored under the
 * ACTION_SHEET_CONFIG key of the new fragment's arguments, and the fragment takes its setup from
 * there.
 */
package com.quarolor.android.safe.actionsheet

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceIcon
import com.quarolor.safe.core.common.resourceText
import java.io.Serializable

@ActionSheetDsl
class ActionSheetBuilder {
    /**
     * Stays -1 unless id is called.
     */
    private var actionSheetId: Int = -1
    private val headerItem = HeaderItem()
    private val items: MutableList<AbsItem> = mutableListOf()
    private var actionMode: ActionSheetFragment.Mode = ActionSheetFragment.Mode.SINGLE
    private var payload: Serializable? = null
    private var payloadParcelable: Parcelable? = null
    private var actionButton: Button? = null
    private var hasBackgroundScrim: Boolean = true

    fun id(id: Int): ActionSheetBuilder {
        this.actionSheetId = id
        return this
    }

    /**
     * Each title overload replaces the header text, so the last call wins; the description
     * overloads do the same for the subtext.
     */
    fun title(@StringRes resId: Int): ActionSheetBuilder {
        headerItem.text = resourceText(resId)
        return this
    }

    fun title(@StringRes resId: Int, vararg args: Any): ActionSheetBuilder {
        headerItem.text = resourceText(resId, *args)
        return this
    }

    fun title(title: String): ActionSheetBuilder {
        headerItem.text = rawText(title)
        return this
    }

    fun description(@StringRes resId: Int): ActionSheetBuilder {
        headerItem.subText =  resourceText(resId)
        return this
    }

    fun description(@StringRes resId: Int, vararg args: Any): ActionSheetBuilder {
        headerItem.subText =  resourceText(resId, *args)
        return this
    }

    fun description(description: String): ActionSheetBuilder {
        headerItem.subText =  rawText(description)
        return this
    }

    /**
     * tintRes defaults to null; JvmOverloads gives Java callers a one-argument version.
     */
    @JvmOverloads
    fun icon(@DrawableRes resId: Int, @ColorRes tintRes: Int? = null): ActionSheetBuilder {
        headerItem.icon = resourceIcon(resId, tintRes)
        return this
    }

    /**
     * Appends rather than replaces, so repeated calls, by list or by block, add up in call order.
     */
    fun items(items: List<AbsItem>): ActionSheetBuilder {
        this.items.addAll(items)
        return this
    }

    /**
     * The block fills a fresh ITEMS, which is then appended through the list overload.
     */
    fun items(block: ITEMS.() -> Unit): ActionSheetBuilder {
        val items = ITEMS()
        block.invoke(items)
        return items(items)
    }

    fun mode(mode: ActionSheetFragment.Mode): ActionSheetBuilder {
        this.actionMode = mode
        return this
    }

    /**
     * Only the built button's text and enabled state reach the config.
     */
    fun actionButton(block: Button.Builder.() -> Unit): ActionSheetBuilder {
        val button = Button.Builder()
        block.invoke(button)
        return actionButton(button.build())
    }

    fun actionButton(button: Button): ActionSheetBuilder {
        this.actionButton = button
        return this
    }

    /**
     * The Serializable and Parcelable payloads are kept in separate fields, so both may be set and
     * both are passed on.
     */
    fun payload(payload: Serializable?): ActionSheetBuilder {
        this.payload = payload
        return this
    }

    fun payload(payload: Parcelable?): ActionSheetBuilder {
        this.payloadParcelable = payload
        return this
    }

    fun hasBackgroundScrim(hasScrim: Boolean): ActionSheetBuilder {
        hasBackgroundScrim = hasScrim
        return this
    }

    /**
     * Each call makes a new fragment; with no action button, both actionButton and
     * actionButtonEnabled in the config are null.
     */
    fun build(): ActionSheetFragment {
        val fragment = ActionSheetFragment()
        val bundle = Bundle()
        bundle.putParcelable(
            "ACTION_SHEET_CONFIG",
            ActionSheetConfig(
                id = actionSheetId,
                headerItem = headerItem,
                mode = actionMode,
                actionButton = actionButton?.textSetter,
                actionButtonEnabled = actionButton?.isEnabled,
                items = items,
                payload = payload,
                payloadParcelable = payloadParcelable,
                hasBackgroundScrim = hasBackgroundScrim
            )
        )
        fragment.arguments = bundle
        return fragment
    }
}

/**
 * Builds the [ActionSheetFragment] using the [ActionSheetBuilder].
 */
fun actionSheet(buildActionSheet: ActionSheetBuilder.() -> Unit): ActionSheetFragment =
    ActionSheetBuilder().apply(buildActionSheet).build()
