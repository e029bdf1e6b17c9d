/*
 * Collects an action sheet's settings through chained setters, each returning the same builder,
 * then packs them into a Parcelable CustomizedActionSheetConfig. That config is stored under
 * "ACTION_SHEET_CONFIG" in the arguments of a new CustomizedActionSheetFragment.
 * customizedActionSheet creates a builder, runs the caller's block on it and then calls build.
 * Unset values keep their defaults: View.NO_ID, SINGLE mode, null texts and no action button.
 */
package com.amazon.kfb.install.customviews.actionsheet

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.TextSetter

/**
 * Entry point of the action sheet DSL
 */
@ActionSheetDsl
internal class CustomizedActionSheetBuilder {

    /**
     * Items accumulate: calling items twice appends both lists in call order and never clears
     * earlier entries.
     */
    private val items = arrayListOf<AbsItem>()

    private var titleText: TextSetter? = null
    private var descriptionText: TextSetter? = null
    private var closeButtonContentDescriptionResId: Int? = null

    /**
     * Only its textSetter and isEnabled reach the config; while this is null, both of those config
     * fields are null.
     */
    private var actionButton: Button? = null

    private var actionSheetId = View.NO_ID
    private var actionMode: CustomizedActionSheetFragment.Mode = CustomizedActionSheetFragment.Mode.SINGLE

    fun mode(mode: CustomizedActionSheetFragment.Mode) = apply {
        actionMode = mode
    }

    fun id(id: Int) = apply {
        actionSheetId = id
    }

    /**
     * Every title overload writes the same field, so the last call wins whichever form it used.
     */
    fun title(title: String) = apply {
        this.titleText = TextSetter.StringTextSetter(title)
    }

    fun title(@StringRes textRes: Int) = apply {
        this.titleText = TextSetter.ResTextSetter(textRes)
    }

    /**
     * The format args are spread back into ResTextSetter's varargs; without the spread operator
     * they would arrive as a single array argument.
     */
    fun title(@StringRes textRes: Int, vararg args: Any) = apply {
        this.titleText = TextSetter.ResTextSetter(
            textRes,
            *args,
        )
    }

    /**
     * Like title, each description overload replaces the previous one.
     */
    fun description(description: String) = apply {
        this.descriptionText = TextSetter.StringTextSetter(description)
    }

    fun description(@StringRes descriptionResId: Int) = apply {
        this.descriptionText = TextSetter.ResTextSetter(descriptionResId)
    }

    fun description(@StringRes descriptionResId: Int, vararg args: Any) = apply {
        this.descriptionText = TextSetter.ResTextSetter(
            descriptionResId,
            *args,
        )
    }

    /**
     * Only the resource id is kept, and it travels to the config as a nullable Int.
     */
    fun closeButtonContentDescription(@StringRes descriptionResId: Int) = apply {
        this.closeButtonContentDescriptionResId = descriptionResId
    }

    fun actionButton(button: Button) = apply {
        this.actionButton = button
    }

    /**
     * The Button.Builder starts with null texts and isEnabled true, and the block overrides those
     * before build.
     */
    fun actionButton(block: Button.Builder.() -> Unit) = actionButton((Button.Builder().apply(block).build()))

    /**
     * Because the ITEMS instance is passed to the List overload, it is handed over as a
     * List<AbsItem> and appended like any other list.
     */
    fun items(block: ITEMS.() -> Unit): CustomizedActionSheetBuilder {
        return items(ITEMS().apply(block))
    }

    fun items(items: List<AbsItem>): CustomizedActionSheetBuilder = apply {
        this.items.addAll(items)
    }

    /**
     * Each call makes a new fragment and a new config from the builder's current state.
     */
    fun build(): CustomizedActionSheetFragment {
        val fragment = CustomizedActionSheetFragment()

        Bundle().apply {
            putParcelable(
                "ACTION_SHEET_CONFIG",
                CustomizedActionSheetConfig(
                    id = actionSheetId,
                    mode = actionMode,
                    closeButtonContentDescriptionResId = closeButtonContentDescriptionResId,
                    title = titleText,
                    description = descriptionText,
                    actionButton = actionButton?.textSetter,
                    actionButtonEnabled = actionButton?.isEnabled,
                    items = items,
                ),
            )
            // The arguments are attached only after the config is in the bundle, so the fragment
            // never sees a partial bundle.
            fragment.arguments = this
        }

        return fragment
    }
}

/**
 * DSL entry function
 */
internal fun customizedActionSheet(
    buildActionSheet: CustomizedActionSheetBuilder.() -> Unit,
): CustomizedActionSheetFragment {
    return CustomizedActionSheetBuilder().apply(buildActionSheet).build()
}
