/*
 * Collects at most one title, one description and one icon change for a dialog that is already
 * shown, and packs them into the bundle that DialogFragment.update reads. Each setter returns the
 * builder for chaining and overwrites the slot for its kind. The last call for a kind therefore
 * wins, and an update and a removal of the same kind cannot both be sent.
 */
package com.quarolor.android.safe.feedback.dialog

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.quarolor.android.safe.feedback.Action
import com.quarolor.android.safe.feedback.Change
import com.quarolor.android.safe.feedback.dialog.DialogFragment.Companion.ARG_CHANGE_CONTENT
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

public class DialogFragmentArgumentsBuilder {
    private var titleChange: Change.TitleChange? = null
    private var descChange: Change.DescriptionChange? = null
    private var iconChange: Change.IconChange? = null

    /**
     * Entries go in the fixed order title, description, icon, whatever the call order. With
     * nothing set, the list is empty. For example, removeIcon() then title("A") yields
     * [TitleChange, IconChange].
     */
    internal fun build(): Bundle = bundleOf(
        ARG_CHANGE_CONTENT to arrayListOf<Change>().also { content ->
            titleChange?.also(content::add)
            descChange?.also(content::add)
            iconChange?.also(content::add)
        }
    )

    public fun description(@StringRes descRes: Int) = apply {
        descChange = Change.DescriptionChange(Action.Update(resourceText(descRes)))
    }

    public fun description(description: String) = apply {
        descChange = Change.DescriptionChange(Action.Update(rawText(description)))
    }

    /**
     * The defaults, tintRes -1 and animate false, are handed to ResImageSetter unchanged.
     */
    public fun icon(icRes: Int, tintRes: Int = -1, animate: Boolean = false) = apply {
        iconChange = Change.IconChange(Action.Update(ImageSetter.ResImageSetter(icRes, tintRes, animate)))
    }

    public fun removeDescription() = apply {
        descChange = Change.DescriptionChange(Action.Remove)
    }

    public fun removeIcon() = apply {
        iconChange = Change.IconChange(Action.Remove)
    }

    public fun title(@StringRes titleRes: Int) = apply {
        titleChange = Change.TitleChange(Action.Update(resourceText(titleRes)))
    }

    public fun title(title: String) = apply {
        titleChange = Change.TitleChange(Action.Update(rawText(title)))
    }

    /**
     * formatArgs are spread into resourceText along with the resource id.
     */
    public fun description(@StringRes descRes: Int, vararg formatArgs: Any) = apply {
        descChange = Change.DescriptionChange(Action.Update(resourceText(descRes, *formatArgs)))
    }

    /**
     * Same as the description overload, but fills the title slot.
     */
    public fun title(@StringRes titleRes: Int, vararg formatArgs: Any) = apply {
        titleChange = Change.TitleChange(Action.Update(resourceText(titleRes, *formatArgs)))
    }
}
