package com.quarolor.android.safe.button.module

import androidx.annotation.AttrRes
import com.quarolor.android.safe.button.R

/**
 * SideButtonModule uses the XML style value as an index into values(), so reordering these entries
 * changes which style each XML value picks.
 */
enum class ButtonStyle(@AttrRes val attrRes: Int) {

    /**
     * Main button style for [SideButtonModule]
     */
    DEFAULT_MAIN(R.attr.safeDefaultMainButtonStyle),

    /**
     * Severe main button style for [SideButtonModule]
     */
    SEVERE_MAIN(R.attr.safeSevereMainButtonStyle),

    /**
     * Alternate button style for [SideButtonModule]
     */
    DEFAULT_ALTERNATE(R.attr.safeDefaultAlternateButtonStyle),

    /**
     * Severe alternate button style for [SideButtonModule]
     */
    SEVERE_ALTERNATE(R.attr.safeSevereAlternateButtonStyle),
}
