package com.quarolor.android.safe.button.round

import androidx.annotation.AttrRes
import com.quarolor.android.safe.button.R

/**
 * The looks a [RoundButton] can take. [attrId] is the value of the btn_style attribute, and the
 * order of the entries is the order of the cell_roundButtonStyle enum values. The colours are
 * theme attributes.
 */
enum class RoundButtonStyle(
    val attrId: Int,
    @AttrRes val bgNormal: Int,
    @AttrRes val bgPressed: Int,
    @AttrRes val bgDisabled: Int,
    @AttrRes val iconNormal: Int,
    @AttrRes val iconDisabled: Int,
    val hasBorder: Boolean,
    val hasShadow: Boolean
) {
    PRIMARY(
        0, R.attr.colorPrimaryBase, R.attr.colorPrimaryBackup, R.attr.colorContentDisabled,
        R.attr.colorButtonContentBase, R.attr.colorContentConstantDisabled, hasBorder = false, hasShadow = true
    ),
    ICON_NEUTRAL(
        1, R.attr.colorBackgroundSurface, R.attr.colorBackgroundDeep, R.attr.colorBackgroundDeep,
        R.attr.colorContentBase, R.attr.colorContentDisabled, hasBorder = true, hasShadow = false
    )
}
