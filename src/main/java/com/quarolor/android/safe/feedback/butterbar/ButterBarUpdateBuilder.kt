/*
 * Collects pending title, description and icon changes for a shown butter bar and packs them into
 * a Bundle. Each setter replaces any earlier change of the same kind and returns the builder for
 * chaining, so the last call per kind wins. build lists only the kinds that were set, in title,
 * description, icon order.
 */
package com.quarolor.android.safe.feedback.butterbar

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.quarolor.android.safe.feedback.Action
import com.quarolor.android.safe.feedback.Change
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

class ButterBarUpdateBuilder {

    private var titleChange: Change.TitleChange? = null
    private var descChange: Change.DescriptionChange? = null
    private var iconChange: Change.IconChange? = null

    /**
     * listOfNotNull drops unset kinds, so an untouched builder yields an empty list; ArrayList is
     * Serializable, which bundleOf can store.
     */
    internal fun build(): Bundle {
        val updateContent =
            ArrayList(
                listOfNotNull(
                    titleChange,
                    descChange,
                    iconChange
                )
            )

        return bundleOf("ARG_UPDATE_CONTENT" to updateContent)
    }

    fun title(title: String) = apply {
        titleChange = Change.TitleChange(Action.Update(rawText(title)))
    }

    fun title(@StringRes resId: Int) = apply {
        titleChange = Change.TitleChange(Action.Update(resourceText(resId)))
    }

    fun title(resId: Int, vararg args: Any) = apply {
        titleChange = Change.TitleChange(
            Action.Update(resourceText(resId, *args))
        )
    }

    fun description(description: String) = apply {
        descChange = Change.DescriptionChange(Action.Update(rawText(description)))
    }

    fun description(@StringRes resId: Int) = apply {
        descChange = Change.DescriptionChange(Action.Update(resourceText(resId)))
    }

    fun description(resId: Int, vararg args: Any) = apply {
        descChange = Change.DescriptionChange(
            Action.Update(resourceText(resId, *args))
        )
    }

    /**
     * colorResId defaults to -1 and animate to false; all three values go unchanged into a
     * ResImageSetter.
     */
    fun icon(
        resId: Int,
        colorResId: Int = -1,
        animate: Boolean = false
    ) = apply {
        iconChange = Change.IconChange(
            Action.Update(
                ImageSetter.ResImageSetter(
                    resId,
                    colorResId,
                    animate
                )
            )
        )
    }

    /**
     * Removals are stored as changes too, so they overwrite an earlier update of the same kind;
     * only the icon and the description can be removed.
     */
    fun removeIcon() = apply {
        iconChange = Change.IconChange(Action.Remove)
    }

    fun removeDescription() = apply {
        descChange = Change.DescriptionChange(Action.Remove)
    }
}
