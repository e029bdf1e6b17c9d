/*
 * Applies a list of Change values to a config and returns a copy in which only the title,
 * description and icon can differ, while every other field is left unchanged.
 */
package com.quarolor.android.safe.feedback.butterbar

import com.quarolor.android.safe.feedback.Change
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.Text

fun ButterBarConfig.update(changes: List<Change>): ButterBarConfig {
    var newTitle: Text? = title
    var newDescription: Text? = description
    var newIcon: ImageSetter? = iconSetter
    // Changes are applied in list order, so a later change of the same kind wins; for example, two
    // TitleChanges carrying a and then b leave the title as b. An empty list returns a copy equal
    // to the original.
    for (change in changes) {
        when (change) {
            is Change.TitleChange -> newTitle = change.action.value
            is Change.DescriptionChange -> newDescription = change.action.value
            is Change.IconChange -> newIcon = change.action.value
        }
    }
    return copy(title = newTitle, description = newDescription, iconSetter = newIcon)
}
